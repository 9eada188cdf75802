/*
 * Routes each message to the static MapleLive.m_ViewController first; only messages it reports as
 * unhandled fall through to Handler's default handling.
 */
package com.callalin.mapleliven;

import android.os.Handler;
import android.os.Message;

class ViewMessageHandler extends Handler {
	final MapleLive activity;
	ViewMessageHandler(MapleLive ma) {
		activity = ma;
	}

	@Override
	public void handleMessage(Message msg) {
		if (MapleLive.m_ViewController.handleMessage(msg) != true) {
			super.handleMessage(msg);
		}
	}
};
