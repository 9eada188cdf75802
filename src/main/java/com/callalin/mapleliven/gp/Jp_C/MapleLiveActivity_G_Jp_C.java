package com.callalin.mapleliven.gp.Jp_C;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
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
import com.callalin.mapleliven.gp.util.IabHelper.OnConsumeFinishedListener;
import com.callalin.mapleliven.gp.util.IabHelper.OnIabPurchaseFinishedListener;
import com.callalin.mapleliven.gp.util.IabHelper.QueryInventoryFinishedListener;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.jni.Natives;
import com.wellbia.xigncode.XigncodeClient;
import com.wellbia.xigncode.XigncodeClientSystem;

/**
 * Hosts the game and forwards lifecycle, touch, key and dialog events to a MapleLive instance. It
 * also acts as the store bridge that native code calls for prices, owned purchases, purchases and
 * consumption. Billing runs through an IabHelper set up in onCreate, and its listeners share state
 * with this activity through package-visible fields such as queryMode, inPurchase, productIndex
 * and pendingPurchase. A purchase cycle sets those fields and starts an asynchronous helper call,
 * and the matching listener reports the outcome through Natives.PurchaseCB. An anti-cheat client
 * follows the activity lifecycle under one combination of native flags.
 */
public class MapleLiveActivity_G_Jp_C extends Activity implements MapleLiveStoreInfo,Ngsa.Listener, XigncodeClientSystem.Callback {
    public static final String AID = "jp.co.callalin.pkt";
    /**
     * Product IDs are indexed from 0 here, while store-facing indices are 1-based: getPIDString(1)
     * returns PID[0], and the listeners store productIndex as i + 1.
     */
    public static final String[] PID ={"maplepocket.i_candy01",
            "maplepocket.i_candy02",
            "maplepocket.i_candy03",
            "maplepocket.i_candy04",
            "maplepocket.i_candy05",
            "maplepocket.i_candy06",
            "maplepocket.i_premium02",
            "maplepocket.i_premium01",
            "maplepocket.i_premium03"};

    MapleLive mapleLive = null;

    private static final String emptyString = "";
    private static final String dbInitializedKey = "db_initialized";
    static final String logTag = "MapleLive_inapp";
    static final int purchaseRequestCode = 10001;

    private static final byte[] salt = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    public static NotificationManager m_NotiManager;

    IabHelper iabHelper;

	@Override
  public String getAPPIDString()
	{
	    return AID;
	}

	@Override
  public String getPIDString(int productId)
	{
        // Indices below 1 have no product and yield null; values above PID.length throw
        // ArrayIndexOutOfBoundsException.
        if(productId < 1 )
            return null;

        return PID[productId - 1];
	}

    @Override
    public String getStoreInfoString()
    {
        return "G";
    }

    @Override
    public int getAppTypeVersion()
    {
        return 0;
    }

    public static StringBuffer TID = new StringBuffer();
    @Override
    public void OnLog( String msg )
    {
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        if(Natives.GetIsCheat())
            Log.v("MapleLive", "==onCreate");

        super.onCreate(savedInstanceState);

        m_NotiManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // The anti-cheat client starts only when the cheat flag is off, the nation code is 0 and
        // the native side asks for it. onPause, onResume and onDestroy repeat the same three-part
        // test, so they only touch a client that was initialised.
        if(!Natives.GetIsCheat() && Natives.GetNationCode() == 0) {
            if(Natives.GetIsUseXigncode()) {
                int xigncodeInitializeResult = XigncodeClient.getInstance().initialize(this, "YOUR_XIGNCODE_LICENSE", "", this);
                // A nonzero initialize result is handled like a detection and goes to
                // OnHackDetected.
                if (xigncodeInitializeResult != 0) {
                    OnHackDetected(xigncodeInitializeResult, "InitFail");
                }
            }
        }

        // mapleLive is created here, so the lifecycle and input overrides below assume onCreate
        // has already run.
        mapleLive = new MapleLive( this );
        mapleLive.onCreate( savedInstanceState );

        iabHelper = new IabHelper( this, emptyString );
        iabHelper.enableDebugLogging( true );

        // Setup completes asynchronously in SetupListener; the other store calls use iabHelper
        // directly and do not wait for it.
        iabHelper.startSetup( new SetupListener( this ) );
    }

    @Override protected void	onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        if( Natives.GetIsCheat() )
            Log.d( logTag, "MapleLiveActivity_G > onActivityResult("+requestCode+","+resultCode+","+data );

        // The helper claims the results of its own purchase request, and other results go to
        // MapleLive; with no helper, nothing is forwarded.
        if( iabHelper != null )
            if( ! iabHelper.handleActivityResult( requestCode, resultCode, data ) )
            {
                super.onActivityResult( requestCode, resultCode, data );
                mapleLive.onActivityResult(requestCode, resultCode, data);
            }
            else
                Log.d( logTag, "onActivityResult handled by IABUtil." );
    }

    @Override protected void
    onSaveInstanceState( Bundle savedInstanceState )
    {
        super.onSaveInstanceState( savedInstanceState );
    }

    @Override protected void
    onRestoreInstanceState( Bundle savedInstanceState )
    {
        super.onRestoreInstanceState( savedInstanceState );
    }

    @Override
    protected void 
    onPause()
    {
        if( Natives.GetIsCheat() )
            Log.v("MapleLive", "1==onPause");

        mapleLive.onPause();

        if( Natives.GetIsUseXigncode() && !Natives.GetIsCheat() && Natives.GetNationCode() == 0 ) {
            XigncodeClient.getInstance().onPause();
        }

        super.onPause();
    }

    @Override
    public void 
    onDestroy()
    {
        if( Natives.GetIsCheat() )
            Log.v("MapleLive", "1==onDestroy");

        mapleLive.onDestroy();

        if( Natives.GetIsUseXigncode() && !Natives.GetIsCheat() && Natives.GetNationCode() == 0 )
        		XigncodeClient.getInstance().cleanup();

        super.onDestroy();
        mapleLive.killNGSA();
    }

    @Override
    protected void 
    onResume()
    {
        if( Natives.GetIsCheat() )
            Log.v("MapleLive", "1==onResume");

        mapleLive.onResume();

        if( Natives.GetIsUseXigncode() && !Natives.GetIsCheat() && Natives.GetNationCode() == 0 ) {
            XigncodeClient.getInstance().onResume();
        }

        super.onResume();
    }
    
    @Override protected void
    onStart()
    {
        if( Natives.GetIsCheat() )
            Log.v("MapleLive", "1==onStart");

        mapleLive.onStart();

        super.onStart();
    }

    @Override protected void
    onStop()
    {
        if( Natives.GetIsCheat() )
            Log.v("MapleLive", "1==onStop");

        mapleLive.onStop();

        super.onStop();
        // Orientation is reset and the MapleLive instance is killed only when the activity is
        // finishing; a plain stop keeps the instance for onRestart.
        if( isFinishing() ) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mapleLive.kill();
        }
    }

    @Override
    protected void 
    onRestart()
    {
        if( Natives.GetIsCheat() )
            Log.v("MapleLive", "1==onRestart");

        mapleLive.onRestart();

        super.onRestart();
    }

    @Override protected Dialog 
    onCreateDialog( int id )
    {
        return mapleLive.onCreateDialog( id );
    }

    @Override
    public boolean 
    onTouchEvent( MotionEvent event )
    {
        return mapleLive.onTouchEvent( event );
    }
    
    @Override
    public boolean 
    dispatchKeyEvent( KeyEvent keyEvent )
    {
        // MapleLive gets the first chance at each key, and the platform's default handling runs
        // only if it declines.
        if( mapleLive.dispatchKeyEvent( keyEvent )) 
            return true;
        return super.dispatchKeyEvent( keyEvent );
    }

    @Override
    public void onNgsaEvent( int event ) {
        mapleLive.onNgsaEvent(event);
    }

	@Override
	public void RequestProductPrices() 
	{
		try{
	        // State is set before the async query so InventoryListener sees mode -1, and
	        // pendingPurchase is cleared so nothing stale is reported.
	        queryMode = -1;
	        inPurchase = true;
	        pendingPurchase = null;
	        // Passing true asks the helper to fetch details for every PID, which the price string
	        // needs.
	        iabHelper.queryInventoryAsync( true, java.util.Arrays.asList(PID), queryListener );
		 }catch(Exception e){
   		 	inPurchase = false;
   		 	Natives.PurchaseCB( 4, -1, -1, null, null );
   		 	e.printStackTrace();
   	 	}
		
	}

    // -1: query product prices, 0: query already owned purchases
    int queryMode;
    /**
     * Marks an open query cycle: ConsumeListener re-queries only while it is true, and
     * InventoryListener clears it when no purchase is left to report.
     */
    boolean inPurchase = false;

	@Override
	public void AlreadyPurchaseItems() 
	{
		try{
			// Mode 0 makes InventoryListener look for an owned purchase, and clearing
			// pendingPurchase means the first accepted one found is reported.
			queryMode = 0;
			inPurchase = true;
			pendingPurchase = null;
			iabHelper.queryInventoryAsync( queryListener );
	 	}catch(Exception e){
	 		inPurchase = false;
	 		Natives.PurchaseCB( 4, -1, -1, null, null );
	 		e.printStackTrace();
	 	}
	}

	@Override
	public void consumePurchase(int productID) 
	{
        // Consumes the purchase a listener last stored in pendingPurchase; afterwards
        // ConsumeListener re-queries owned purchases if inPurchase is still set.
        Log.d( logTag, "Server process is completed :: "+pendingPurchase );
	    iabHelper.consumeAsync( pendingPurchase, consumeListener );
    }

	@Override
	public void consumePurchasePID(String purchasePID) 
	{
	}
	
	@Override
	public void CallMarketLink() 
	{
	      String    mlink = MapleLive.marketLinkStr;
	      if( Natives.GetIsCheat() ) Log.v( "MapleLive", "CallMarketLink : " + mlink );
	      if( 1 > mlink.length() )  mlink = "market://details?id=" + getPackageName();
	      if( Natives.GetIsCheat() ) Log.v( "MapleLive", "real CallMarketLink : " + mlink );
	      
	      Intent i = new Intent( Intent.ACTION_VIEW );
	      
	      i.addCategory( Intent.CATEGORY_DEFAULT );
	      i.setData( Uri.parse( mlink ));
	      startActivity( i );
	}
	@Override
	public void startPurchase(int productID ,int channelID, String userID) 
	{
	      // Launches the helper's purchase flow with request code 10001, the value of
	      // purchaseRequestCode, so onActivityResult routes the result back through the helper to
	      // PurchaseListener; an empty ID string skips the launch.
	      productIndex = productID;
	      
	      if( 0 < PID[productIndex].length() )
	      {
	        iabHelper.launchPurchaseFlow( this, PID[productIndex], 10001, purchaseListener, "" );
	        if( Natives.GetIsCheat() ) Log.v( "MapleLive", "CALL PURCHASE..." );
	      }
	}

	/**
	 * productIndex is 1-based when a listener sets it; pendingPurchase is the purchase most
	 * recently reported to native code and the one consumePurchase consumes.
	 */
	int productIndex;
	Purchase pendingPurchase;

    @Override
    public int SendPacket( byte[] packet )
    {
        return 0;
    }

    void showAlert( String message ) 
    {
        AlertDialog.Builder 	builder = new AlertDialog.Builder( this );
        builder.setMessage( message );
        builder.setNeutralButton( "OK", null );

        if( Natives.GetIsCheat() )
            Log.d( logTag, "- Alert : " + message );

        builder.create().show();
    }
    void logError( String msg ) 
    {
    	if( Natives.GetIsCheat() ) Log.e( logTag, "- Error : " + msg);
    }
    private void checkDbInitialized() {
       if (!getPreferences( Context.MODE_PRIVATE).getBoolean(dbInitializedKey, false)) {

       }
    }
    boolean verifyPurchase(Purchase purchase) {
        // The developer payload is read but not checked; every purchase is accepted.
    	String payload = purchase.getDeveloperPayload();
        return true;
    }

    /**
     * The listeners are created once per activity and reused for every query, purchase and consume
     * call.
     */
    QueryInventoryFinishedListener   queryListener = new InventoryListener( this );
    
    OnIabPurchaseFinishedListener   purchaseListener = new PurchaseListener( this );
    
    OnConsumeFinishedListener consumeListener = new ConsumeListener( this );

  @Override
  public void OnHackDetected(int errCode, String reason) {
    // Shows a fixed notice dialog through MapleLive's view controller for any error code.
    MapleLive.m_ViewController.CallDialog("확인", "공지", "불법 프로그램이 감지되어 어플을 종료합니다.", null);
  }
}
