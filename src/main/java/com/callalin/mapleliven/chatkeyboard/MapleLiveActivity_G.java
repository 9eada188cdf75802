/*
 * Runs the game as an Android activity that passes nearly every lifecycle, input, dialog and
 * activity-result call to a MapleLive instance, and adds Google Play in-app billing and the
 * Xigncode client on top. onCreate must run first: it may initialize Xigncode, builds mapleLive,
 * and creates and starts iabHelper unless Natives.GetNationCode() is 3. Purchases and inventory
 * queries go through the inherited iabHelper. Before each asynchronous helper call they set
 * inherited state: purchaseIndex, queryMode, purchaseQueryPending and pendingPurchase. PID holds
 * the product ids; startPurchase indexes it from 0 and getPIDString from 1.
 */
package com.callalin.mapleliven.chatkeyboard;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.MapleLiveStoreInfo;
import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;
import com.wellbia.xigncode.XigncodeClient;

public class MapleLiveActivity_G extends GpBillingActivity  implements MapleLiveStoreInfo, com.callalin.ngsa.Ngsa.Listener, com.wellbia.xigncode.XigncodeClientSystem.Callback
{
	public static NotificationManager m_NotiManager;
	
	public static final String AID = "com.callalin.mapleliven.gp";
	/**
	 * Eight product ids in a fixed order. startPurchase(0, ...) and getPIDString(1) both name the
	 * first candy product, so callers must know which numbering a method uses.
	 */
	public static final String PID[] = {"com.callalin.mapleliven.gp_candy01", "com.callalin.mapleliven.gp_candy02", "com.callalin.mapleliven.gp_candy03", "com.callalin.mapleliven.gp_candy04", "com.callalin.mapleliven.gp_candy05", "com.callalin.mapleliven.gp_candy06", "com.callalin.mapleliven.gp_premiumpack02", "com.callalin.mapleliven.gp_premiumpack01" };
	
	public static StringBuffer TID = new StringBuffer();
	
	MapleLive mapleLive = null;

	/* in-app billing */
	static final int PURCHASE_REQUEST_CODE = 10001;
	final static String INAPP_LOG_TAG = "MapleLive_inapp";
	private static final String DB_INITIALIZED_KEY = "db_initialized";
	private static final String EMPTY_STRING = "";
	private static final byte[] KEY_BYTES = new byte[]{
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};

	
	String[] getPIDs() {
		return PID;
	}

	/**
	 * The message is written only when Natives.GetIsCheat() returns true; otherwise the error is
	 * dropped without trace.
	 */
	void logError(String msg) {
		if( Natives.GetIsCheat() )
		Log.e(INAPP_LOG_TAG, "- Error : " + msg);
	}

	/**
	 * The dialog is always shown, with a single OK button that only dismisses it; only the log
	 * line depends on Natives.GetIsCheat().
	 */
	void showAlert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		if( Natives.GetIsCheat() )
		Log.d(INAPP_LOG_TAG, "- Alert : " + message);
		bld.create().show();
	}

	private void checkDbInitialized() {
		SharedPreferences prefs = getPreferences(Activity.MODE_PRIVATE);
		if (!prefs.getBoolean(DB_INITIALIZED_KEY, false)) {
		}
	}

	boolean verifyPurchasePayload(Purchase purchase) {
		String payload = purchase.getDeveloperPayload();
		
		/*
		 * TODO: verify payload
		 */
		
		return true;
	}
	
	/**
	 * Consumes whatever purchase the base class holds in pendingPurchase, so it relies on a
	 * purchase result having stored one first; the outcome arrives later at
	 * consumeFinishedListener.
	 */
	public void consumePurchase(int index)
	{
		Log.d(INAPP_LOG_TAG, "Server process is completed :: " + pendingPurchase);
		iabHelper.consumeAsync(pendingPurchase, consumeFinishedListener);
	}
	
	public void consumePurchasePID(String strPid)
	{
	}
	
	/**
	 * Sets queryMode to 0, marks a query as pending and clears pendingPurchase before starting the
	 * owned-items query. If starting it throws, the pending flag is reset and the failure goes to
	 * native code through Natives.PurchaseCB(4, -1, -1, null, null).
	 */
	public void AlreadyPurchaseItems() {

		try {
			int queryMode = 0;

			this.queryMode = queryMode;
			
			purchaseQueryPending = true;
			pendingPurchase = null;
			iabHelper.queryInventoryAsync(queryInventoryListener);
		} catch (Exception ex) {
			purchaseQueryPending = false;
			Natives.PurchaseCB(4, -1, -1, null, null);
			ex.printStackTrace();
		}
	}
	
	public void CallMarketLink() {
		String marketLink = MapleLive.marketLinkStr;
		if( Natives.GetIsCheat() ) Log.v("MapleLive", "CallMarketLink : " + marketLink);
		
		if( marketLink.length() < 1 ) {
			marketLink = "market://details?id=" + getPackageName();
		}
		
		if( Natives.GetIsCheat() ) Log.v("MapleLive", "real CallMarketLink : " + marketLink);
		
		Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
		marketLaunch.addCategory(Intent.CATEGORY_DEFAULT);
		marketLaunch.setData(Uri.parse(marketLink));
		startActivity(marketLaunch);
	}
	
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if( Natives.GetIsCheat() )
		Log.d(INAPP_LOG_TAG, "MapleLiveActivity_G > onActivityResult("
				+ requestCode + "," + resultCode + "," + data);

		// Results are examined only when iabHelper exists; when onCreate skipped billing setup,
		// nothing reaches mapleLive. A result the helper does not claim goes to super a second
		// time and then to mapleLive.
		if ( iabHelper != null ) {
			if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
				// not handled, so handle it ourselves (here's where you'd
				// perform any handling of activity results not related to in-app
				// billing...

				super.onActivityResult(requestCode, resultCode, data);
				mapleLive.onActivityResult(requestCode, resultCode, data);
				
			} else {
				Log.d(INAPP_LOG_TAG, "onActivityResult handled by IABUtil.");
			}
		}
	}
	
	/**
	 * mapleLive sees each key event first. Only a false return falls through to the default
	 * Activity dispatch; true marks the event as consumed.
	 */
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if(mapleLive.dispatchKeyEvent(event) == false) {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}
	
    public int getAppTypeVersion()
    {
    	return 0;
    }
   
    public void onNgsaEvent(int code)
    {
    	mapleLive.onNgsaEvent(code);
    }
    
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}
	
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	protected Dialog onCreateDialog(int id)
	{
		return mapleLive.onCreateDialog(id);
	}
	
	/**
	 * In onStart, onRestart, onResume and onPause, mapleLive is notified before the framework's
	 * super call.
	 */
	protected void onStart()
	{
		if( Natives.GetIsCheat() ) Log.v("MapleLive", "1==onStart");
		
		mapleLive.onStart();
		
    	super.onStart();
	}
	
	protected void onRestart()
	{
		if( Natives.GetIsCheat() ) Log.v("MapleLive", "1==onRestart");
		
		mapleLive.onRestart();
		
		super.onRestart();
	}

	protected void onResume()
	{
		if( Natives.GetIsCheat() ) Log.v("MapleLive", "1==onResume");
		
		mapleLive.onResume();
		
		// Xigncode is resumed whenever Natives.GetIsCheat() is false. This check, like the ones in
		// onPause and onDestroy, does not repeat the nation-code and GetIsUseXigncode conditions
		// that onCreate applies before initializing the client.
		if( Natives.GetIsCheat() == false ) {
			XigncodeClient.getInstance().onResume();
		}
		
		super.onResume();
	}

	protected void onPause()
	{
		if( Natives.GetIsCheat() ) Log.v("MapleLive", "1==onPause");
		
		mapleLive.onPause();
		
		if( Natives.GetIsCheat() == false ) {
			XigncodeClient.getInstance().onPause();
		}
		
    	super.onPause();
	}
	

	protected void onStop()
	{
		if( Natives.GetIsCheat() ) Log.v("MapleLive", "1==onStop");
		
    	mapleLive.onStop();
    	
    	super.onStop();

    	// Checked after super.onStop. Only a finishing activity gets its orientation reset and
    	// mapleLive killed; a plain stop keeps both.
    	if( isFinishing() ) {
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    		mapleLive.kill();
    	}
	}
	
	public void onDestroy()
	{
		// Teardown order is mapleLive.onDestroy, Xigncode cleanup, the framework's onDestroy, and
		// killNGSA last.
		if( Natives.GetIsCheat() ) Log.v("MapleLive", "1==onDestroy");
		
		mapleLive.onDestroy();
		
		if( Natives.GetIsCheat() == false ) {
			XigncodeClient.getInstance().cleanup();
		}
		
		super.onDestroy();
		mapleLive.killNGSA();
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		return mapleLive.onTouchEvent(event);
	}
	
	// Not for already purchased
	public void startPurchase(int index, int type, String externalse) {
		// The 0-based index is stored in purchaseIndex before anything is launched, so index 6
		// selects premiumpack02 and an index outside 0..7 throws ArrayIndexOutOfBoundsException.
		// The flow starts only for a non-empty id, with an empty developer payload. Its result
		// returns through onActivityResult to purchaseFinishedListener.
		purchaseIndex = index;

		if( 0 < PID[purchaseIndex].length() ) {
			iabHelper.launchPurchaseFlow(MapleLiveActivity_G.this,
					PID[purchaseIndex], PURCHASE_REQUEST_CODE,
					purchaseFinishedListener, EMPTY_STRING);
			if( Natives.GetIsCheat() ) Log.v("MapleLive", "CALL PURCHASE...");
		}
	}
	
	public int SendPacket(byte[] bytes)
	{
		return 0;
	}
	
	/**
	 * Called by the Xigncode client, and directly from onCreate when initialization returns a
	 * nonzero code; it only asks MapleLive.m_ViewController to show a notice dialog.
	 */
	public void OnHackDetected(int command, String error)
	{
		MapleLive.m_ViewController.CallDialog("확인","공지","불법 프로그램이 감지되어 어플을 종료합니다.",null);
	}
	
	public void OnLog(String log) {
	}
	
	/**
	 * Works like AlreadyPurchaseItems, but uses queryMode -1 and a query that also asks for
	 * details of every id in PID; failures are handled the same way.
	 */
	public void RequestProductPrices()
	{
		try {
			int queryMode = -1;

			this.queryMode = queryMode;

			purchaseQueryPending = true;
			pendingPurchase = null;
			iabHelper.queryInventoryAsync(true, java.util.Arrays.asList(PID), queryInventoryListener);
		} catch (Exception ex) {
			purchaseQueryPending = false;
			Natives.PurchaseCB(4, -1, -1, null, null);
			ex.printStackTrace();
		}
	}

	public String getStoreInfoString() {
		return "G";
	}

	@Override
	public String getAPPIDString() {
		return AID;
	}
	
	/**
	 * Maps a 1-based index onto PID: 1 gives candy01 and 8 gives premiumpack01. An index of 0 or
	 * below returns null, and 9 or more throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public String getPIDString(int index) {
		if( index < 1 ) return null;
		return PID[index-1];
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if( Natives.GetIsCheat() ) Log.v("MapleLive", "==onCreate");
		
		super.onCreate(savedInstanceState);
		
		// The field is static, so it is shared by all instances and replaced on each onCreate.
		m_NotiManager= (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Xigncode is initialized only when all three native checks pass. A nonzero return code is
		// passed to OnHackDetected together with "InitFail".
		if( Natives.GetIsCheat() == false && Natives.GetNationCode() == 0 && Natives.GetIsUseXigncode() == true ) {
			int nXigncodeInitRet = XigncodeClient.getInstance().initialize(this, "XIGNCODE_LICENSE_PLACEHOLDER", "", this);
			if(nXigncodeInitRet != 0)
			{
				OnHackDetected(nXigncodeInitRet, "InitFail");
				// if initialize fail, application shuts down.
			}
		}
		
		// mapleLive must exist before any later callback, since every lifecycle, input and dialog
		// method dereferences it.
		mapleLive = new MapleLive(this);
		mapleLive.onCreate(savedInstanceState);
        
		// With nation code 3, iabHelper is not created here, and onActivityResult then skips all
		// its forwarding.
		if( Natives.GetNationCode() != 3 ) {
			// In-App Billing
			iabHelper = new IabHelper(MapleLiveActivity_G.this,/* base64EncodedPublicKey */"");
			iabHelper.enableDebugLogging(true);
			// Setup is started asynchronously, and IabSetupListener is given this activity.
			iabHelper.startSetup(new IabSetupListener(this));
		}
	}
}
