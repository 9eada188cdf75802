package jp.co.callalin.maplelive.gp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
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
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.jni.Natives;
import com.wellbia.xigncode.XigncodeClient;
import com.wellbia.xigncode.XigncodeClientSystem;

import java.util.Arrays;
import java.util.List;

/**
 * Hosts the game, forwards lifecycle and input to MapleLive, and runs in-app billing for the PID
 * list through IabHelper and the listener classes.
 */
public class MapleLiveActivity_GP_Jp_CT extends Activity implements MapleLiveStoreInfo, Ngsa.Listener, XigncodeClientSystem.Callback
{
	MapleLive	liveController	= null;
	IabHelper billingHelper = null;
	public static final String	AID	= "jp.co.callalin.pkt";
	/**
	 * Native code names products by 1-based position here (getPIDString, pidIndex = i+1).
	 * Reordering changes which product an index means.
	 */
	public static final String[] PID = {"maplepocket.a_candy01",	
		"maplepocket.a_candy02",
		"maplepocket.a_candy03",
		"maplepocket.a_candy04",
		"maplepocket.a_candy05",
		"maplepocket.a_candy06",
		"maplepocket.a_premium02",
		"maplepocket.a_premium01",
		"maplepocket.a_premium03"
		};

	private static final String DEVELOPER_PAYLOAD = "";
	private static final String DB_INITIALIZED = "db_initialized";
	// placeholder salt
	private static final byte[] SALT = new byte[20];
	public static NotificationManager m_NotiManager = null;
	public static StringBuffer TID = new StringBuffer();
	int pidIndex;
	/**
	 * This is the purchase last reported to native code. consumePurchase consumes it, and the
	 * inventory pass skips its token.
	 */
	Purchase pendingPurchase;
    // (arbitrary) request code for the purchase flow
    static final int PURCHASE_REQUEST_CODE = 10001;
    boolean m_bSetupDone = false;
    /**
     * Set while a price or owned-purchase query runs; ConsumeListener re-queries only while it is
     * true.
     */
    boolean m_bPurchaseInProgress = false;
    static final String LOG_TAG = "MapleLive_inapp";
    /**
     * -1 selects the price branch of InventoryListener, 0 the owned-purchase branch.
     */
    int m_iQueryMode = 0;
	
	@Override
	protected void onActivityResult(int request, int response, Intent data)
	{
		super.onActivityResult(request, response, data);
		if(Natives.GetIsCheat())
		Log.d(LOG_TAG, "MapleLiveActivity_G > onActivityResult(" + request + "," + response + "," + data);

		if (billingHelper == null)
			return;

		// IabHelper sees the result first; only results it does not claim reach MapleLive.
		if (!billingHelper.handleActivityResult(request, response, data)) {
			super.onActivityResult(request, response, data);
	
			liveController.onActivityResult(request, response, data);
		}
        else {
            Log.d(LOG_TAG, "onActivityResult handled by IABUtil.");
        }	
	}
	
	@Override
	public void onNgsaEvent(int type)
	{
		liveController.onNgsaEvent(type);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		if(Natives.GetIsCheat()) Log.v("MapleLive", "==onCreate");
		super.onCreate(savedInstanceState);

		m_NotiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);	
		
		// The anti-cheat client runs only when GetIsCheat is false, the nation code is 0 and the
		// native flag is set. onPause, onResume and onDestroy test the same three conditions, so
		// change them together.
		if(!Natives.GetIsCheat() && Natives.GetNationCode() == 0 && Natives.GetIsUseXigncode())
		{
			int result = XigncodeClient.getInstance().initialize(this, "YOUR_XIGNCODE_LICENSE_KEY", "", this);
			// Any non-zero initialise result takes the same path as a detection.
			if (result != 0) 
			{
				OnHackDetected(result, "InitFail");
			}
		}
		liveController = new MapleLive(this);
		liveController.onCreate(savedInstanceState);

        // Create the helper, passing it our context and the public key to verify signatures with
        String base64EncodedPublicKey = "";
        
        // Setup is asynchronous. Until SetupListener sets m_bSetupDone, RequestProductPrices
        // answers with empty prices.
        billingHelper = new IabHelper(this, base64EncodedPublicKey);
        // enable debug logging (for a production application, you should set this to false).
        billingHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        billingHelper.startSetup(new SetupListener(this));
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return liveController.onTouchEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if(liveController.dispatchKeyEvent(event))
			return true;
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		return liveController.onCreateDialog(id);
	}
	/**
	 * Sends "none|" once per PID, so nine products give nine entries; true marks prices as
	 * unavailable.
	 */
	private void sendEmptyPrices()
	{
		StringBuilder strB = new StringBuilder();

    	for(int i = 0; i < PID.length; i++) 
    	{
    		strB.append("none");
			strB.append("|");
		}

    	Natives.SetProductPrices(strB.toString(), true);		
	}

	private void checkDatabaseInitialized()
	{
		if(!getPreferences(MODE_PRIVATE).getBoolean(DB_INITIALIZED, false))
		{
		}
	}

	@Override
	public void CallMarketLink()
	{
		String marketLink = MapleLive.marketLinkStr;
		if(Natives.GetIsCheat()) Log.v("MapleLive", "CallMarketLink : " + marketLink);
		// fall back to this app's store page when no link is set
		if(marketLink.length() < 1)
			marketLink = "market://details?id=" + getPackageName();
		if(Natives.GetIsCheat()) Log.v("MapleLive", "real CallMarketLink : " + marketLink);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.parse(marketLink));
		startActivity(intent);
	}

    @Override
    public void onDestroy() {
    	if(Natives.GetIsCheat()) Log.v("MapleLive", "1==onDestroy");
		// MapleLive is torn down before super.onDestroy, and killNGSA runs after it.
		liveController.onDestroy();
		if(Natives.GetIsUseXigncode() && !Natives.GetIsCheat() && Natives.GetNationCode() == 0)
		{
			XigncodeClient.getInstance().cleanup();
		}
		super.onDestroy();
		liveController.killNGSA();
    }

	@Override
	protected void onPause()
	{
		if(Natives.GetIsCheat()) Log.v("MapleLive", "1==onPause");
		liveController.onPause();
		if(Natives.GetIsUseXigncode() && !Natives.GetIsCheat() && Natives.GetNationCode() == 0)
		{
			XigncodeClient.getInstance().onPause();
		}
		super.onPause();
	}

	@Override
	protected void onRestart()
	{
		if(Natives.GetIsCheat()) Log.v("MapleLive", "1==onRestart");
		liveController.onRestart();
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		if(Natives.GetIsCheat()) Log.v("MapleLive", "1==onResume");
		liveController.onResume();
		if(Natives.GetIsUseXigncode() && !Natives.GetIsCheat() && Natives.GetNationCode() == 0)
		{
			XigncodeClient.getInstance().onResume();
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart()
	{ 
		if(Natives.GetIsCheat()) Log.v("MapleLive", "1==onStart");
		liveController.onStart();
		super.onStart();
	} 

	@Override
	protected void onStop()
	{
		if(Natives.GetIsCheat()) Log.v("MapleLive", "1==onStop");
		liveController.onStop();
		super.onStop();
		// Orientation is released and MapleLive killed only when the activity is finishing, not on
		// an ordinary stop.
		if(isFinishing())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			liveController.kill();
		}
	}

	@Override
	public void OnHackDetected(int code, String message)
	{
		MapleLive.m_ViewController.CallDialog("확인", "공지", "불법 프로그램이 감지되어 어플을 종료합니다.", null);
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
	public String getAPPIDString()
	{
		return AID;
	}
	
	@Override
	public String getPIDString(int index)
	{
		// The index is 1-based. Zero or below returns null; above PID.length it throws.
		if(index < 1)
			return null;
		else
			return PID[index-1];
	}

	@Override
	public int getAppTypeVersion()
	{
		return 0;
	}

	@Override
	public void startPurchase(int productIndex, int value, String text)
	{
		// productIndex is used here as a 0-based PID index and must be below PID.length.
		// PurchaseListener later replaces pidIndex with a 1-based value.
		this.pidIndex = productIndex;
		if(PID[pidIndex].length() > 0)
		{
		    billingHelper.launchPurchaseFlow(this, PID[pidIndex], PURCHASE_REQUEST_CODE, mPurchaseFinishedListener, DEVELOPER_PAYLOAD);
	        if(Natives.GetIsCheat()) Log.v("MapleLive", "CALL PURCHASE...");
		}
	}

	@Override
	public void consumePurchase(int index) 
	{
		Log.d(LOG_TAG, "Server process is completed :: " +pendingPurchase);
		// The index is not used; pendingPurchase is consumed and the result goes to
		// ConsumeListener.
		billingHelper.consumeAsync(pendingPurchase, mConsumeFinishedListener);
	}
	@Override
	public void consumePurchasePID(String pid) {
	}
	@Override
	public void AlreadyPurchaseItems() 
	{
        try {
        	// Clearing pendingPurchase lets every owned purchase be reported. If starting the
        	// query throws, the pass ends with the -1 result.
        	m_iQueryMode = 0;
        	m_bPurchaseInProgress = true;
		    pendingPurchase = null;
		    billingHelper.queryInventoryAsync(mInventoryListener);
		} catch (Exception e) {
        	m_bPurchaseInProgress = false;  		
			Natives.PurchaseCB(4, -1, -1, null, null);
			e.printStackTrace();
		}
	}

	@Override
	public void RequestProductPrices() 
	{
        try {
        	m_iQueryMode = -1;
        	m_bPurchaseInProgress = true;
		    pendingPurchase = null;
		    // Before setup finishes, no query is made and empty prices are sent at once.
		    if(m_bSetupDone)
		    {
		    	List<String> productIds = Arrays.asList(PID);
		    	billingHelper.queryInventoryAsync(true, productIds, mInventoryListener);
		    }
		    else
		    {
		    	sendEmptyPrices();
		    }
		} catch (Exception e) {
        	m_bPurchaseInProgress = false;  		
			Natives.PurchaseCB(4, -1, -1, null, null);
			e.printStackTrace();
		}
	}
    
	@Override
	public String getStoreInfoString()
	{
		return "G";
	}

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new PurchaseListener(this);

    void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        if(Natives.GetIsCheat()) Log.d(LOG_TAG, "- Alert : "+message);
        bld.create().show();
    }

   void logError(String msg) {
	   // Errors are written only when GetIsCheat is true; otherwise they are dropped.
	   if(Natives.GetIsCheat()) Log.e(LOG_TAG, "- Error : "+msg);
    }
    
   boolean verifyPurchase(Purchase purchase) {

        String payload = purchase.getDeveloperPayload();
        // verify that the developer payload of the purchase is correct. It will be
        // the same one that you sent when initiating the purchase.
        //
        // WARNING: Locally generating a random string when starting a purchase and
        // verifying it here might seem like a good approach, but this will fail in the
        // case where the user purchases an item on one device and then uses your app on
        // a different device, because on the other device you will not have access to the
        // random string you originally generated.
        //
        // So a good developer payload has these characteristics:
        //
        // 1. If two different users purchase an item, the payload is different between them,
        //    so that one user's purchase can't be replayed to another user.
        // 2. The payload must be such that you can verify it even when the app wasn't the
        //    one who initiated the purchase flow (so that items purchased by the user on
        //    one device work on other devices owned by the user).
        //
        // Using your own server to store and verify developer payloads across app
        // installations is recommended.

        return true;
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mInventoryListener = new InventoryListener(this);
    /**
     * Listeners are created at field initialisation, and each holds this activity.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new ConsumeListener(this);
}
