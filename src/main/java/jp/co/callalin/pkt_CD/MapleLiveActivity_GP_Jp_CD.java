/*
 * Hosts the game's Android activity and forwards each lifecycle, touch, key and dialog callback to
 * a MapleLive instance; on some builds it also starts, resumes, pauses and cleans up
 * XigncodeClient. It drives in-app billing through an IabHelper, whose asynchronous setup sets
 * inappReady. Price queries and owned-purchase queries share one inventory listener, which tells
 * them apart by queryMode. A reported purchase is kept in pendingPurchase until native code calls
 * consumePurchase, and the consume listener may then re-query while purchaseInProgress stays true.
 */
package jp.co.callalin.pkt_CD;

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
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.jni.Natives;
import com.wellbia.xigncode.XigncodeClient;
import com.wellbia.xigncode.XigncodeClientSystem;

import java.util.Arrays;
import java.util.List;

public class MapleLiveActivity_GP_Jp_CD extends Activity implements MapleLiveStoreInfo, Ngsa.Listener, XigncodeClientSystem.Callback{
	/**
	 * Holds two numberings: startPurchase stores the raw 0-based array index here, while the
	 * listeners overwrite it with a 1-based position (array index + 1) before reporting to native
	 * code.
	 */
	int selectedProductIndex;
	
	public final static String AID = "jp.co.callalin.pkt";
	
	private static final String DB_INITIALIZED_KEY = "db_initialized";
	
	private static final String EMPTY_STRING="";	
	public static NotificationManager m_NotiManager;
	/**
	 * Product ids in the order native code numbers them. Position n (1-based) maps to PID[n-1],
	 * and price strings are built in this same order.
	 */
	public final static String PID[] = { "maplepocket.a_candy01", "maplepocket.a_candy02", "maplepocket.a_candy03", 
		"maplepocket.a_candy04", "maplepocket.a_candy05", "maplepocket.a_candy06", "maplepocket.a_premium02", "maplepocket.a_premium01", "maplepocket.a_premium03",
		 };
	
	public static StringBuffer TID = new StringBuffer();
	
	private final static byte[] KEY_BYTES = new byte[20];
	MapleLive game=null;
	IabHelper helper;
	
	boolean purchaseInProgress=false;
	boolean inappReady=false;
	// -1: query product prices, 0: query owned purchases
	int queryMode=0;
	
	/**
	 * The last purchase reported to native code, and the one consumePurchase consumes. Both query
	 * methods clear it, and QueryInventoryListener compares tokens against it so the same purchase
	 * is not reported twice.
	 */
	Purchase pendingPurchase;
	
	 static final String INAPP_LOG_TAG = "MapleLive_inapp";
	 static final int REQUEST_CODE_PURCHASE = 10001;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "==onCreate");
		super.onCreate(savedInstanceState);
		m_NotiManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);            

				 int iRet;
				 // XigncodeClient is initialized only when GetIsCheat is false and the nation code
				 // is 0. A nonzero return is passed to OnHackDetected under the name InitFail.
				 if(!Natives.GetIsCheat() && Natives.GetNationCode() == 0)
				 {
					 iRet = XigncodeClient.getInstance().initialize(this, "YOUR_XIGNCODE_LICENSE_KEY","",this);
					 if(iRet != 0)
					 {
						 OnHackDetected(iRet, "InitFail");
					 }
				 }
		        game=new MapleLive(this);
				game.onCreate(savedInstanceState);

				 // The three listener fields are instance initializers, so they already exist
				 // here. Until SetupFinishedListener sets inappReady, RequestProductPrices reports
				 // no prices.
				 helper = new IabHelper(this, EMPTY_STRING);
			        helper.enableDebugLogging(true);

			        // start setup. This is asynchronous and the specified listener
			        // will be called once setup completes.
			        helper.startSetup(new SetupFinishedListener(this));

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    return game.onTouchEvent(event);
	} 
	@Override
	protected Dialog onCreateDialog(int id) { 
	    return game.onCreateDialog(id);
	} 
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    // Returns true when the game handled the key; otherwise the default activity handling
	    // decides.
	    if (!game.dispatchKeyEvent(event) ) {
	        return super.dispatchKeyEvent(event);
	    } 
	    return true;
	}
	@Override
	public void onNgsaEvent(int messageCode) {
    	 game.onNgsaEvent(messageCode);
	}
	@Override
	protected void onStart() {
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onStart");
		game.onStart();
		super.onStart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestart() {
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onRestart");
		game.onRestart();			
		super.onRestart();
	}	

	@Override
	protected void onResume() {	
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onResume");
		game.onResume();
		// Resume, pause and cleanup of XigncodeClient also require GetIsUseXigncode, which
		// initialization does not check.
		if(Natives.GetIsUseXigncode()&& !Natives.GetIsCheat() && Natives.GetNationCode()==0)
		{
			XigncodeClient.getInstance().onResume();
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {	
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onPause");
		game.onPause();
		if(Natives.GetIsUseXigncode()&& !Natives.GetIsCheat() && Natives.GetNationCode()==0)
		{
			XigncodeClient.getInstance().onPause();
		}
		super.onPause();
	}


	
	@Override
	protected void onStop() {
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onStop");
		game.onStop();
		super.onStop();
		// The orientation is released and the game killed only when the activity is actually
		// finishing, not when it is merely stopped.
		if (isFinishing()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			game.kill();
        }
	}
	@Override
	public void onDestroy() {
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onDestroy");
		game.onDestroy();

		if(Natives.GetIsUseXigncode()&& !Natives.GetIsCheat() && Natives.GetNationCode()==0)
		{
			XigncodeClient.getInstance().cleanup();
		}
		
        super.onDestroy();
        game.killNGSA();
	}
	@Override
	public void OnHackDetected(int ResultCode, String HackName)
	{
		// Shows a notice through the game's view controller, with a message saying the app will
		// close. The dialog is the only action taken here.
		MapleLive.m_ViewController.CallDialog("확인", "공지", "불법 프로그램이 감지되어 어플을 종료합니다.", null);
	}
	@Override
	public void OnLog(String logMsg)
	{
	
	}
	@Override
	public int SendPacket(byte[] packet)
	{	
		return 0;
	}
	
	 /**
	  * Sends one "none|" per product; nine products give nine "none|" entries. This is the same
	  * shape QueryInventoryListener builds, but with the flag set to true instead of false.
	  */
	 private void setNoPrices() {
	        StringBuilder sb = new StringBuilder();
	        for (int i=0;i < PID.length;i++) {
	        	sb.append("none");
	        	sb.append("|");
	        }
			Natives.SetProductPrices(sb.toString(), true);
	    }

	  private void checkDbInitialized() {
	        SharedPreferences db = getPreferences(MODE_PRIVATE);
	        if (db.getBoolean(DB_INITIALIZED_KEY, false)) {
	            return;
	        }
	    }

	  boolean verifyPurchase(Purchase purchase) {
	        String payload = purchase.getDeveloperPayload();
	        return true;
	    }

	  void showAlert(String message) {
	        AlertDialog.Builder bld = new AlertDialog.Builder(this);
	        bld.setMessage(message);
	        bld.setNeutralButton("OK", null);
	        if(Natives.GetIsCheat()){Log.d(INAPP_LOG_TAG, "- Alert : " +message);}
	        
	        bld.create().show();
	    }

	  void logError(String msg) {
	        if(Natives.GetIsCheat()){Log.e(INAPP_LOG_TAG, "- Error : " +  msg);}
	        
	    }

	/**
	 * Maps a 1-based product number to its id: 1 gives PID[0], and 0 or any negative value gives
	 * null. A number above PID.length throws ArrayIndexOutOfBoundsException.
	 */
	public String getPIDString(int id) {
		String PIDstr;
		if ( id < 1 ) PIDstr=null;
		else
			PIDstr=PID[id-1];
		return PIDstr;
	}

	public String getAPPIDString() {
		return AID;	
	}

	public String getStoreInfoString() {
	   return "G";
	}

	/**
	 * iIndex indexes PID directly as a 0-based index, unlike getPIDString's 1-based numbering. The
	 * outcome arrives in PurchaseFinishedListener under REQUEST_CODE_PURCHASE.
	 */
	public void startPurchase(int iIndex, int iServerID, String CharacterID ) {
		
        selectedProductIndex =iIndex;
        
        if(PID[selectedProductIndex].length()>0)
        {
        	helper.launchPurchaseFlow(this, PID[selectedProductIndex], REQUEST_CODE_PURCHASE,
                    purchaseListener,"");
        	if(Natives.GetIsCheat()) Log.v("MapleLive","CALL PURCHASE...");
        }
		
	}
	 // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener inventoryListener = new QueryInventoryListener(this);
    
    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);
    
    @Override
	public void CallMarketLink() {
    	String marketlink = MapleLive.marketLinkStr;
    	
		if( Natives.GetIsCheat()) Log.v("MapleLive","CallMarketLink : "+marketlink);

		// An empty marketLinkStr falls back to the market details page for this package.
		if(marketlink.length()<1) {
			marketlink = "market://details?id="+this.getPackageName();
		}
		
		if( Natives.GetIsCheat()) Log.v("MapleLive","real CallMarketLink : "+marketlink);
		Intent intent = new Intent(Intent.ACTION_VIEW );
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.parse(marketlink));
		startActivity(intent);
	}

    @Override
    public void consumePurchase(int payOut)
    {
    	Log.d(INAPP_LOG_TAG, "Server process is completed :: "+ pendingPurchase);
    	// Called after native code has processed the reported purchase. It consumes
    	// pendingPurchase and continues in ConsumeFinishedListener.
    	helper.consumeAsync(pendingPurchase, consumeListener);            
    }
    
    IabHelper.OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if(Natives.GetIsCheat())Log.d(INAPP_LOG_TAG, "MapleLiveActivity_G > onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (helper == null || helper ==null ) return;

        // Pass on the activity result to the helper for handling
        if (!helper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
        	super.onActivityResult(requestCode, resultCode, data);
        	
        	game.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(INAPP_LOG_TAG, "onActivityResult handled by IABUtil.");
        }

    }
	@Override
	public void RequestProductPrices() {
		try{
		// queryMode -1 routes the result to the price branch of QueryInventoryListener.
		// purchaseInProgress is also set, so a later consume re-queries owned items.
		queryMode=-1;
		purchaseInProgress = true;
		 pendingPurchase = null;
		
		if(inappReady)
		{
			if(Natives.GetIsCheat()){Log.d(INAPP_LOG_TAG,"RequestProductPrices : bIsInappSetup is true");}
			// Passing every PID fetches price details for all products in one query.
			List additionalSkuList = Arrays.asList(PID);
			helper.queryInventoryAsync(true, additionalSkuList,inventoryListener);
		}
		else
		{
			if(Natives.GetIsCheat()){Log.d(INAPP_LOG_TAG,"call showNeedInappLogin");}
			setNoPrices();
		}
		}
		catch(Exception e){
			// Any exception ends the flow and sends native code the same code 4 with -1 values
			// that QueryInventoryListener sends when nothing is owned.
			purchaseInProgress = false;
        	Natives.PurchaseCB(4, -1,-1 ,null, null );
			e.printStackTrace();			
		}
	}

	@Override
	public void AlreadyPurchaseItems() {
		try{
		// queryMode 0 makes QueryInventoryListener report the first owned purchase, or code 4 with
		// -1 values when none remains.
		queryMode=0;
		purchaseInProgress = true;
		 pendingPurchase = null;
		
		helper.queryInventoryAsync(inventoryListener);
		}
		catch(Exception e){
			purchaseInProgress = false;
        	Natives.PurchaseCB(4, -1,-1 ,null, null );
			e.printStackTrace();			
		}
	}
	@Override
	public void consumePurchasePID(String szPID) {
	
	}
	
	
	public int getAppTypeVersion() {
			return 0;
	}

}
