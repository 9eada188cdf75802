/*
 * Hosts the game by forwarding most lifecycle, touch, key, dialog and activity-result events to a
 * MapleLive instance. The anti-cheat client is started, paused, resumed and cleaned up alongside
 * it under the same native flags. The activity also acts as the store adapter for native code: it
 * answers store, app and product ID queries and drives in-app billing through IabHelper. Billing
 * state lives in package-private fields shared with four listener classes. queryMode picks how
 * inventory results are read, purchaseInProgress keeps the consume and re-query loop running, and
 * pendingPurchase holds the purchase that consumePurchase will consume.
 */
package com.callalin.mapleliven.gp.Eng_NT;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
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
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.jni.Natives;
import com.wellbia.xigncode.XigncodeClient;
import com.wellbia.xigncode.XigncodeClientSystem;

import java.util.Arrays;
import java.util.List;

public class MapleLiveActivity_G_Eng_NT extends Activity implements MapleLiveStoreInfo,Ngsa.Listener, XigncodeClientSystem.Callback
{
	public final static String AID = "com.callalin.mapleliven.gp";
	
	/**
	 * Product IDs are listed in the order native code numbers them. getPIDString and the listeners
	 * treat position i as product index i+1, so reordering the entries changes which product each
	 * native index names.
	 */
	public static final String[] PID = {
		"com.quanemex.pocketmaplestory.google_candy8",
		"com.quanemex.pocketmaplestory.google_candy38",
		"com.quanemex.pocketmaplestory.google_candy158",
		"com.quanemex.pocketmaplestory.google_candy238",
		"com.quanemex.pocketmaplestory.google_candy398",
		"com.quanemex.pocketmaplestory.google_candy688",
		"com.quanemex.pocketmaplestory.google_premiumpack208",
		"com.quanemex.pocketmaplestory.google_premiumpack68",
		"com.quanemex.pocketmaplestory.google_premiumpack38",
	};
	  public static StringBuffer TID = new StringBuffer();

	private final static String LICENSE_KEY = "";

	private final static byte[] ENCODED_KEY_BYTES =
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0};
	private final static String DB_INITIALIZED_KEY = "db_initialized";

	public static NotificationManager m_NotiManager; 
	
	private void checkDbInitialized() {
	    // Check if DB's been initialized
	    SharedPreferences prefs = getPreferences(MODE_PRIVATE);
	    boolean initialized = prefs.getBoolean(DB_INITIALIZED_KEY, false);
	    if (!initialized) {
	    }	    
	}
	
	MapleLive mapleLive = null;

    @Override
    public void onCreate(Bundle savedInstanceState) 
	{
		if (Natives.GetIsCheat())
			Log.v("MapleLive","==onCreate");		
		
		super.onCreate(savedInstanceState);
		
	    m_NotiManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);		
		
		// The anti-cheat client starts only when GetIsCheat is false, the nation code is 0 and
		// GetIsUseXigncode is true. The pause, resume and destroy hooks test the same three
		// conditions.
		if (!Natives.GetIsCheat())
		{// start Xign
			if (Natives.GetNationCode() == 0 && Natives.GetIsUseXigncode())
			{
				XigncodeClient client = XigncodeClient.getInstance();
				int nRet = client.initialize(this, "TQ1cPiXctNjd", "", this);
				
				// A nonzero init result goes through the same OnHackDetected path as a detection,
				// with the reason InitFail.
				if (nRet != 0)
				{
					OnHackDetected(nRet, "InitFail");
				}
			}
		}// end Xign					

		// MapleLive must exist before any forwarded callback runs, because onCreateDialog,
		// onTouchEvent and the lifecycle methods use it without a null check.
		mapleLive = new MapleLive(this);
		mapleLive.onCreate(savedInstanceState);
		
		// Setup finishes asynchronously. Until SetupFinishedListener sets inappSetupDone,
		// RequestProductPrices sends placeholder prices instead of querying.
		iabHelper = new IabHelper(this, LICENSE_KEY);
        iabHelper.enableDebugLogging(true);
        iabHelper.startSetup(new SetupFinishedListener(this));
    }
	 
 	 
 	@Override 
    protected Dialog onCreateDialog(int id) 
	{     
 	   return mapleLive.onCreateDialog(id);  
    }

 	
    @Override 
    public boolean onTouchEvent(final MotionEvent event) 
	{
        return mapleLive.onTouchEvent(event);
    }		
	
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) 
    {    	
    	// Keys that MapleLive consumes stop here; all other keys get the default Activity
    	// handling.
    	if (mapleLive.dispatchKeyEvent(event))
    		return true;
    	else
    		return super.dispatchKeyEvent(event);
    }	
    
	@Override
	protected void onStart() 
	{
		if (Natives.GetIsCheat())
			Log.v("MapleLive","1==onStart");				
		
		mapleLive.onStart();
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		if (Natives.GetIsCheat())
			Log.v("MapleLive","1==onStop");				
		
		mapleLive.onStop();
		super.onStop();
		
		// The orientation lock is released and the game instance killed only on a real finish, not
		// on a stop caused by a configuration change.
		if (MapleLiveActivity_G_Eng_NT.this.isFinishing())
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			mapleLive.kill();
		}
	}		
    
	@Override
	protected void onPause() 
	{
		if (Natives.GetIsCheat())
			Log.v("MapleLive","1==onPause");		
		
		mapleLive.onPause();
		
		if (Natives.GetIsUseXigncode())
		{// start Xign
			if (!Natives.GetIsCheat())
			{// start Xign
				if (Natives.GetNationCode() == 0)
				{
					XigncodeClient client = XigncodeClient.getInstance();
					client.onPause();	
				}
			}// end Xign			
		}// end Xign		
		
		super.onPause();	
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
	}
	
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
        super.onRestoreInstanceState(savedInstanceState);
    }	
	
	@Override
	protected void onRestart() 
	{
		if (Natives.GetIsCheat())
			Log.v("MapleLive","1==onRestart");				
		
		mapleLive.onRestart();
		super.onRestart();
	}
   
	@Override
	protected void onResume() 
	{
		if (Natives.GetIsCheat())
			Log.v("MapleLive","1==onResume");				
		
		mapleLive.onResume();
		
		if (Natives.GetIsUseXigncode())
		{// start Xign
			if (!Natives.GetIsCheat())
			{// start Xign
				if (Natives.GetNationCode() == 0)
				{
					XigncodeClient client = XigncodeClient.getInstance();
					client.onResume();	
				}
			}// end Xign			
		}// end Xign		
		
		super.onResume();
	}
	
	@Override
	public void onDestroy()
	{
		if (Natives.GetIsCheat())
			Log.v("MapleLive","1==onDestroy");				
		
		mapleLive.onDestroy();
        
		if (Natives.GetIsUseXigncode())
		{// start Xign
			if (!Natives.GetIsCheat())
			{// start Xign
				if (Natives.GetNationCode() == 0)
				{
					XigncodeClient client = XigncodeClient.getInstance();
					client.cleanup();	
				}
			}// end Xign			
		}// end Xign		
		
		super.onDestroy();		
		mapleLive.killNGSA();
	}	
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
        super.onActivityResult(requestCode, resultCode, data);

        if (Natives.GetIsCheat())
        	Log.d(INAPP_LOG_TAG, "MapleLiveActivity_G > onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Without a helper the result is dropped, so MapleLive does not receive it either.
        if (iabHelper == null) return;

        // Results that the helper does not handle are passed on to MapleLive.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) 
        {
            super.onActivityResult(requestCode, resultCode, data);
            mapleLive.onActivityResult(requestCode, resultCode, data);
        }
        else 
        {
        	Log.d(INAPP_LOG_TAG, "onActivityResult handled by IABUtil.");
        }
    }
	
	@Override
	public void OnLog(String message)
	{
	}		

	@Override
	public int SendPacket(byte[] packet)
	{
		return 0;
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

	@Override
	public String getPIDString(int productIndex) 
	{
		// productIndex is 1-based: 1 maps to PID[0] and 3 maps to PID[2]. Values below 1 return
		// null, and values above PID.length throw ArrayIndexOutOfBoundsException.
		if (productIndex < 1) return null;
		return PID[productIndex - 1];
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
			Log.v("MapleLive","CallMarketLink : " + szURL);
		
		// An empty configured link falls back to the store details page for this package. A null
		// link would throw here.
		if (szURL.length() < 1)
		{
			szURL = "market://details?id=" + getPackageName();
		}
		
		if (Natives.GetIsCheat())
			Log.v("MapleLive","real CallMarketLink : " + szURL);

	  	Uri param1 = Uri.parse(szURL);
    	Intent param0 = new Intent("android.intent.action.VIEW");
    	param0.addCategory("android.intent.category.DEFAULT");
    	param0.setData(param1);
        startActivity(param0);		
	}	

	@Override
	public void OnHackDetected(int errorCode, String reason)
	{
		// Shows a notice through the shared view controller; errorCode and reason are not used.
		MapleLive.m_ViewController.CallDialog("확인", "공지", "불법 프로그램이 감지되어 어플을 종료합니다.", null);
	}	
	
	
    ///////////////////////////////////
    ///// IN APPBILLING
    ///////////////////////////////////
    // Debug tag, for logging
    static final String INAPP_LOG_TAG = "MapleLive_inapp";

    // The helper object
    IabHelper iabHelper;
    
    /**
     * Holds the 1-based product index that was last reported to native code. startPurchase stores
     * its argument here unchanged, while the listeners overwrite it with a matched PID position
     * plus one.
     */
    int selectedProductIndex;
    /**
     * Set when a price query or an owned-items query starts. While it is true, each finished
     * consumption re-queries inventory, and the owned-items scan clears it once nothing is left to
     * report.
     */
    boolean purchaseInProgress = false;
    boolean inappSetupDone = false;
    /**
     * A value of -1 makes QueryInventoryListener build the price list, and 0 makes it scan for
     * owned purchases. It is set before each query starts.
     */
    int queryMode;
    /**
     * The purchase handed to native code and waiting for consumption. Its token also lets the
     * owned-items scan skip the purchase that was already reported.
     */
    Purchase pendingPurchase;

    // Billing callbacks
    QueryInventoryFinishedListener queryInventoryListener = new QueryInventoryListener(this);
    OnIabPurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener(this);
    OnConsumeFinishedListener consumeFinishedListener = new ConsumeFinishedListener(this);    
    
    @Override
    public void onNgsaEvent(int eventCode) 
	{
    	mapleLive.onNgsaEvent(eventCode);
	}

    /**
     * Writes only when GetIsCheat is true; otherwise errors produce no output.
     */
    void logError(String msg)   
    {
    	if (Natives.GetIsCheat())
    		Log.e(INAPP_LOG_TAG, "- Error : " + msg);  
    }    
    
    void showAlert(String message) 
    {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        
    	if (Natives.GetIsCheat())
    		Log.d(INAPP_LOG_TAG, "- Alert : " + message);    	
        bld.create().show();
    }     

    @Override
    public void startPurchase(int nProductIndex, int nPrice, String szProductID) {
    	// nProductIndex is used directly as a PID position, so 0 selects the first product, and an
    	// out-of-range value throws. nPrice and szProductID are ignored. The result arrives in
    	// PurchaseFinishedListener through onActivityResult.
    	selectedProductIndex = nProductIndex;
    	if(PID[selectedProductIndex].length() > 0) {
	    	iabHelper.launchPurchaseFlow(this, PID[selectedProductIndex], PURCHASE_REQUEST_CODE, purchaseFinishedListener, "");
			if (Natives.GetIsCheat())
				Log.v("MapleLive","CALL PURCHASE...");
    	}
    }

    /**
     * Accepts every purchase: the payload is fetched, but the method always returns true.
     */
    boolean verifyPurchase(Purchase purchase) {
        String payload = purchase.getDeveloperPayload();
        return true;
    }

    static final int PURCHASE_REQUEST_CODE = 10001;
    
    private void sendEmptyProductPrices() 
    {
    	// Sends one "none|" entry per product, nine in total. The second argument is true, where
    	// QueryInventoryListener passes false.
    	StringBuilder priceStr = new StringBuilder();
        for (int i = 0; i < PID.length; i++) 
        {
        	priceStr.append("none");
        	priceStr.append("|");
        }
        
        Natives.SetProductPrices(priceStr.toString(), true);
    }    
    
    @Override
    public void RequestProductPrices() 
    {
        try 
        {
        	// Mode -1 sends the async result to the price branch.
        	queryMode = -1;
    		purchaseInProgress = true;
    		pendingPurchase = null;    		
    		
    		if (inappSetupDone)
    		{
	    		if (Natives.GetIsCheat())
	    			Log.d(INAPP_LOG_TAG, "RequestProductPrices : bIsInappSetup is true");
	    		
		        List<String> sku = Arrays.asList(PID);
		        // Passing true requests SKU details, which the price branch reads through
		        // getSkuDetails.
		        iabHelper.queryInventoryAsync(true, sku, queryInventoryListener);
    		}
    		else
    		{
	    		if (Natives.GetIsCheat())
	    			Log.d(INAPP_LOG_TAG, "call showNeedInappLogin");
	    		
	    		sendEmptyProductPrices();
    		}
        } 
        catch (Exception e)
        {
        	// Any exception thrown while starting the query ends the flow. It sends the same 4/-1
        	// callback that the owned-items scan sends when nothing is left.
        	purchaseInProgress = false;
        	Natives.PurchaseCB(4, -1, -1, null, null);
            e.printStackTrace();
        }    	
    }

    @Override
    public void AlreadyPurchaseItems() 
    {
    	try 
    	{
    		// Clearing pendingPurchase means the scan will not skip any owned item as already
    		// reported.
    		queryMode = 0;
    		purchaseInProgress = true;
    		pendingPurchase = null;
            iabHelper.queryInventoryAsync(queryInventoryListener);
        } 
        catch (Exception e)
        {
        	purchaseInProgress = false;
        	Natives.PurchaseCB(4, -1, -1, null, null);
            e.printStackTrace();
        }    	
    }

    @Override
    public void consumePurchasePID(String szPID) 
    {
    	// not used
    }

    @Override
    public void consumePurchase(int nServerResult) 
    {
        Log.d(INAPP_LOG_TAG, "Server process is completed :: " + pendingPurchase);
        // nServerResult is ignored; whatever pendingPurchase holds is consumed, and
        // ConsumeFinishedListener continues the loop.
        iabHelper.consumeAsync(pendingPurchase, consumeFinishedListener);    	
    }    
}
