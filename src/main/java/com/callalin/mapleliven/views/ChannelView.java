/*
 * A FrameLayout that takes the gesture listener role, but every callback either does nothing or
 * returns false, so it consumes no gestures. The constructor ignores its activity and view
 * arguments, and loadCalcList has an empty body.
 */
package com.callalin.mapleliven.views;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ChannelView extends FrameLayout implements GestureDetector.OnGestureListener {

	public ChannelView(Context context, Activity activity, View view) {
		super(context);
	}
	
	public void loadCalcList(int page)
	{
	}

	/**
	 * Returning false from each boolean callback reports the gesture as not handled.
	 */
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
}
