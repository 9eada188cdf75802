/*
 * Shows a list of term titles passed in as JSON, each opening its terms web page when tapped.
 * onCreate decodes the "termsList" extra with Gson, records itemCount and builds the layout for
 * the current orientation. onConfigurationChanged rebuilds everything through setContentView, so
 * views are created fresh. Portrait uses one 283dp column; landscape alternates items between two
 * 233dp columns. When the computed content height fits the screen, the list container is centered.
 */
package com.callalin.npaccount;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.callalin.npaccount.listener.NPSingleClickListener;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPGetTermsListResultSet;
import kr.co.callalin.npaccount.resultset.NPTerm;
import kr.co.callalin.util.DeviceUtil;

public class NPTermsListActivity extends NPActivity {

	NPAccount npAccount;

	private LinearLayout contentLayout;
	private LinearLayout rightItemList;
	private LinearLayout leftItemList;

	private NPGetTermsListResultSet termsList;
	private String title;
	private int itemCount;

	/**
	 * Each item is 52dp tall; the first row (i 0 in portrait, i 0 and 1 in landscape) gets 20dp
	 * top and bottom margins and later rows get 20dp bottom only, so each row takes 72dp, matching
	 * the height check in setLayout.
	 */
	private void addDSItem(LinearLayout target, int itemWidth, final NPTerm term, int i, boolean isPortrait) {
		TextView tv = new TextView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, DeviceUtil.dipToPix(this, 52d));
		if (isPortrait) {
			if (i==0) {
				params.setMargins(0, DeviceUtil.dipToPix(this, 20d), 0, DeviceUtil.dipToPix(this, 20d));
			}else{
				params.setMargins(0, 0, 0, DeviceUtil.dipToPix(this, 20d));
			}
		}else{
			if (i==0 || i==1) {
				params.setMargins(0, DeviceUtil.dipToPix(this, 20d), 0, DeviceUtil.dipToPix(this, 20d));
			}else{
				params.setMargins(0, 0, 0, DeviceUtil.dipToPix(this, 20d));
			}
		}
		params.gravity = Gravity.CENTER;
		tv.setBackgroundResource(R.drawable.btn_dashboard_t);
		tv.setOnClickListener(new NPSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				// Opens the same "term/text/" plus termID page as the terms screen, titled with
				// the term title.
				npAccount.showWeb(NPTermsListActivity.this, term.title, NPRequestType.getPageServerURL()+"term/text/"+term.termID);
			}
		});
		tv.setGravity(Gravity.CENTER);
		tv.setText(term.title);
		tv.setTextColor(Color.parseColor("#A6A6A6"));
		tv.setTextSize(18);

		target.addView(tv, params);
	}

	/**
	 * The layout resource is chosen from layoutOrientation, but the centering check below reads
	 * the current configuration orientation.
	 */
	private void setLayout(int layoutOrientation) {

		if (layoutOrientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.plate_portrait);

			// The plate_terms container is painted black, then the same field is reused for the
			// item column.
			leftItemList = (LinearLayout) findViewById(R.id.plate_terms);
			leftItemList.setBackgroundColor(Color.parseColor("#000000"));
			leftItemList = (LinearLayout) findViewById(R.id.plate_item);

			for (int i = 0; i < itemCount; i++) {
				addDSItem(leftItemList, DeviceUtil.dipToPix(this, 283d), termsList.terms.get(i), i, true);
			}
		} else {
			setContentView(R.layout.plate_landscape);

			leftItemList = (LinearLayout) findViewById(R.id.plate_terms);
			leftItemList.setBackgroundColor(Color.BLACK);

			leftItemList = (LinearLayout) findViewById(R.id.plate_item_left);
			rightItemList = (LinearLayout) findViewById(R.id.plate_item_right);
			contentLayout = (LinearLayout) findViewById(R.id.contentLayout);

			for (int i = 0; i < itemCount; i++) {
				// Even indices go left and odd go right, so 5 items put 0, 2, 4 on the left and 1,
				// 3 on the right.
				if (i % 2 == 0) {
					addDSItem(leftItemList, DeviceUtil.dipToPix(this, 233d), termsList.terms.get(i), i, false);
				} else {
					addDSItem(rightItemList, DeviceUtil.dipToPix(this, 233d), termsList.terms.get(i), i, false);
				}
			}
		}
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(this.title);

		RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.backBtn);
		backBtn.setVisibility(View.GONE);

		// Required height is 45dp plus 20dp plus 72dp per row; in portrait, 3 items need 45 + 20 +
		// 216 = 281dp, and on a taller screen the 283dp column is centered.
		int screenHeight = DeviceUtil.getScreenHeight(getWindowManager());
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (screenHeight > DeviceUtil.dipToPix(this, 45d) + DeviceUtil.dipToPix(this, 20d) + (DeviceUtil.dipToPix(this, 72d) * itemCount)) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtil.dipToPix(this, 283d), LayoutParams.MATCH_PARENT, Gravity.CENTER);
				leftItemList.setLayoutParams(params);
			}
		} else {
			// Landscape rows are itemCount/2 rounded, so 5 items give Math.round(2.5f) = 3 rows,
			// or 45 + 20 + 216 = 281dp.
			if (screenHeight > DeviceUtil.dipToPix(this, 45d) + DeviceUtil.dipToPix(this, 20d) + (DeviceUtil.dipToPix(this, 72d) * Math.round((float)itemCount/2f))) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
				contentLayout.setLayoutParams(params);
			}
		}
	}

	public void onCloseBtnClick(View v) {
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setLayout(newConfig.orientation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		npAccount = NPAccount.getInstance(this);
		title = getIntent().getStringExtra("title");
		String termsData = getIntent().getStringExtra("termsList");

		// An empty extra skips decoding and setLayout, so no content view is set.
		if (!termsData.equals("")) {
			termsList = new Gson().fromJson(termsData, NPGetTermsListResultSet.class);
			itemCount = termsList.terms.size();
			setLayout(getResources().getConfiguration().orientation);
		}
	}
}
