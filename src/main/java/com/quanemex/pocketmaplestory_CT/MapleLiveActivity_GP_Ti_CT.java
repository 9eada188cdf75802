package com.quanemex.pocketmaplestory_CT;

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
import com.callalin.mapleliven.gp.util.IabHelper.OnConsumeFinishedListener;
import com.callalin.mapleliven.gp.util.IabHelper.OnIabPurchaseFinishedListener;
import com.callalin.mapleliven.gp.util.IabHelper.QueryInventoryFinishedListener;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.ngsa.Ngsa.Listener;
import com.callalin.skyproject.jni.Natives;
import com.wellbia.xigncode.XigncodeClient;
import com.wellbia.xigncode.XigncodeClientSystem.Callback;

import java.util.Arrays;
import java.util.List;

/**
 * Hosts the game engine and Play billing. Billing state sits in package-private fields that the
 * listener classes read and write.
 */
public class MapleLiveActivity_GP_Ti_CT extends Activity implements MapleLiveStoreInfo ,Listener, Callback{

	public static final String AID = "com.quanemex.pocketmaplestory";
	/**
	 * Order matters. Native code uses 1-based indexes into this array (1 is the first entry), and
	 * prices are reported in this same order.
	 */
	public static final String PID[] = {
		"com.quanemex.pocketmaplestory.google_candy8",
		"com.quanemex.pocketmaplestory.google_candy38",
		"com.quanemex.pocketmaplestory.google_candy158",
		"com.quanemex.pocketmaplestory.google_candy238",
		"com.quanemex.pocketmaplestory.google_candy398",
		"com.quanemex.pocketmaplestory.google_candy688",
		"com.quanemex.pocketmaplestory.google_premiumpack208",
		"com.quanemex.pocketmaplestory.google_premiumpack68",
		"com.quanemex.pocketmaplestory.google_premiumpack38"
	};
	
	
	public static NotificationManager m_NotiManager = null;
	public static StringBuffer TID = new StringBuffer();
	
	private static final byte[] KEY_BYTES = {
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};
	
	private static final String DB_INITIALIZED_KEY = "db_initialized";
	
	private static final String EMPTY = "";
	
	static final String INAPP_TAG = "MapleLive_inapp";
	static final int PURCHASE_REQUEST_CODE = 10001;
	
	int productIndex;
	// -1: query product prices, 0: query owned purchases
	int queryMode;

	IabHelper iabHelper;

	/**
	 * The purchase last passed to native code. consumePurchase consumes it, and its token keeps
	 * the same purchase from being reported twice.
	 */
	Purchase pendingPurchase;
	/**
	 * Set when a price or owned query starts. Cleared on a failed start or when no unreported
	 * purchase remains. Consume completion queries again only while it is true.
	 */
	boolean purchaseInProgress;
	boolean setupDone;
	MapleLive mapleLive = null;

	public MapleLiveActivity_GP_Ti_CT (){
		purchaseInProgress = false;
		pendingPurchase = null;
		setupDone = false;
	}
	
	/**
	 * Sends one "none" per product with a trailing separator, e.g. nine products give "none|" nine
	 * times, the same shape as real prices. The true flag marks these as placeholders.
	 */
	private void setPlaceholderPrices() {

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < PID.length; i++) {
			builder.append("none");
			builder.append("|");
		}

		Natives.SetProductPrices(builder.toString(), true);
	}
	
	private void checkDbInitialized() {
		final SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
		boolean initialized = settings.getBoolean(DB_INITIALIZED_KEY, false);
		if (!initialized) {
		}
	}

	/**
	 * Clearing pendingPurchase lets every owned item be reported again. Any exception, including a
	 * null helper, reports 4 with index -1, the same as "nothing owned".
	 */
	@Override
	public void AlreadyPurchaseItems() {
		try {
			queryMode = 0;
			purchaseInProgress = true;
			pendingPurchase = null;
			iabHelper.queryInventoryAsync(queryListener);
		}
		catch (Exception e) {
			purchaseInProgress = false;
			Natives.PurchaseCB(4, -1, -1, null, null);
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void CallMarketLink() {
		// An empty configured link falls back to this package's store page.
		String real = MapleLive.marketLinkStr;
		if(Natives.GetIsCheat())Log.v("MapleLive", "CallMarketLink : "+real);
		if(real.length()<1){
			real = "market://details?id="+getPackageName();
		}		
		if(Natives.GetIsCheat())Log.v("MapleLive", "real CallMarketLink : "+real);
		Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
		marketLaunch.addCategory(Intent.CATEGORY_DEFAULT);		
		marketLaunch.setData(Uri.parse(real)); 
		startActivity(marketLaunch);
	}

	@Override
	public void OnHackDetected(int arg0, String arg1) {
		MapleLive.m_ViewController.CallDialog("\ud655\uc778", "\uacf5\uc9c0",
				"\ubd88\ubc95 \ud504\ub85c\uadf8\ub7a8\uc774 \uac10\uc9c0\ub418\uc5b4 \uc5b4\ud50c\uc744 \uc885\ub8cc\ud569\ub2c8\ub2e4.",
				null);
	}
	
	@Override
	public void OnLog(String arg0) {
	}

	@Override
	public void RequestProductPrices() {
		try {
			// Before setup succeeds no query is made. Placeholders are sent instead, and
			// purchaseInProgress stays true.
			queryMode = -1;
			purchaseInProgress = true;
			pendingPurchase = null;

			if (setupDone) {
				if(Natives.GetIsCheat()) { Log.d(INAPP_TAG, "RequestProductPrices : bIsInappSetup is true"); }
				List<String> moreSkus = Arrays.asList(PID);
				// The true flag asks for details of the listed products so their prices can be
				// read.
				iabHelper.queryInventoryAsync(true, moreSkus, queryListener);
			} 
			else {
				if(Natives.GetIsCheat()) { Log.d(INAPP_TAG, "call showNeedInappLogin"); }
				setPlaceholderPrices();
			}	
		}
		catch (Exception e) {
			purchaseInProgress = false;
			Natives.PurchaseCB(4, -1, -1, null, null);
			e.printStackTrace();
		}
	}
	@Override
	public int SendPacket(byte[] arg0) {
		return 0;
	}
	
	void logError(String msg) {
		if(Natives.GetIsCheat()) { Log.e(INAPP_TAG, "- Error : " + msg); }
	}
	
	boolean verifyPurchase(Purchase purchase)
	{
		String payload = purchase.getDeveloperPayload();
		return true;
    }
	
	void alert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setNeutralButton("OK", null);
		if(Natives.GetIsCheat()) { Log.d(INAPP_TAG, "- Alert : " + message); }
		builder.create().show();
	}
	
	QueryInventoryFinishedListener queryListener = new QueryInventoryListener(this);

    OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);
    
    /**
     * Consumes the purchase last reported to native code; err is not used. Its completion starts
     * the next owned query if a flow is open.
     */
    @Override
    public void consumePurchase(int err)
    {
    	Log.d(INAPP_TAG, "Server process is completed :: " + pendingPurchase);
		iabHelper.consumeAsync(pendingPurchase, consumeListener);
    }
    
    @Override
    public void consumePurchasePID(String id) {
    }
    
    OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);
    
    
	/**
	 * Billing results go to the helper first, and only results it does not claim reach the engine.
	 * Nothing is forwarded while the helper is null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(Natives.GetIsCheat())Log.d(INAPP_TAG, "MapleLiveActivity_G > onActivityResult(" + requestCode + "," + resultCode + "," + data);
		
		if (iabHelper != null) {
			if (!iabHelper.handleActivityResult(requestCode,resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
				mapleLive.onActivityResult(requestCode, resultCode, data);
			}
			else
				Log.d(INAPP_TAG, "onActivityResult handled by IABUtil.");
		}
	}
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(Natives.GetIsCheat())Log.v("MapleLive", "==onCreate");
		super.onCreate(savedInstanceState);
		
		m_NotiManager = (NotificationManager)getSystemService( (Context.NOTIFICATION_SERVICE));
		
		// The anti-cheat client runs only under this exact condition. Pause, resume and cleanup
		// check the same one, so they are only called after initialize. A nonzero init result is
		// handled like a detection.
		if(!Natives.GetIsCheat() && Natives.GetNationCode() == 0 && Natives.GetIsUseXigncode()) {
			int i_XigncodeInitiateError = XigncodeClient.getInstance().initialize(this, "YOUR_XIGNCODE_LICENSE", "", this);
			if(i_XigncodeInitiateError != 0)
				OnHackDetected(i_XigncodeInitiateError, "InitFail");
		}
		
		mapleLive = new MapleLive(this);		
		mapleLive.onCreate(savedInstanceState);
		
		// Setup finishes asynchronously. setupDone stays false until SetupFinishedListener sees
		// success.
		iabHelper = new IabHelper(this, "");
		iabHelper.enableDebugLogging(true);
		
		iabHelper.startSetup(new SetupFinishedListener(this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		return mapleLive.onCreateDialog(id);
	}
	
	@Override
	public void onDestroy() {
		if(Natives.GetIsCheat())Log.v("MapleLive", "1==onDestroy");
		mapleLive.onDestroy();
		
		if (Natives.GetIsUseXigncode() && !Natives.GetIsCheat() && Natives.GetNationCode() == 0){
			XigncodeClient.getInstance().cleanup(); 
		}

		super.onDestroy();
		mapleLive.killNGSA();
	}
	
	@Override
	public void onNgsaEvent(int arg0) {
		mapleLive.onNgsaEvent(arg0);
	}
	
	@Override
	protected void onPause() {
		if(Natives.GetIsCheat())Log.v("MapleLive", "1==onPause");
		mapleLive.onPause();
			
		if (Natives.GetIsUseXigncode() && !Natives.GetIsCheat() && Natives.GetNationCode() == 0)
			XigncodeClient.getInstance().onPause(); 
		
		super.onPause();
	}
	@Override
	protected void onRestart() {
		if(Natives.GetIsCheat())Log.v("MapleLive", "1==onRestart");
		mapleLive.onRestart();
		super.onRestart();
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onResume() {
		if(Natives.GetIsCheat())Log.v("MapleLive", "1==onResume");
		mapleLive.onResume();

		if (Natives.GetIsUseXigncode() && !Natives.GetIsCheat() && Natives.GetNationCode() == 0)
			XigncodeClient.getInstance().onResume();
		
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onStart() {
		if(Natives.GetIsCheat())Log.v("MapleLive", "1==onStart");
		mapleLive.onStart();
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		if(Natives.GetIsCheat())Log.v("MapleLive", "1==onStop");
		mapleLive.onStop();
		super.onStop();
		
		// Only a finishing activity kills the engine. A stop for backgrounding leaves it running.
		if(isFinishing()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			mapleLive.kill();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bRes = mapleLive.onTouchEvent(event);
		return bRes;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (!mapleLive.dispatchKeyEvent(event))
			return super.dispatchKeyEvent(event);
		return true;
	}

	@Override
	public String getAPPIDString() {
		return AID;
	}
	
	@Override
	public int getAppTypeVersion() {
		return 0;
	}

	@Override
	public String getPIDString(int id){
		// Ids are 1-based: 1 gives the first product, and ids below 1 give null. Ids above
		// PID.length throw.
		if(id < 1) {
			return null;
		}
		return PID[id-1];
	}
	@Override
	public String getStoreInfoString() {
		return "G";
	}
	
	@Override
	public void startPurchase(int itemIndex, int type, String strextra) {
		// Here itemIndex indexes PID directly (0-based), unlike getPIDString. A successful
		// purchase overwrites productIndex with the 1-based index.
		productIndex = itemIndex;
		
		if(PID[productIndex].length() > 0) {
			iabHelper.launchPurchaseFlow(this, PID[productIndex], PURCHASE_REQUEST_CODE, purchaseListener, "");
			if(Natives.GetIsCheat())Log.v("MapleLive", "CALL PURCHASE...");
		} 
	}
}
