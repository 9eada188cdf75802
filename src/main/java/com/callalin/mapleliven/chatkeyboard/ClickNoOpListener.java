/*
 * Click listener with an empty onClick, so clicks on any view using it do nothing.
 */
package com.callalin.mapleliven.chatkeyboard;

import android.view.View;

class ClickNoOpListener implements View.OnClickListener
{
	final CustomKeyboard keyboard;
	
	ClickNoOpListener(final CustomKeyboard keyboard)
	{
		this.keyboard = keyboard;
	}
	
	public void onClick(View v) {}
}
