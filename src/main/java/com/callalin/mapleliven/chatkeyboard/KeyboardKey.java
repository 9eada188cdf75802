/*
 * Keyboard key that maps on, sticky, modifier and pressed to drawable state arrays. It has one
 * side effect: when an unpressed plain key with one of a fixed set of labels is asked for its
 * state, its position and size are stored in the static icon arrays of CustomKeyboard. It also
 * shifts the touch area of the close key. The remaining overrides only call the base class.
 */
package com.callalin.mapleliven.chatkeyboard;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

class KeyboardKey extends Keyboard.Key
{
	private static final int[] checkableCheckedState = { android.R.attr.state_checkable, android.R.attr.state_checked };
	private static final int[] pressedCheckableCheckedState = { android.R.attr.state_pressed, android.R.attr.state_checkable, android.R.attr.state_checked };
	private static final int[] checkableState = { android.R.attr.state_checkable };
	private static final int[] pressedCheckableState = { android.R.attr.state_pressed, android.R.attr.state_checkable };
	private static final int[] singleState = { android.R.attr.state_single};
	private static final int[] pressedSingleState = { android.R.attr.state_pressed, android.R.attr.state_single };
	private static final int[] emptyState = {};
	private static final int[] pressedState = { android.R.attr.state_pressed };
	
	public KeyboardKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser)
	{
		super(res, parent, x, y, parser);
	}
	
	@Override
	public int[] getCurrentDrawableState()
	{
		int[] states = emptyState;
		if(on)
		{
			if(pressed)
				states = pressedCheckableCheckedState;
			else
				states = checkableCheckedState;
		}
		else
		{
			if(sticky)
			{
				if(pressed)
					states = pressedCheckableState;
				else
					states = checkableState;
			}
			else if(modifier)
			{
				if(pressed)
					states = pressedSingleState;
				else
					states = singleState;
			}
			else
			{
				if(pressed)
					states = pressedState;
				else if( label != null && (label.equals ("ㅁ") || label.equals ("ㄴ") || label.equals ("ㅇ") || label.equals ("ㄹ") || label.equals ("ㅎ") || label.equals ("ㅗ") || label.equals ("ㅓ") || label.equals ("ㅏ") || label.equals ("ㅣ") || label.equals ("ㅋ") || label.equals ("ㅌ") || label.equals ("ㅊ") || label.equals ("ㅍ") || label.equals ("ㅠ") || label.equals ("ㅜ") || label.equals ("ㅡ") || label.equals ("1/#") || label.equals (".,"))) {
					// At most 20 keys are recorded, at indexes 0 to 19, in the order keys are
					// asked for their state. Once iconIndex reaches 20, nothing more is stored.
					if( CustomKeyboard.iconIndex <= 19 )
					{
						CustomKeyboard.icon_x[CustomKeyboard.iconIndex]= x;
						CustomKeyboard.icon_y[CustomKeyboard.iconIndex]= y;
						CustomKeyboard.icon_w[CustomKeyboard.iconIndex]= width;
						CustomKeyboard.icon_h[CustomKeyboard.iconIndex]= height;
						CustomKeyboard.iconIndex ++;
					}
				}
			}
		}
		
		return states;
	}
	
	@Override
	public boolean isInside(int x, int y)
	{
		// For the close key, the touch y is reduced by 10 before the base hit test, which moves
		// its touch area 10 pixels down. For example, a touch at y 155 on a key ending at 150 is
		// tested as 145 and counts.
		boolean hitTest= super.isInside(x, (codes[0] == KeyboardActionHandler.KEY_CLOSE) ? y - 10 : y);
		return hitTest;
	}
	
	@Override
	public void onPressed()
	{
		super.onPressed();
	}
	
	@Override
	public void onReleased(boolean inside)
	{
		super.onReleased(inside);
	}
	
	@Override
	public int squaredDistanceFrom(int x, int y)
	{
		return super.squaredDistanceFrom(x, y);
	}
}
