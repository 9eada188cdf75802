/*
 * Timer task that shows the soft keyboard through the static MapleLive.m_Ime when it fires.
 */
package com.callalin.mapleliven;

import java.util.TimerTask;

class KeyboardShowTask extends TimerTask {
	final MapleLive activity;
	KeyboardShowTask(MapleLive ma) {
		activity = ma;
	}

	@Override
	public void run() {
		MapleLive.m_Ime.showKeyboard();
	}
}
