package com.callalin.mapleliven.chatkeyboard;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the view, so views underneath never receive it.
 */
class TouchConsumeListener implements View.OnTouchListener
{
	final CustomKeyboard keyboard;
	
	TouchConsumeListener(final CustomKeyboard keyboard)
	{
		this.keyboard = keyboard;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {return true;} // returns true to indicate the event was consumed
}
