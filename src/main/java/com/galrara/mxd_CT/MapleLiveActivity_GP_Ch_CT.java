/*
 * Hosts the MapleLive engine as an Android activity and forwards lifecycle, dialog, intent, touch
 * and key events to one MapleLive instance built in onCreate. It also answers MapleLiveStoreInfo
 * queries with fixed store, app and product identifiers. It routes Ngsa events to that same
 * object. The Xigncode client is started, paused, resumed and cleaned up next to MapleLive only
 * when the cheat flag is off, the nation code is 0 and Natives reports Xigncode in use. Every
 * other callback dereferences mapleLive, so onCreate must have set it first.
 */
package com.galrara.mxd_CT;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.MapleLiveStoreInfo;
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.jni.Natives;
import com.wellbia.xigncode.XigncodeClient;
import com.wellbia.xigncode.XigncodeClientSystem;

public class MapleLiveActivity_GP_Ch_CT extends Activity implements MapleLiveStoreInfo, Ngsa.Listener, XigncodeClientSystem.Callback {
	public static final String	  AID			   = "com.callalin.mapleliven.gp";
	/**
	 * Stored from index zero but addressed from one by getPIDString, so slot 1 is the first entry
	 * and slot 8 the last.
	 */
	public static final String[]	PID   = {"com.callalin.mapleliven.gp_candy01", "com.callalin.mapleliven.gp_candy02", "com.callalin.mapleliven.gp_candy03", "com.callalin.mapleliven.gp_candy04", "com.callalin.mapleliven.gp_candy05", "com.callalin.mapleliven.gp_candy06", "com.callalin.mapleliven.gp_premiumpack02", "com.callalin.mapleliven.gp_premiumpack01"};
	MapleLive						  mapleLive			  = null;
	/**
	 * Static and reassigned by every onCreate, so it holds the notification service fetched by the
	 * most recently created instance.
	 */
	public static NotificationManager m_NotiManager;
	private boolean					  initialized		  = false;
	static final int				  requestCode		  = 10001;

	static final String				  logTag			  = "MapleLive_inapp";

	@Override
	public void OnLog(String str)
	{

	}

	@Override
	public String getStoreInfoString()
	{
		return "G";
	}

	@Override
	public String getAPPIDString()
	{
		return AID;
	}

	/**
	 * Maps a one-based product number into PID: pid 1 yields PID[0] and pid 8 yields PID[7]. Zero
	 * or a negative number returns null, and a number above 8 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public String getPIDString(int pid)
	{
		if(pid < 1)
			return null;
		return PID[pid - 1];
	}

	@Override
	public int getAppTypeVersion()
	{
		return 0;
	}

	@Override
	public void CallMarketLink()
	{
		String szURL = MapleLive.marketLinkStr;
		if (Natives.GetIsCheat())
		{
			android.util.Log.v("MapleLive", "CallMarketLink : " + szURL);
		}

		if (szURL.length() < 1)
			szURL = "market://details?id=" + getPackageName();
		if (Natives.GetIsCheat())
		{
			android.util.Log.v("MapleLive", "real CallMarketLink : " + szURL);
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.parse(szURL));
		startActivity(intent);
	}

	/**
	 * This method and RequestProductPrices both answer through Natives.PurchaseCB with the same
	 * fixed arguments, so native code gets the same reply for either request.
	 */
	@Override
	public void AlreadyPurchaseItems()
	{
		Natives.PurchaseCB(4, -1, -1, null, null);
	}

	@Override
	public void RequestProductPrices()
	{
		Natives.PurchaseCB(4, -1, -1, null, null);
	}

	@Override
	public void startPurchase(int nType, int nPrice, String pid)
	{
	}

	@Override
	public void consumePurchase(int nType)
	{
	}

	@Override
	public void consumePurchasePID(String pid)
	{
	}

	/**
	 * Shows a fixed notice dialog through the static MapleLive.m_ViewController. onCreate calls it
	 * when Xigncode initialization returns a nonzero result.
	 */
	@Override
	public void OnHackDetected(int arg0, String msg)
	{
		MapleLive.m_ViewController.CallDialog("\ud655\uc778", "\uacf5\uc9c0", "\ubd88\ubc95 \ud504\ub85c\uadf8\ub7a8\uc774 \uac10\uc9c0\ub418\uc5b4 \uc5b4\ud50c\uc744 \uc885\ub8cc\ud569\ub2c8\ub2e4.", null);
	}
	/**
	 * The order matters. super.onCreate runs first so that system services can be fetched, the
	 * Xigncode check comes next, and only then is MapleLive built and given the saved state.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		if (Natives.GetIsCheat())
		{
			android.util.Log.v("MapleLive", "==onCreate");
		}

		super.onCreate(savedInstanceState);
		
		m_NotiManager  = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The lifecycle methods below repeat this same three-way test before touching the Xigncode
		// client, so the client is only used when it was started here.
		if (!Natives.GetIsCheat())
		{
			if (Natives.GetNationCode() == 0)
			{
				if (Natives.GetIsUseXigncode())
				{
					int nXvResult = XigncodeClient.getInstance().initialize(this, "YOUR_XIGNCODE_LICENSE", "", this);
					// Any nonzero result from initialize counts as a failure and is reported as a
					// hack detection tagged InitFail.
					if (nXvResult != 0)
					{
						OnHackDetected(nXvResult, "InitFail");
					}
				}
			}
		}
		
		mapleLive = new MapleLive(this);
		mapleLive.onCreate(savedInstanceState);
	}

	@Override
	protected Dialog onCreateDialog(final int id)
	{
		return mapleLive.onCreateDialog(id);
	}

	/**
	 * Tears down MapleLive first, then the Xigncode client under the onCreate condition, then the
	 * framework activity. killNGSA runs last, after super.onDestroy.
	 */
	@Override
	public void onDestroy()
	{

		if (Natives.GetIsCheat())
		{
			android.util.Log.v("MapleLive", "1==onDestroy");
		}
		mapleLive.onDestroy();

		if (Natives.GetIsUseXigncode())
		{
			if (!Natives.GetIsCheat())
			{
				if (Natives.GetNationCode() == 0)
				{
					XigncodeClient.getInstance().cleanup();
				}
			}
		}
		super.onDestroy();
		mapleLive.killNGSA();
	}

	/**
	 * MapleLive sees the new intent before the framework does.
	 */
	@Override
	protected void onNewIntent(final Intent intent)
	{
		mapleLive.onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onNgsaEvent(final int type)
	{
		mapleLive.onNgsaEvent(type);
	}

	/**
	 * MapleLive pauses first, then Xigncode, and the framework's onPause comes last.
	 */
	@Override
	protected void onPause()
	{
		if (Natives.GetIsCheat())
		{
			android.util.Log.v("MapleLive", "1==onPause");
		}

		mapleLive.onPause();
		if (Natives.GetIsUseXigncode())
		{
			if (!Natives.GetIsCheat())
			{
				if (Natives.GetNationCode() == 0)
				{
					XigncodeClient.getInstance().onPause();
				}
			}
		}
		super.onPause();
	}

	@Override
	protected void onRestart()
	{

		if (Natives.GetIsCheat())
		{
			android.util.Log.v("MapleLive", "1==onRestart");
		}
		mapleLive.onRestart();
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Mirrors onPause: MapleLive resumes, then Xigncode under the usual condition, then
	 * super.onResume.
	 */
	@Override
	protected void onResume()
	{
		if (Natives.GetIsCheat())
		{
			android.util.Log.v("MapleLive", "1==onResume");
		}
		mapleLive.onResume();
		if (Natives.GetIsUseXigncode())
		{
			if (!Natives.GetIsCheat())
			{
				if (Natives.GetNationCode() == 0)
				{
					XigncodeClient.getInstance().onResume();
				}
			}
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart()
	{
		if (Natives.GetIsCheat())
		{
			android.util.Log.v("MapleLive", "1==onStart");
		}
		mapleLive.onStart();
		super.onStart();
	}

	/**
	 * After the normal stop, a finishing activity resets its orientation request to unspecified
	 * and kills MapleLive. A stop that is not finishing leaves MapleLive alive for onRestart.
	 */
	@Override
	protected void onStop()
	{
		if (Natives.GetIsCheat())
		{
			android.util.Log.v("MapleLive", "1==onStop");
		}
		mapleLive.onStop();
		super.onStop();

		if (isFinishing())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			mapleLive.kill();
		}

	}

	/**
	 * The return value comes entirely from MapleLive, and the framework's own touch handling is
	 * not consulted.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{

		return mapleLive.onTouchEvent(event);
	}

	/**
	 * MapleLive gets the first chance at each key event. Only keys it does not consume fall
	 * through to the default Activity dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(final KeyEvent event)
	{
		if (mapleLive.dispatchKeyEvent(event))
		{
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public int SendPacket(byte[] sendPacket)
	{
		return 0;
	}

	/**
	 * Error lines are written only while Natives.GetIsCheat() returns true, and otherwise the
	 * message is dropped.
	 */
	void logError(String msg)
	{
		if (Natives.GetIsCheat())
			android.util.Log.e(logTag, "- Error : " + msg);
	}

	/**
	 * The dialog is shown regardless of the flag, and only the debug log line depends on
	 * Natives.GetIsCheat(). The OK button has no listener, so pressing it just dismisses the
	 * dialog.
	 */
	void showAlert(String message)
	{
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		if (Natives.GetIsCheat())
			android.util.Log.d(logTag, "- Alert : " + message);
		bld.create().show();
	}

	private void checkDbInitialized()
	{

		// getPreferences(0) opens this activity's private preferences, and the flag reads as false
		// until something stores it.
		SharedPreferences settings = getPreferences(0);
		if (!settings.getBoolean(dbInitializedKey, false))
		{
		}
	}

	private static final String	 dbInitializedKey	= "db_initialized";
	private static final String	 emptyValue			= "";

	/**
	 * Static, so one buffer is shared by every instance of this activity in the process.
	 */
	public static StringBuffer	 TID				= new StringBuffer();

	private int					 pendingFlag;
	private int					 pendingCode;

	private static final byte[]	 keyBytes = new byte[]{
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
	};
	/**
	 * The requestCode parameter hides the static field of the same name, so the logged value is
	 * the one the framework passes in, not 10001.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (Natives.GetIsCheat())
			android.util.Log.d(logTag, "MapleLiveActivity_G > onActivityResult(" + requestCode + "," + resultCode + "," + data);
	}
}
