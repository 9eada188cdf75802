/*
 * Shows a screen for choosing how to log in and starts the chosen login. setAccountTypeDisplayInfo
 * reads boolean intent extras and fills two parallel lists of icon images and tags. The draw
 * methods then build rows of clickable icons from those lists: one row in landscape, a grid of two
 * or three per row in portrait. onClick dispatches on an icon's tag, either calling
 * npAccount.login with a numeric code and the shared npListener, or starting another activity
 * whose outcome returns through onActivityResult. Result handlers dismiss the progress dialog,
 * then finish with RESULT_OK on code 0 or RESULT_CANCELED carrying the code on 1301, and call
 * resolveAlreadyLoginedUser on 1202.
 */
package com.callalin.npaccount;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.view.NPProgressDialog;

import java.util.ArrayList;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.DeviceUtil;

public class NPLoginATypeSelectActivity extends NPActivity implements OnClickListener {
	public static final String LOGIN_SELECT_TYPE = "loginSelectType";

	public static final int LOGIN_SELECT_TYPE_A = 1;

	private final static String TAG_FACEBOOK = "facebook";
	private static final String TAG_GOOGLE_PLUS = "google +";
	private static final String TAG_TWITTER 	= "twitter";
	private static final String TAG_NEXON 		= "nexon";
	private static final String TAG_NAVER 		= "naver";
	private static final String TAG_GUEST 		= "guest";
	private static final String TAG_EMAIL 		= "email";
	
	/**
	 * Parallel to accountTypeTagList: the same index gives one button's image and its click tag.
	 * Both lists must always be appended together, because the draw methods read them with one
	 * shared index.
	 */
	private ArrayList<Integer> accountTypeImgList = new ArrayList<Integer>();
	private ArrayList<String> accountTypeTagList = new ArrayList<String>();
	/**
	 * Row width for the portrait grid. drawAccountIconPort overwrites it (2 for exactly four
	 * icons, otherwise 3) before getImageCountPerLine reads it.
	 */
	private int defaultImageCountPerLine = 3;

	private TextView tvTitle;
	private TextView tvMessageArea;
	private View backBtn;
	private LinearLayout llAccounTypeIcon;
	private View vTopContainer;
	private View vMidContainer;
	
	/**
	 * @title 로그인 처리.
	 * @description SNS별 로그인 처리 
	 */
	NPAccount npAccount;
	NPProgressDialog progressDialog;

	/**
	 * @title 설정된 로그인 UI 설정값 저장.
	 * @descripion intent에 설정된 boolean값 중 true인 값에 따라 로그인 버튼을 추가한다.
	 */
	private void setAccountTypeDisplayInfo() {
		// Clearing first means a repeated call rebuilds the lists instead of appending duplicate
		// buttons.
		accountTypeImgList.clear();
		accountTypeTagList.clear();

		Intent intent = getIntent();
		// With no intent the lists stay empty, and the draw methods add no icons.
		if ( intent != null ) {
			// Each enabled extra appends one button, so on-screen order follows the order of these
			// checks, not the order of the extras.
			if( intent.getBooleanExtra("useFacebook", false)) {
				accountTypeImgList.add(R.drawable.btn_account_facebook);
				accountTypeTagList.add(TAG_FACEBOOK);
			}
			if( intent.getBooleanExtra("useGPlus", false)) {
				accountTypeImgList.add(R.drawable.btn_account_google);
				accountTypeTagList.add(TAG_GOOGLE_PLUS);
			}
			if( intent.getBooleanExtra("useTwitter", false)) {
				accountTypeImgList.add(R.drawable.btn_account_twitter);
				accountTypeTagList.add(TAG_TWITTER);
			}
			if( intent.getBooleanExtra("useNexonCom", false)) {
				accountTypeImgList.add(R.drawable.btn_account_nexon);
				accountTypeTagList.add(TAG_NEXON);
			}
			if( intent.getBooleanExtra("useNaver", false)) {
				accountTypeImgList.add(R.drawable.btn_account_naver);
				accountTypeTagList.add(TAG_NAVER);
			}
			if( intent.getBooleanExtra("useNPAA", false)) {
				accountTypeImgList.add(R.drawable.btn_account_email);
				accountTypeTagList.add(TAG_EMAIL);
			}
			if( intent.getBooleanExtra("useGuest", false)) {
				accountTypeImgList.add(R.drawable.btn_account_guest);
				accountTypeTagList.add(TAG_GUEST);
			}
		}
		
	}

	/**
	 * @title SNS별 로그인 아이콘 프린트
	 * @descripion 저장된 값에 따라 각각의 UI를 적당한 크기에 표시하고 각각의 태그를 설정한다.
	 */
	public void drawAccountIconLand() {
		// Exactly six icons on a screen width of 800 or less use the portrait grid (two rows of
		// three) instead of one landscape row.
		if ( accountTypeImgList.size() == 6 && DeviceUtil.getScreenWidth(getWindowManager()) <= 800) {
			drawAccountIconPort();
		} else {
			LinearLayout ll = new LinearLayout(this);
			ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.CENTER_HORIZONTAL);
	
			for (int i=0; i < accountTypeImgList.size(); i++) {
				ImageView imgAccountIcon = new ImageView(this);
				imgAccountIcon.setImageResource(accountTypeImgList.get(i));
	
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
				// Only gaps between icons get a 15dp right margin; the last icon has none, so the
				// centred row stays balanced.
				if (i != accountTypeImgList.size() - 1) {
					layoutParams.rightMargin = DeviceUtil.dipToPix(this, 15);
				}
				imgAccountIcon.setLayoutParams(layoutParams);
	
				ll.addView(imgAccountIcon);
				
				// The tag is the only thing onClick uses to tell the buttons apart.
				imgAccountIcon.setTag(accountTypeTagList.get(i));
				imgAccountIcon.setOnClickListener(this);				
			}
	
			llAccounTypeIcon.addView(ll);
		}
	}
	
	/**
	 * @title SNS별 세로 로그인 아이콘(3 or 2) 프린트
	 * @descripion 저장된 값에 따라 각각의 UI를 2가지(2, 3) 적당한 크기에 표시하고 각각의 태그를 설정한다.  
	 */
	public void drawAccountIconPort() {
		int layoutCnt;
		
		// Example: 4 icons give two rows of 2, 5 give 3 + 2, and 7 give 3 + 3 + 1.
		if ( accountTypeImgList.size() == 4 ) {
			defaultImageCountPerLine = 2;
		} else {
			defaultImageCountPerLine = 3;
		}
		
		int drawCnt = accountTypeImgList.size();
		// Ceiling division. For 5 icons and 3 per line, (4 / 3) + 1 = 2 rows. For an empty list,
		// -1 / 3 truncates to 0, so one row is built with zero icons.
		layoutCnt= ((drawCnt - 1) / defaultImageCountPerLine) + 1;  

		int ll_index = 0;
		for (int t = 0; t < layoutCnt; t++) {
			LinearLayout ll1 = new LinearLayout(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
			ll1.setLayoutParams(layoutParams);
			ll1.setOrientation(LinearLayout.HORIZONTAL);
			ll1.setGravity(Gravity.CENTER_HORIZONTAL);
			// The params object was already attached to ll1 above, so setting topMargin here still
			// applies to it.
			if ( t > 0 ) {
				layoutParams.topMargin = DeviceUtil.dipToPix(this, 15);
			}
	
			int drawCntPerLine = getImageCountPerLine(t);
			for (int i = 0; i < drawCntPerLine; i++) {
				ImageView imgAccountIcon = new ImageView(this);
				imgAccountIcon.setBackgroundResource(accountTypeImgList.get(ll_index + i));
	
				LinearLayout.LayoutParams wrapcontentParam;
				wrapcontentParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
				if (i != drawCntPerLine - 1) {
					wrapcontentParam.rightMargin = DeviceUtil.dipToPix(this, 15);
				}
				imgAccountIcon.setLayoutParams(wrapcontentParam);
	
				ll1.addView(imgAccountIcon);
				imgAccountIcon.setTag(accountTypeTagList.get(ll_index + i));
				imgAccountIcon.setOnClickListener(this);
			
			}
	
			llAccounTypeIcon.addView(ll1);

            // Every row before the last is full, so stepping by the full row width always lands on
            // the next row's first icon.
            ll_index = ll_index + defaultImageCountPerLine;
		}
	}
	

	public void gPlusLogin()
	{
		// Follows the same login pattern as the other buttons in onClick, using code 103 and the
		// shared npListener.
		npAccount.login(this, 103, npListener);
	}
	
	/**
	 * @title 줄별 이미지 갯수 (최대 2or3)
	 */
	public int getImageCountPerLine(int lineNo)
	{
		// Row 0 holds min(size, row width). Later rows hold what is left after the earlier full
		// rows, capped at the row width. Example: 7 icons, width 3, row 2 gives 7 - 2*3 = 1.
		int drawCntPerLine = 0;
		
		if (lineNo == 0) {
			
			if (accountTypeImgList.size() <= defaultImageCountPerLine) {
				drawCntPerLine = accountTypeImgList.size();
				
			} else {
				drawCntPerLine = defaultImageCountPerLine;
			}
		
		} else {
		
			drawCntPerLine = accountTypeImgList.size() - (lineNo * defaultImageCountPerLine);

			if (drawCntPerLine > defaultImageCountPerLine) {
				drawCntPerLine = defaultImageCountPerLine;
			}
		}
		
		return drawCntPerLine;
	}

	protected void initialize() {
		// Must run after setContentView, because the findViewById calls below need the inflated
		// layout.
		npAccount = NPAccount.getInstance(this);
		progressDialog = new NPProgressDialog(this);
		tvTitle = (TextView) findViewById(R.id.title);
		backBtn = (View) findViewById(R.id.backBtn);
		llAccounTypeIcon = (LinearLayout) findViewById(R.id.accounTypeIconLayout);
		vTopContainer = (View) findViewById(R.id.topContainer);
		vMidContainer = (View) findViewById(R.id.midContainer);
		
		tvMessageArea = (TextView) findViewById(R.id.tvMessageArea);
		
		tvTitle.setText(NPStringResource.getText(getApplicationContext(), R.string.np_email_login_title));
		
		backBtn.setVisibility(View.INVISIBLE);
		
		tvMessageArea.setText(NPStringResource.getText(getApplicationContext(), R.string.np_login_select_account_type_msg));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled child activity closes the dialog right away. The result is still passed on
		// to npAccount below.
		if (resultCode == RESULT_CANCELED) {
			progressDialog.dismiss();
		}
		npAccount = NPAccount.getInstance(this);
		Log.d("NPLoginUITypeSelectActivity", requestCode + " resultCode " + resultCode);
		// On 1202 this same listener is passed back to resolveAlreadyLoginedUser, so that call's
		// result goes through these branches again. Unlike npListener, this listener does not post
		// its work to the UI thread.
		npAccount.onActivityResult(this, requestCode, resultCode, data, new NPListener() {
			@Override
			public void onResult(NPResult result) {
				progressDialog.dismiss();
				if (result.errorCode == 0) {
					setResult(RESULT_OK);
					finish();
				} else if (result.errorCode == 1301){
					Intent intent = new Intent();
					intent.putExtra("errorCode", result.errorCode);
					setResult(RESULT_CANCELED, intent);
					finish();
				} else if (result.errorCode == 1202){
					// 이미 넥슨 인증서버 로그인한 계정입니다.
					npAccount = NPAccount.getInstance(NPLoginATypeSelectActivity.this);
					npAccount.resolveAlreadyLoginedUser(NPLoginATypeSelectActivity.this, this);
					
				} else if(result.errorCode == 1201){
					NPStringResource.convertErrorText(NPLoginATypeSelectActivity.this, result);
					Toast.makeText(getApplicationContext(), result.errorText, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	//BACK 버튼 클릭 처리 
	public void onBackBtnClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back is ignored while the progress dialog is showing, so a login in progress can't be
		// left this way.
		if (!progressDialog.isShowing()) {
			super.onBackPressed();
		}
	}

	/**
	 * @title SNS 클릭 처리 이벤트 
	 * @descripion 해당 SNS가 클릭되었을때 if문으로 각각의 처리를 한다. 각각의 SNS 로 클릭시  / login 창 호출
	 */
	@Override
	public void onClick(View v) {
		// Every icon gets a String tag from the draw methods. A clicked view without a tag would
		// throw here.
		String tag = (String)v.getTag();
	
		if (tag.equals(TAG_FACEBOOK)) {
			progressDialog.show();
			npAccount.login(this, 101, npListener);
		} else if (tag.equals(TAG_GOOGLE_PLUS)) {
			progressDialog.show();
			gPlusLogin();
		} else if (tag.equals(TAG_TWITTER)) {
			progressDialog.show();
			npAccount.login(this, 102, npListener);
		} else if (tag.equals(TAG_NEXON)) {
			progressDialog.show();
			// The tag opens NPLoginActivity for result with request code 38931. Its outcome
			// arrives in onActivityResult, which dismisses the dialog shown above.
			startActivityForResult(new Intent(this, NPLoginActivity.class), 38931);
		} else if (tag.equals(TAG_EMAIL)) {
			// The email path shows no progress dialog, unlike the other buttons. It passes
			// LOGIN_SELECT_TYPE_A under the LOGIN_SELECT_TYPE key.
			Intent emailLogin = new Intent(this, NPEmailLoginCheckActivity.class);
			emailLogin.putExtra(LOGIN_SELECT_TYPE, LOGIN_SELECT_TYPE_A);
			startActivityForResult(emailLogin, 38941);
		} else if (tag.equals(TAG_GUEST)) {
			progressDialog.show();
			npAccount.login(this, 9999, npListener);
		} else if (tag.equals(TAG_NAVER)){
			progressDialog.show();
			npAccount.login(this, 104, npListener);
		}
	}

	//Close 버튼 클릭 처리 
	public void onCloseBtnClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The icons are rebuilt from the lists already in memory. removeAllViews is needed first,
		// or the new rows would be added under the old ones.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			llAccounTypeIcon.removeAllViews();
			drawAccountIconPort();
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			llAccounTypeIcon.removeAllViews();
			drawAccountIconLand();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_select_type_a);
		
		initialize();
		setAccountTypeDisplayInfo();
		// Any orientation other than portrait, including undefined, gets the landscape layout.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			drawAccountIconPort();
		} else {
			drawAccountIconLand();
		}
		
		vTopContainer.setVisibility(View.VISIBLE);
		vMidContainer.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// A close request always wins and finishes with RESULT_CANCELED. Otherwise, the mere
		// presence of the isLoginSuccess extra decides whether its value is read.
		boolean isClose = intent.getBooleanExtra("close", false);
		boolean isLoginSuccess = intent.hasExtra("isLoginSuccess");
		
		if (isClose) {
			setResult(RESULT_CANCELED);
			finish();
		} else if(isLoginSuccess) {
			isLoginSuccess = intent.getBooleanExtra("isLoginSuccess", false);
			
			if (isLoginSuccess) {
				setResult(RESULT_OK);
				finish();
			} else {
				int errorCode = intent.getExtras().getInt("errorCode");
				// Error 1202 leaves this screen open. Any other failure finishes it with
				// RESULT_CANCELED.
				if (errorCode != 1202) {
					Intent data = new Intent();
					data.putExtra("errorCode", intent.getExtras().getInt("errorCode"));
					setResult(RESULT_CANCELED, intent);
					finish();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		//NPLoginATypeSelectActivity가 Background 실행될 때, 로그인 레이아웃은 모두 가리는 역할을 합니다.
		vTopContainer.setVisibility(View.GONE);
		// Together with onResume, this hides the login layout while the activity is paused and
		// shows it again once it comes back.
		vMidContainer.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		//NPLoginATypeSelectActivity가 Foreground 실행될 때, 로그인 레이아웃은 다시 표시되는 역할을 합니다.
		vTopContainer.setVisibility(View.VISIBLE);
		vMidContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * @title SNS 로그인 결과 리스너
	 * @descripion UI 스레드에서 결과 코드에 따라 종료, 재로그인 처리 또는 오류 메시지 표시
	 */
	NPListener npListener = new NPListener(){
		@Override
		public void onResult(final NPResult result) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					progressDialog.dismiss();
					if (result.errorCode == 0) {
						setResult(RESULT_OK);
						finish();
					} else if (result.errorCode == 1301){
						Intent intent = new Intent();
						intent.putExtra("errorCode", result.errorCode);
						setResult(RESULT_CANCELED, intent);
						finish();
					} else if (result.errorCode == 1202){
						// 이미 넥슨 인증서버 로그인한 계정입니다.
						npAccount = NPAccount.getInstance(NPLoginATypeSelectActivity.this);
						// Passing npListener itself sends the result of resolving the logged-in
						// user back through this same handler.
						npAccount.resolveAlreadyLoginedUser(NPLoginATypeSelectActivity.this, npListener);
						
					} else if (result.errorCode != 0) {
						NPStringResource.convertErrorText(NPLoginATypeSelectActivity.this, result);
						Toast.makeText(getApplicationContext(), result.errorText, Toast.LENGTH_SHORT).show();
					}
				}
			});
		};
	};
}
