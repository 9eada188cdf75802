package com.callalin.npaccount.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.callalin.npaccount.R;

/**
 * The modal spinner the account screens show while a request runs.
 */
public class NPProgressDialog extends Dialog {

	public NPProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.np_progressbar_big_style);
		setCancelable(false);
	}
}
