/*
 * Adapter that shows full-screen help images, one ImageView per page. It picks the Korean list for
 * the flag "ko" and the English list for any other flag. Both id arrays are built by resource-name
 * lookups through MapleLive.mActivity when each instance is created, so that activity must already
 * be set. getItem and getItemId simply return the position.
 */
package com.callalin.mapleliven.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.callalin.mapleliven.MapleLive;

public class HelpImageAdapter extends BaseAdapter {

	public Boolean mReady = false;
	
	/**
	 * Field initializers run before the constructor body, so both arrays are resolved for every
	 * adapter even though only one is used. getIdentifier returns 0 for a name it cannot find. The
	 * English list has 17 entries, and its last three share names with the Korean list.
	 */
	int[] englishHelpIds = new int[] {
			MapleLive.mActivity.getResources().getIdentifier("helpen000", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpen001", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpen002", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpen003", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpen004", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpen005", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpen006", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpen007", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpen008", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpen009", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpen010", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpen011", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpen012", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpen013", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("help014", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("help015", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("help016", "drawable",
					MapleLive.mActivity.getPackageName()),
			};
	/**
	 * The Korean list has 18 entries, one more than the English list, so getCount depends on the
	 * chosen language.
	 */
	int[] koreanHelpIds = new int[] {
			MapleLive.mActivity.getResources().getIdentifier("helpko000", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpko001", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpko002", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpko003", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpko004", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpko005", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpko006", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpko007", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpko008", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpko009", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpko010", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpko011", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpko012", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpko013", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("help014", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("help015", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("help016", "drawable",
					MapleLive.mActivity.getPackageName()),
			MapleLive.mActivity.getResources().getIdentifier("helpko017", "drawable",
					MapleLive.mActivity.getPackageName())
			};
	
	int helpIds[];
	
	int flag;

	/**
	 * Any flag other than exactly "ko" selects English, and a null flag throws
	 * NullPointerException.
	 */
	public HelpImageAdapter(String flag) {
		if(flag.equals("ko"))
			helpIds = koreanHelpIds;
		else
			helpIds = englishHelpIds;
	}

	public void clear() {
	}

	/**
	 * The count is the length of whichever array the constructor picked.
	 */
	public int getCount() {
		return helpIds.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imgView;

		// Only newly created views get the opaque black background. A recycled convertView is
		// assumed to be an ImageView created here and keeps its background.
		if (convertView == null) {
			imgView = new ImageView(MapleLive.mActivity);
			imgView.setBackgroundColor(0xFF000000);
		} else {
			imgView = (ImageView)convertView;
		}
		// The position must be below getCount, or the array access throws.
		imgView.setImageResource(helpIds[position]);
		return imgView;
	}
}
