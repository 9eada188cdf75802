/*
 * A Gallery that moves exactly one item per fling by turning the fling into a DPAD left or right
 * key press instead of scrolling by velocity.
 */
package com.callalin.mapleliven.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GalleryForOneFling extends Gallery
{

 public GalleryForOneFling(Context context, AttributeSet attrs)
 {
  super(context, attrs);
 }
 
 public GalleryForOneFling(Context context, AttributeSet attrs, int defStyle)
 {
  super(context, attrs, defStyle);
 }


 @Override
 public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
   float velocityY) 
 {
	 boolean bRes = false;
	 try
	 {
		 // A drag ending to the right of where it started maps to DPAD_LEFT. If the key handling
		 // throws, the velocity-based fling runs instead.
		 onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		 bRes = true;
	 }
	 catch(Exception e)
	 {
		 bRes = super.onFling(e1, e2, velocityX, velocityY);
	 }
	 
	 return bRes;
 }
}
