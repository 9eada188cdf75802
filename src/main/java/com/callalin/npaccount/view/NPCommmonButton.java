package com.callalin.npaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The account screens' button.
 */
public class NPCommmonButton extends Button {

	public NPCommmonButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
