/*
 * Entry activity that sets the window to fullscreen and keeps the screen on. It locks the
 * orientation to sensor landscape and starts the main activity chosen by package name. It then
 * finishes itself, and for any other package name it starts nothing.
 */
package com.callalin.mapleliven;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.callalin.mapleliven.iap.MapleLiveActivity_T;

public class MapleLiveStartActivity  extends Activity {
	
	
  @Override
  public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
	 // requestWindowFeature has to come before any content is set; this activity never sets
	 // content.
	 requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	 
	 // SCREEN_ORIENTATION_SENSOR_LANDSCAPE exists from API level 9 on, so older devices keep the
	 // default orientation.
	 if(Build.VERSION.SDK_INT >= 9)
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

	 if(getPackageName().equals("com.callalin.mapleliven.t"))
	 {
		 Intent i = new Intent(getBaseContext(), MapleLiveActivity_T.class);
		 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 startActivity(i);
		 
	 }
	 else if(getPackageName().equals("com.callalin.mapleliven.gp"))
	 {
		 
		 Intent i = new Intent();
		 // The target is named by a string rather than a class literal, so it is resolved only at
		 // launch time.
		 i.setClassName(getPackageName(), "com.callalin.mapleliven.chatkeyboard.MapleLiveActivity_G");
		 // CLEAR_TOP removes any activities above an existing instance of the target in its task.
		 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK); 
		 startActivity(i); 
	 }
	 
	 // Finishing right away keeps this launcher off the back stack.
	 finish();
	 
  }

}
