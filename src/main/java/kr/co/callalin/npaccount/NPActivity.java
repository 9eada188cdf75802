/*
 * A base activity that hides the status and navigation bars with sticky immersive flags on API 19
 * and later, but only when NPAccount reports immersive mode as on. It applies the flags in
 * onCreate and again each time the window gains focus, because the bars can reappear when focus
 * changes.
 */
package kr.co.callalin.npaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

/**
 * {@link Activity} 를 Extends 하는 기본 클래스<br>
 * {@link kr.co.callalin.npaccount.NPAccount NPAccount} 의 Immersive 모드가 켜져 있으면 화면의 시스템 UI를 숨깁니다.
 */
public class NPActivity extends Activity{

	@SuppressLint("NewApi")
	private void hideSystemUI(boolean hasFocus) {
		if(NPAccount.getInstance(this).getImmersiveMode()&&hasFocus){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				View decorView = this.findViewById(android.R.id.content).getRootView();
				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE	
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_FULLSCREEN); 
			}
		}
	}
	@Override  
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		hideSystemUI(true);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		hideSystemUI(hasFocus);
	}
}
