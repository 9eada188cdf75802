/*
 * Draws strings into bitmaps and wraps them as GL text textures, using five preset text sizes and
 * a typeface chosen by the native nation code. GetInstens builds the single instance on first use,
 * and the constructor rewrites the DEFAULT_FONT_* statics before building the five paints from
 * them. SetTextSize must run before GetTextHeight, GetTextWidth or GetTextTexture, because
 * currentPaint starts null. initGL must supply the GL handle before GetTextTexture. Style and
 * color changes made by GetTextTexture stay on the shared paint and carry into later calls.
 */
package com.callalin.skyproject.fw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.font.TextTexture;

import javax.microedition.khronos.opengles.GL10;

public class CMFont 
{
	private Bitmap textBitmap;	
    private Canvas textCanvas;
    private Paint currentPaint;
    private Paint[] paints;
    protected Rect  bounds;

    private static CMFont instance = null;
    
    /**
     * These sizes are static and not final, so they hold one set of values before the first
     * GetInstens call and may hold another after it.
     */
    public static float DEFAULT_FONT_16 = 16.0f;
	public static float DEFAULT_FONT_19 = 19.0f;
	public static float DEFAULT_FONT_22 = 22.0f;
	public static float DEFAULT_FONT_25	= 25.0f;
	public static float DEFAULT_FONT_36 = 36.0f;
    
    GL10 gl;
    
    public Typeface mTypeFaceDefault;
    
    private static final int STYLE_FILL	 			= 0;
    private static final int STYLE_FILL_AND_STROKE 	= 1;
    private static final int STYLE_STROKE 			= 2;
    
    /**
     * Nation code 2 gives sizes 14/16/18/20/29, codes 1 and 3 give 13/15/17/19/28, and any other
     * code keeps 16/19/22/25/36. The typeface is picked by a separate check where codes 0 and 5
     * share one font file.
     */
    private CMFont()
    {
    	if( Natives.GetNationCode() == 2 )
    	{
    		DEFAULT_FONT_16 = 14.0f;
    		DEFAULT_FONT_19 = 16.0f;
    		DEFAULT_FONT_22 = 18.0f;
    		DEFAULT_FONT_25	= 20.0f;
    		DEFAULT_FONT_36 = 29.0f;
    	}
    	else if( Natives.GetNationCode() == 1 ||
    			 Natives.GetNationCode() == 3 )
    	{
    		DEFAULT_FONT_16 = 13.0f;
    		DEFAULT_FONT_19 = 15.0f;
    		DEFAULT_FONT_22 = 17.0f;
    		DEFAULT_FONT_25	= 19.0f;
    		DEFAULT_FONT_36 = 28.0f;
    	}
    	else
    	{
    		DEFAULT_FONT_16 = 16.0f;
    		DEFAULT_FONT_19 = 19.0f;
    		DEFAULT_FONT_22 = 22.0f;
    		DEFAULT_FONT_25	= 25.0f;
    		DEFAULT_FONT_36 = 36.0f;
    	}
    	
    	if( Natives.GetNationCode() == 0 )
    		mTypeFaceDefault = Typeface.createFromAsset( CMResReader.GetAssetManager(), "font/seoulnamsaneb.ttf" );  //새서울남산체
    	else if( Natives.GetNationCode() == 2 )
    		mTypeFaceDefault = Typeface.createFromAsset( CMResReader.GetAssetManager(), "font/NEXON-sfgr_201503303.ttf" );
    	else if( Natives.GetNationCode() == 5 )
    		mTypeFaceDefault = Typeface.createFromAsset( CMResReader.GetAssetManager(), "font/seoulnamsaneb.ttf" );
    	else
    		mTypeFaceDefault = Typeface.createFromAsset( CMResReader.GetAssetManager(), "font/msyh.ttf" );
    	
    	// Index i holds the i-th size tier, smallest first; SetTextSize depends on this order.
    	paints = new Paint[5];
        for( int i = 0; i < 5; i++ )
        {
        	paints[i] = new Paint();
        	
        	paints[i].setTypeface( mTypeFaceDefault );
        	
            if (i == 0) 
            	paints[i].setTextSize(DEFAULT_FONT_16);
            else if (i == 1) 
            	paints[i].setTextSize(DEFAULT_FONT_19);
            else if (i == 2)
            	paints[i].setTextSize(DEFAULT_FONT_22);
            else if (i == 3)
            	paints[i].setTextSize(DEFAULT_FONT_25);
            else if (i == 4) 
            	paints[i].setTextSize(DEFAULT_FONT_36);
            
            paints[i].setAntiAlias(true);
            paints[i].setARGB(0xFF, 0x00, 0x00, 0x00);
            paints[i].setTextAlign(Paint.Align.LEFT);
        }
        bounds  = new Rect();
    }
    
    public static CMFont GetInstens()
    {
    	if( instance == null )
    		instance = new CMFont();
    	return instance;
    }
   
    /**
     * Ascent is negative above the baseline, so negating and rounding up gives a pixel height,
     * e.g. ascent -14.2 gives 15.
     */
    public int GetTextHeight()
    {
    	return (int) Math.ceil(-currentPaint.ascent());
    }

    public TextTexture GetTextTexture(String szText, int dwType, int fontColor, int strokeColor )
    {
    	if( szText.trim().equals("") || szText.length() == 0 )
    		return null;

    	// An unrecognised dwType keeps whatever style the shared paint already had.
    	if( dwType == STYLE_FILL_AND_STROKE )
        {
            currentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            currentPaint.setStrokeWidth(1.0f);
        }
        else if( dwType == STYLE_STROKE )
        {
            currentPaint.setStyle(Paint.Style.STROKE);
            currentPaint.setStrokeWidth(1.0f);
        }
        else if ( dwType == STYLE_FILL )
        {
        	currentPaint.setStyle(Paint.Style.FILL);
        }
    	
    	// force an opaque alpha on the requested color
    	currentPaint.setColor( 0xff000000|fontColor );
        currentPaint.getTextBounds( szText, 0, szText.length(), bounds);   
        // Width comes from the tight ink bounds, but height comes from the font metrics, so every
        // string at one size gets the same height.
        int width = bounds.right - bounds.left;
        
		Paint.FontMetrics fm = currentPaint.getFontMetrics();
		int height= (int)((fm.descent-fm.ascent));

		if(width == 0 || height == 0)
		{
			return null;
		}
		
		textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		textCanvas = new Canvas(textBitmap);
		textBitmap.eraseColor(0);

		// Shifting by -bounds.left puts the ink's left edge at pixel 0, e.g. left 2 draws at x -2.
		// Using -ascent as the baseline puts the top of the tallest glyphs at row 0.
		int x = 0-bounds.left;
		float y = 0-fm.ascent;
		
		textCanvas.drawText(szText, x, y, currentPaint);

		// For the stroke style, the outline is drawn first in fontColor. The text is then filled
		// in strokeColor one pixel higher, and the paint is left in FILL style with that color.
		if(dwType == STYLE_STROKE)
		{
			currentPaint.setColor(0xff000000|strokeColor);
			currentPaint.setStyle(Paint.Style.FILL);
			textCanvas.drawText(szText, x, y-1.0f, currentPaint);
		}
		
		// The bitmap is recycled right after this, so its pixels cannot be used once the texture
		// has been built.
		TextTexture pTexture = new TextTexture(textBitmap, gl, width, height);
		textBitmap.recycle();
		textCanvas = null;

		return pTexture;
    }
    
    /**
     * This is the advance width, which can differ from the ink-bound width used for texture sizes.
     */
    public int GetTextWidth(String strText)
    {
    	float w = currentPaint.measureText( strText );
    	return (int)Math.ceil(w);
    }

    /**
     * Each size goes to the first tier it does not exceed. With default sizes, 20 goes to
     * paints[2] and anything above 25 goes to paints[4]. Under nation code 2, 15 goes to
     * paints[1].
     */
    public void SetTextSize(int dwFontSize)
    {
    	if( dwFontSize <= DEFAULT_FONT_16 )
    	{
    		currentPaint = paints[0];
    	}
    	else if( dwFontSize <= DEFAULT_FONT_19 )
    	{
    		currentPaint = paints[1];
    	}
    	else if( dwFontSize <= DEFAULT_FONT_22 )
    	{
    		currentPaint = paints[2];
    	}
    	else if( dwFontSize <= DEFAULT_FONT_25 )
    	{
    		currentPaint = paints[3];
    	}
    	else
    	{
    		currentPaint = paints[4];
    	}
    }
    
    /**
     * Every TextTexture created afterwards receives this handle.
     */
    public void initGL(GL10 gl )
    {
    	this.gl = gl;
    }
}
