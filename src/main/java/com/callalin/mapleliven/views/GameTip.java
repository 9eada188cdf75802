/*
 * Returns a tip string from native code for a random index from 0 to 25.
 */
package com.callalin.mapleliven.views;

import com.callalin.skyproject.jni.Natives;

public class GameTip {
	public String GetTip() {
		int nTipIndex = (int) (Math.random() * 26);
		String strTip = Natives.getTipStr(nTipIndex);
		return strTip;
	}
}
