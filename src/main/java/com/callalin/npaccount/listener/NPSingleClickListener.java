package com.callalin.npaccount.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes one click and ignores the repeats that follow it within a second.
 */
public abstract class NPSingleClickListener implements View.OnClickListener {
	private static final long MIN_CLICK_INTERVAL = 1000;

	private long lastClickTime;

	public abstract void onSingleClick(View v);

	@Override
	public final void onClick(View v) {
		long now = SystemClock.elapsedRealtime();
		if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
			return;
		}
		lastClickTime = now;
		onSingleClick(v);
	}
}
