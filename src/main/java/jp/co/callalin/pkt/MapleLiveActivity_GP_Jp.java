/*
 * Hosts the game by forwarding lifecycle, input, dialog and activity-result calls to a MapleLive
 * instance, and implements its store interface on top of an IabHelper billing helper. Billing
 * setup starts in onCreate, and SetupListener later sets inappSetupDone, which
 * RequestProductPrices checks. Price requests, owned-item checks, purchases and consumes run
 * asynchronously. Their results return through InventoryListener, PurchaseListener and
 * ConsumeListener, which read and write this activity's queryMode, purchaseInProgress,
 * productIndex and pendingPurchase. A bought item stays in pendingPurchase until native code calls
 * consumePurchase.
 */
package jp.co.callalin.pkt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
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
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.jni.Natives;
import com.wellbia.xigncode.XigncodeClient;
import com.wellbia.xigncode.XigncodeClientSystem;

import java.util.Arrays;
import java.util.List;

public class MapleLiveActivity_GP_Jp extends Activity implements MapleLiveStoreInfo, Ngsa.Listener, XigncodeClientSystem.Callback
{

	public static final String AID = "jp.co.callalin.pkt";

	/**
	 * Static, so the manager fetched in onCreate is shared by every instance.
	 */
	public static NotificationManager m_NotiManager;

	MapleLive mapleLive = null;

	// === InApp Billing
	public static final String[] PID = { "maplepocket.a_candy01", "maplepocket.a_candy02", "maplepocket.a_candy03",
			"maplepocket.a_candy04", "maplepocket.a_candy05", "maplepocket.a_candy06", "maplepocket.a_premium02",
			"maplepocket.a_premium01", "maplepocket.a_premium03" };

	public static StringBuffer TID = new StringBuffer();

	/**
	 * Set by RequestProductPrices and AlreadyPurchaseItems, and cleared when a query finds nothing
	 * or throws; ConsumeListener re-queries only while it is true.
	 */
	boolean purchaseInProgress = false;

	/**
	 * Set only by SetupListener after a successful setup; until then price requests are answered
	 * with placeholders.
	 */
	boolean inappSetupDone = false;

	/**
	 * Listeners store the 1-based product number (PID index + 1) here before passing it to native
	 * code.
	 */
	int productIndex;

	/**
	 * Purchase awaiting consumption: consumePurchase consumes it, and the mode-0 query skips its
	 * token. Both query requests reset it to null.
	 */
	Purchase pendingPurchase;

	IabHelper iabHelper;

	// request code for the purchase flow
	static final int REQUEST_CODE_PURCHASE = 10001;

	/**
	 * -1 selects price reporting and 0 selects owned-item lookup in InventoryListener, so it must
	 * be set before queryInventoryAsync is called.
	 */
	int queryMode;
	/**
	 * The listeners keep a reference to this activity and work directly on its package-private
	 * fields.
	 */
	QueryInventoryFinishedListener inventoryListener = new InventoryListener(
			this);

	OnIabPurchaseFinishedListener purchaseListener = new PurchaseListener(this);

	OnConsumeFinishedListener consumeListener = new ConsumeListener(this);

	private static final String emptyString = "";
	private static final byte[] keyBytes = new byte[] { 0, 0, 0, 0, 0, 0,
		   0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	
	private static final String dbInitializedKey = "db_initialized";
	
    /**
     * Sends one "none|" per PID with the flag true, unlike the false that InventoryListener passes
     * for real prices.
     */
    private void sendEmptyPrices() {
		StringBuilder localStringBuilder = new StringBuilder();
		for (int i = 0; i < PID.length; i++) {
			localStringBuilder.append("none");
			localStringBuilder.append('|');
		}
		Natives.SetProductPrices(localStringBuilder.toString(), true);
	}

	private void checkDbInitialized() {
		try {
			if (getPreferences(0).getBoolean(dbInitializedKey, false))
				return;

		} finally {
		}
	}

	/**
	 * Writes only when Natives.GetIsCheat() returns true; otherwise errors are dropped.
	 */
	void logError(String messageText) {
		if(Natives.GetIsCheat())
			Log.e(inappLogTag, "- Error : " + messageText);
	}

	boolean verifyPurchase(Purchase purchase) {
		String payloadString = purchase.getDeveloperPayload();
		return true;
	}

	static final String inappLogTag = "MapleLive_inapp";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "==onCreate");

		super.onCreate(savedInstanceState);

		m_NotiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The Xigncode client is started only when this holds and Xigncode use is enabled. A
		// nonzero initialize result goes to OnHackDetected.
		if( ! Natives.GetIsCheat() && Natives.GetNationCode() == 0)
		{
			if(Natives.GetIsUseXigncode()){
				Log.v("MapleLive", "onCreate, GetIsUseXigncode = true");
				int ret = XigncodeClient.getInstance()
						.initialize(this, "YOUR_XIGNCODE_LICENSE_KEY", "",this);
				if( 0 != ret){
					OnHackDetected(ret,"InitFail");
				}
			}

		}else{
			Log.v("MapleLive", "onCreate, GetIsUseXigncode = false");
		}

		// MapleLive is created here, and every later lifecycle and input callback calls into it
		// without a null check.
		mapleLive = new MapleLive(this);
		mapleLive.onCreate(savedInstanceState);

		// === InApp Billing
		iabHelper = new IabHelper(this, "");
		iabHelper.enableDebugLogging(true);
		// Setup is asynchronous, so price requests made before SetupListener reports success get
		// placeholder prices.
		iabHelper.startSetup(new SetupListener(this));

		Log.v("MapleLive_inapp", "== onCreate == : packageName = " + getPackageName());
	}

	@Override
	public int getAppTypeVersion() {
		return 0;
	}

	@Override
	public String getAPPIDString() {
		return AID;
	}

	@Override
	public String getPIDString(int index) {
		// Index is 1-based: 1 returns PID[0], and anything below 1 returns null. Values above
		// PID.length throw ArrayIndexOutOfBoundsException.
		if (index < 1) {
			return null;
		}
		return PID[index - 1];
	}

	@Override
	public void consumePurchase(int index) {
		Log.d(inappLogTag, "Server process is completed :: " + pendingPurchase);
		// Consumes whatever pendingPurchase holds, whatever index is passed, and ConsumeListener
		// continues the flow.
		iabHelper.consumeAsync(pendingPurchase, consumeListener);
	}

	@Override
	public void consumePurchasePID(String paramString) {
	}

	@Override
	public void startPurchase(int index, int paramInt2, String paramString3) {
		productIndex = index;
		// The purchase result comes back through onActivityResult to IabHelper, then to
		// PurchaseListener.
		if (PID[productIndex].length() > 0) {
			iabHelper.launchPurchaseFlow(this, PID[productIndex],
					REQUEST_CODE_PURCHASE, purchaseListener, emptyString);

			if(Natives.GetIsCheat())
				Log.v("MapleLive", "CALL PURCHASE...");
		}
	}

	@Override
	public void RequestProductPrices() {
		// Any exception clears purchaseInProgress and is reported with the same callback used when
		// no owned item is found.
		try {
			queryMode = -1;
			purchaseInProgress = true;
			pendingPurchase = null;

			if (inappSetupDone) {
				if(Natives.GetIsCheat()) {
					Log.d(inappLogTag, "RequestProductPrices : bIsInappSetup is true");
				}
				List ownedItems = Arrays.asList(PID);
				// Details are requested for every PID, so InventoryListener can report prices in
				// PID order.
				iabHelper.queryInventoryAsync(true, ownedItems,	inventoryListener);
			} else {
				if(Natives.GetIsCheat())
					Log.d(inappLogTag, "call showNeedInappLogin");
				sendEmptyPrices();
			}
		} catch (Exception e) {
			purchaseInProgress = false;
			Natives.PurchaseCB(4, -1, -1, null,null);
			e.printStackTrace();
		}
	}

	@Override
	public void AlreadyPurchaseItems() {
		try {
			// This query asks for no SKU details; in mode 0, InventoryListener reports the first
			// owned purchase it has not already reported.
			queryMode = 0;
			purchaseInProgress = true;
			pendingPurchase = null;
			iabHelper.queryInventoryAsync(inventoryListener);
		} catch (Exception e) {
			purchaseInProgress = false;
			Natives.PurchaseCB(4, -1, -1, null,null);
			e.printStackTrace();
		}
	}

	@Override
	public void CallMarketLink() {
		String url = MapleLive.marketLinkStr;
		if( Natives.GetIsCheat()) {
			Log.v("MapleLive", "CallMarketLink : " + url);
			
		}
		// When MapleLive.marketLinkStr is empty, it falls back to this package's store page.
		if(url.length() < 1){
			url = "market://details?id="+ getPackageName();
		}
		if( Natives.GetIsCheat()) {
			Log.v("MapleLive", "real CallMarketLink : " + url);
		}
		Log.v("MapleLive", "real CallMarketLink : " + url);
		Intent intent;
		intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	@Override
	protected void onStart() {
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onStart");

		mapleLive.onStart();
		super.onStart();
	}

	@Override
	protected void onResume() {
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onResume");

		mapleLive.onResume();
		if(Natives.GetIsUseXigncode() && !Natives.GetIsCheat() && Natives.GetNationCode() == 0){
			XigncodeClient.getInstance().onResume();
		}
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onPause");

		mapleLive.onPause();
		if(Natives.GetIsUseXigncode() && !Natives.GetIsCheat() && Natives.GetNationCode() == 0){
			XigncodeClient.getInstance().onPause();
		}

		super.onPause();
	}

	@Override
	protected void onStop() {
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onStop");

		mapleLive.onStop();

		super.onStop();

		// Only when the activity is finishing does it reset orientation to unspecified (-1) and
		// kill the game.
		if (isFinishing()) {
			setRequestedOrientation(-1);
			mapleLive.kill();
		}

	}

	@Override
	protected void onRestart() {
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onRestart");

		mapleLive.onRestart();

		super.onRestart();
	}

	@Override
	public void onDestroy() {
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onDestroy");

		mapleLive.onDestroy();
		
		if(Natives.GetIsUseXigncode() && !Natives.GetIsCheat() && Natives.GetNationCode() == 0){
			XigncodeClient.getInstance().cleanup();
		}

		super.onDestroy();

		// NGSA teardown runs last, after MapleLive.onDestroy and super.onDestroy.
		mapleLive.killNGSA();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return mapleLive.onCreateDialog(id);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mapleLive.onTouchEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// MapleLive sees each key event first; only events it does not handle reach the default
		// dispatch.
		if (mapleLive.dispatchKeyEvent(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public String getStoreInfoString() {
		return "G";
	}

	/**
	 * Returns the 0-based position of an exact match, or -1, so the second entry gives 1.
	 * getPIDString, by contrast, takes 1-based numbers.
	 */
	protected int getPIDIndex(String skuString) {
		for (int i = 0; i < PID.length; i++) {
			if (PID[i].equals(skuString)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void OnLog(String log) {
	}

	@Override
	public int SendPacket(byte[] callData) {
		return 0;
	}

	void showAlert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);

		if(Natives.GetIsCheat())
			Log.d(inappLogTag, "- Alert : " + message);

		AlertDialog alert = bld.create();
		alert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(Natives.GetIsCheat())
			Log.d(inappLogTag, "MapleLiveActivity_G > onActivityResult(" + requestCode + "," + resultCode + "," + data);

		if (iabHelper == null) {
			return;
		}

		// IabHelper claims results for its own purchase request; any other result is forwarded to
		// MapleLive.
		if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {

			super.onActivityResult(requestCode, resultCode, data);
			mapleLive.onActivityResult(requestCode, resultCode, data);

		} else {
			Log.d(inappLogTag, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void onNgsaEvent(int event) {
		mapleLive.onNgsaEvent(event);
	}

	@Override
	public void OnHackDetected(int arg0, String arg1) {
        // Shows a fixed dialog through MapleLive's view controller; the code and message passed in
        // are not shown in it.
        mapleLive.m_ViewController.CallDialog("확인", "공지", "불법 프로그램이 감지되어 어플을 종료합니다.", null);

	}

}
