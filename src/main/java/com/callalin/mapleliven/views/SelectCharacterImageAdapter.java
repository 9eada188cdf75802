/*
 * Gallery adapter for the character-select screen: it preloads two image views per character from
 * assets and returns, for each position, the one chosen by that character's image index.
 * RefreshImageIndex updates those shared static indices from a list, and SetSelectedIndex reports
 * the choice to native code.
 */
package com.callalin.mapleliven.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.callalin.skyproject.fw.CMResReader;
import com.callalin.skyproject.jni.Natives;

import java.io.IOException;

/**
 * 示 캐릭터選択画面 示  画像指定
 */
public class SelectCharacterImageAdapter extends BaseAdapter
{
	//	png/mainmenu 直下的示  画像指定
	private String[] imageFileNames = {
			"ui_01_ka.png",
			"ui_02_ka.png"
			};

	private Context context;
	private ImageView[] imageViews;

	int position;

	/** 現在選択中 png index */
	public int selectedIndex = 0;

	//用来记录当前图片的索引
    public static int []imageindex;
	//人物变量 默认为1
	public static int CHARACTERCOUNT = 1;
    public SelectCharacterImageAdapter(Context c)
    {
		context = c;
		// CHARACTERCOUNT must be set before construction, since it sizes both arrays; constructing
		// a new adapter resets every shared index to 1.
		imageindex = new int[CHARACTERCOUNT];
		for(int i=0;i<CHARACTERCOUNT;i++)
			imageindex[i] = 1;
    	imageViews = new ImageView[CHARACTERCOUNT*2];
		for(int i=0;i<CHARACTERCOUNT*2;i++)
			{
				imageViews[i] = new ImageView(context);
					//	画像用意
					Drawable drawImage;
						try
						{
							// A missing asset is only logged, leaving that view without an image
							// but still scaled and sized below.
							drawImage = Drawable.createFromStream(
									CMResReader.GetAssetManager().open("png/mainmenu/"+imageFileNames[i])
									, null);
							imageViews[i].setImageDrawable(drawImage);
						}
						catch ( IOException e )
						{
							Log.v("MapleLive", "   err " + e.getMessage());
						}
						imageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
						imageViews[i].setLayoutParams(new Gallery.LayoutParams(
								ViewController.PixelFrom240DPByGameSize(224, false),
								ViewController.PixelFrom240DPByGameSize(224, true)
								));
			}
    }

	/**
	 * 各キャラクターの画像 index を更新し、選択中のものが変わったら true を返す
	 */
	public Boolean RefreshImageIndex ( byte[] list )
	{
		boolean isRefresh = false;

		for ( int i = 0; i < CHARACTERCOUNT; i++ )
		{

			if( Natives.GetIsCheat() == true )
				Log.v("MapleLive","id : "+list[i]+ "  imageindex[i] : "+imageindex[i]);
			// list needs at least CHARACTERCOUNT entries; differing values are copied even when
			// the method ends up returning false.
			if ( list[i] != imageindex[i] )
			{
				imageindex[i] = list[i];
				if ( i == selectedIndex )//現在選択中なら true
				{
					isRefresh = true;
				}
			}
		}

		return isRefresh;
	}

	public int getCount ()
	{
		return CHARACTERCOUNT;
	}

	public Object getItem ( int index )
	{
		return null;
	}

	public long getItemId ( int index )
	{
		return index;
	}

	public View getView ( int index, View convertView, ViewGroup parent )
	{
		// Views are laid out in blocks of CHARACTERCOUNT, so with one character, index 0 picks
		// view 0 (ui_01_ka.png) and index 1 picks view 1; each index must stay 0 or 1.
		return imageViews[index+CHARACTERCOUNT*imageindex[index]];
	}

	public void SetSelectedIndex ( int index )
	{
		selectedIndex = index;
		Natives.CurrentCharacterCB(selectedIndex);
	}

	public void clear ()
	{
	}
}
