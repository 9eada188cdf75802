package com.callalin.npaccount.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * An invisible full-size view that tells when the soft keyboard shows or hides: the window resizes
 * (adjustResize), and this view compares its height with the visible frame.
 */
public class SoftKeyboardDectectorView extends View {

	public interface OnShownKeyboardListener {
		void onShowSoftKeyboard();
	}

	public interface OnHiddenKeyboardListener {
		void onHiddenSoftKeyboard();
	}

	private final Activity activity;
	private boolean shown;
	private OnShownKeyboardListener onShownKeyboard;
	private OnHiddenKeyboardListener onHiddenKeyboard;

	public SoftKeyboardDectectorView(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public void setOnShownKeyboard(OnShownKeyboardListener listener) {
		onShownKeyboard = listener;
	}

	public void setOnHiddenKeyboard(OnHiddenKeyboardListener listener) {
		onHiddenKeyboard = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
		boolean keyboard = screenHeight - frame.height() > screenHeight / 4;
		if (keyboard && !shown && onShownKeyboard != null) {
			onShownKeyboard.onShowSoftKeyboard();
		} else if (!keyboard && shown && onHiddenKeyboard != null) {
			onHiddenKeyboard.onHiddenSoftKeyboard();
		}
		shown = keyboard;
	}
}
