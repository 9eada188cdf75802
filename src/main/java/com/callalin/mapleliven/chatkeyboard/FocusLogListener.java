/*
 * Focus listener that writes the same info log line on every focus change, gained or lost, and
 * changes no state.
 */
package com.callalin.mapleliven.chatkeyboard;

import android.util.Log;
import android.view.View;

class FocusLogListener implements View.OnFocusChangeListener
{
	final CustomKeyboard keyboard;
	
	FocusLogListener(final CustomKeyboard keyboard)
	{
		this.keyboard = keyboard;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		Log.i("FOCUS", "CHANGE");
	}
}
