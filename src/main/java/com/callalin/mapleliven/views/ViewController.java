/*
 * Carries requests from the game engine over to the Android UI: each public posting method stores
 * its arguments in fields or a CMIMEArguments object, sets messagePending and sends a message id
 * to mHandler. handleMessage switches on those same ids and does the real work there: inflating
 * overlays, showing dialogs, or forwarding to mapleLive and the store activity. Overlays are
 * children of parentLayout, each tagged with a VIEWID_ constant. findChildView, addChildView,
 * removeChildView and updateCurrentViewId use that tag to find views and to keep currentViewId
 * pointing at the topmost one. Init and setParent must run before anything else, because mHandler,
 * activity and parentLayout start out null and almost every method dereferences them.
 */
package com.callalin.mapleliven.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.VideoView;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.MapleLiveStoreInfo;
import com.callalin.mapleliven.chatkeyboard.Consts;
import com.callalin.mapleliven.chatkeyboard.CustomKeyboard;
import com.callalin.skyproject.fw.CMEditText;
import com.callalin.skyproject.fw.CMIME;
import com.callalin.skyproject.fw.CMIMEArguments;
import com.callalin.skyproject.fw.CMUtil;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;

import java.net.URL;
import java.util.Locale;

/**
 * Only one instance exists, reached through GetInstens. The posting methods never touch views
 * themselves; they only write fields and queue messages. The view work happens later, inside
 * handleMessage, onCreateDialog, dispatchKeyEvent and the close routines.
 */
public class ViewController
{
	/* Static Members */
	public static final int VIEWID_PROGRESSBAR = 1;			// Progress Bar
	/**
	 * Each VIEWID value is used in two ways: as the Android view id that setId gives the overlay
	 * it names, and as the dialog id passed to showDialog. Values must therefore stay distinct
	 * among parentLayout's children, because findChildView returns only the first child whose id
	 * matches.
	 */
	public static final int VIEWID_INFO = 2;
	public static final int VIEWID_FADE = 3;				// Fade
	public static final int VIEWID_GAMEOVER = 5;			// Game Over
	public static final int VIEWID_NETCON = 6;				// Network Con
	public static final int VIEWID_HELP = 7;
	public static final int VIEWID_DIALOG = 8;
	public static final int VIEWID_MAXDIALOG = 9;
	public static final int VIEWID_UNSUPPROTLANGDIALOG = 10;
	public static final int VIEWID_SELECTCHARACTER = 11;
	public static final int VIEWID_NOTICEWEBVIEW = 13;
	/**
	 * isView returns false at once when the topmost tracked view has this id or
	 * VIEWID_CHANNEL_LIST, so neither counts as a blocking overlay.
	 */
	public static final int VIEWID_CHATTING = 14;
	public static final int VIEWID_RELOGIN = 15;
	
	public static final int VIEWID_SENDRCV = 16;
	public static final int VIEWID_GAMELOADING = 17;
	public static final int VIEWID_NOTICEWEBIMAGENOTI = 18;
	public static final int VIEWID_CHANNEL_LIST = 19;
	public static final int VIEWID_KEYBOARD = 20;
	public static final int VIEWID_VIDEOVIEW = 21;

	/* Handler message ids */
	private static final int MSG_PROGRESSBAR_ON = 1;
	/**
	 * These ids are matched in handleMessage's switch, and an id with no case makes it return
	 * false. Most posting methods call removeMessages for their own id, and sometimes for its
	 * paired on/off id, before sending. Only the newest request of that kind is then left in the
	 * queue.
	 */
	private static final int MSG_PROGRESSBAR_OFF = 2;
	private static final int MSG_FADE_ON = 3;
	private static final int MSG_FADE_ING = 4;
	private static final int MSG_FADE_OFF = 5;
	private static final int MSG_INFO_ON = 6;
	private static final int MSG_INFO_OFF = 7;
	private static final int MSG_NPA_LOGINVIEW = 8;
	private static final int MSG_NPA_LOGOUTVIEW = 9;
	private static final int MSG_NPA_SHAREVIEW = 10;
	private static final int MSG_GAMEOVERPOPUP_ON = 11;
	private static final int MSG_NETCON_POPUP_ON = 12;
	private static final int MSG_NETCON_POPUP_OFF = 13;
	private static final int MSG_UPDATE_DEBUGINFO = 14;
	private static final int MSG_PURCHASE_PLAYSTART = 15;
	private static final int MSG_PURCHASE_GUIDESTART = 16;
	private static final int MSG_HELP_ON2 = 17;
	private static final int MSG_HELP_OFF = 18;
	private static final int MSG_TEXTFIELD_ON = 19;
	private static final int MSG_TEXTFIELD_TEXT_SET = 20;
	private static final int MSG_TEXTFIELD_HIDDEN = 21;
	private static final int MSG_TEXTFIELD_KETBOARD_RESIGN = 22;
	private static final int MSG_TEXTFIELD_REMOVE = 23;
	private static final int MSG_TEXTVIEW_ON = 24;
	private static final int MSG_TEXTVIEW_TEXT_SET = 25;
	private static final int MSG_TEXTFIELD_LENGTHVIEW_SET = 26;
	private static final int MSG_TEXTVIEW_HIDDEN = 27;
	private static final int MSG_TEXTVIEW_KETBOARD_RESIGN = 28;
	private static final int MSG_TEXTVIEW_REMOVE = 29;
	private static final int MSG_OPENWEBPAGE_ON = 30;
	private static final int MSG_DIALOGTEST_ON = 31;
	private static final int MSG_MAXDIALOG_ON = 34;
	private static final int MSG_MAXDIALOG_REMOVE = 35;
	private static final int MSG_UNSUPPROTLANGDIALOG_ON = 36;
	private static final int MSG_UNSUPPROTLANGDIALOG_REMOVE = 37;
	private static final int MSG_DIALOG_EXTRA_ON = 38;
	private static final int MSG_DIALOG_EXTRA_REMOVE = 39;
	private static final int MSG_ADDWEBVIEW = 41;
	private static final int MSG_ADDWEBIMAGENOTI = 42;
	private static final int MSG_ADDVIDEOVIEW = 44;
	private static final int MSG_CHATTING_ADD_SUCCESS = 49;
	/**
	 * This is a delay in milliseconds, not a message id. Each fade step waits this long, so
	 * FadeView's ten frames take roughly ten times 50 ms, about half a second plus queue latency.
	 */
	private static final int FADE_DELAY_MS = 50;
	private static final int MSG_CHATTING_VIEW_HIDE_SUCCESS = 52;
	private static final int MSG_CHATTING_VIEW_RECEIVE_MESSAGE = 53;
	private static final int MSG_CHATTING_REDUCE_SUCCESS = 54;
	private static final int MSG_CHATTING_INCREASE_SUCCESS = 55;
	private static final int MSG_SELECTED_FRIEND_SUCCESS = 56;
	private static final int MSG_GUILD_NAME_SUCCESS = 57;
	private static final int MSG_CHANEL_NAME_SUCCESS = 58;
	private static final int MSG_SPEAKER_COUNT_SUCCESS = 59;
	private static final int MSG_CHATTING_SPEAKER_IMEGE_REMOVE = 60;
	private static final int MSG_CHANNEL_LIST_ON = 61;
	private static final int MSG_RELOGIN_ON = 63;
	private static final int MSG_RELOGIN_OFF = 64;
	private static final int MSG_NETRCV_POPUP_ON = 65;
	private static final int MSG_NETRCV_POPUP_OFF = 66;
	private static final int MSG_GAMELOADING_ON = 67;
	private static final int MSG_GAMELOADING_OFF = 68;
	private static final int MSG_KEYBOARD_SHOW = 69;
	private static final int MSG_CHANNEL_LIST_ON2 = 70;
	private static final int MSG_KEYBOARD_VIEW_ON = 71;
	private static final int MSG_TEXTFIELD_KETBOARDFORCE_ACTIVE = 72;
	private static final int MSG_CHANNEL_SWITCH_CHATTING_TYPE = 73;
	private static final int MSG_ADFRESCA_EVENT = 74;
	private static final int MSG_NPA_START_BANNER = 75;
	private static final int MSG_NPA_END_BANNER = 76;
	private static final int MSG_NPA_NOTICEVIEW = 77;
	private static final int MSG_NPA_FAQ = 78;
	private static final int MSG_NPA_CUSTOMERCENTER = 79;
	private static final int MSG_NPA_COUPON = 80;
	private static final int MSG_INO_OPEN_DOWNLOAD = 81;
	private static final int MSG_KAKAO_LOGIN = 82;
	private static final int MSG_KAKAO_LOGOUT = 83;
	private static final int MSG_KAKAO_UNREGISTER = 84;
	private static final int MSG_KAKAO_GET_FRIEND = 85;
	private static final int MSG_KAKAO_GET_INVITE = 86;
	private static final int MSG_GET_URL_IMAGEDATA = 87;
	private static final int MSG_NPA_UNREGISTER = 88;
	private static final int MSG_NPA_RECOVER = 89;
	private static final int MSG_CHATTING_VIEW_REMOVE_DATA = 90;
	private static final int MSG_CONSUME_PURCHASE_START = 91;
	private static final int MSG_CONSUME_PURCHASE_SUCCESS = 92;
	private static final int MSG_ALREADY_PURCHASEITEMS_START = 93;
	private static final int MSG_ALREADY_PURCHASEITEMS_SUCCESS = 94;
	private static final int MSG_CONSUME_PURCHASE_PID_START = 95;
	private static final int MSG_CONSUME_PURCHASE_PID_SUCCESS = 96;
	private static final int MSG_LINKTOMARKET = 97;
	private static final int MSG_TITLE_TERMS_PLATE = 98;
	private static final int MSG_TITLE_LOGIN = 99;
	private static final int MSG_TITLE_BASE_PLATE = 100;
	private static final int MSG_PRODUCTPRICES_START = 101;
	private static final int MSG_PRODUCTPRICES_PRODUCT = 102;
	private static final int MSG_TSI_LOGIN = 103;
	private static final int MSG_TSI_LOGIN_RESULT = 104;
	private static final int MSG_TALKINGDATA_SETACCOUNT = 105;
	private static final int MSG_TALKINGDATA_ONCHARGEREQUEST = 106;
	private static final int MSG_TALKINGDATA_ONCHARGESUCCESS = 107;
	private static final int MSG_TALKINGDATA_ONREWARD = 108;
	private static final int MSG_TALKINGDATA_ONPURCHASE = 109;
	private static final int MSG_TALKINGDATA_ONUSE = 110;
	private static final int MSG_TALKINGDATA_ONBEGIN = 111;
	private static final int MSG_TALKINGDATA_ONCOMPLETED = 112;
	private static final int MSG_TALKINGDATA_ONFAILED = 113;
	private static final int MSG_TALKINGDATA_ONEVENT = 114;
	private static final int MSG_TALKINGDATAAPPCPA_ONREGISTER = 115;
	private static final int MSG_HELP_ON = 116;
	private static final int MSG_TALKINGDATAAPPCPA_ONLOGIN = 117;
	private static final int MSG_TALKINGDATAAPPCPA_ONPLACEORDER = 118;
	private static final int MSG_TALKINGDATAAPPCPA_ONORDERPAYSUCC = 119;
	private static final int MSG_TALKINGDATAAPPCPA_ONCREATEROLE = 120;
	private static final int MSG_TALKINGDATAAPPCPA_ONPAY = 121;
	private static final int MSG_METAPS_TRACKEVENT = 122;
	private static final int MSG_METAPS_TRACKPURCHASE = 123;
	private static final int MSG_METAPS_TRACKSPEND = 124;
	private static final int MSG_CHANECK_ENGINE_CONNECTION = 125;
	private static final int MSG_GOOGLEANALYTICS_SENDSCREEN = 126;
	private static final int MSG_GOOGLEANALYTICS_SENDEVENT = 127;
	private static final int MSG_GOOGLEANALYTICS_SENDTRANSACTIONITEM = 128;
	private static final int MSG_APPSFLYER_SENDSCREEN = 129;
	private static final int MSG_APPSFLYER_SENDEVENT = 130;
	private static final int MSG_APPSFLYER_TRACKEVENT = 131;
	private static final int MSG_MAPLE_CALL_QUANEMEX = 132;
	private static final int MSG_INO_RESOLVE_ALREADYLOGINED = 133;
	private static final int MSG_TSI_PAY = 134;

	/**
	 * Default text for the network wait dialog, used whenever networkPopupMessage is null when the
	 * dialog is built.
	 */
	public static final String mNetWaitingStr = "Please Wait...";
	
	/* Members*/
	Activity activity			=	null;
	/* UI Controls */
	private FrameLayout parentLayout	=	null;
	/**
	 * Target of the login, banner, notice, terms and tracking forwards in handleMessage. It is set
	 * by Init and must not be null when those messages arrive.
	 */
	private MapleLive mapleLive = null;
	/**
	 * isView skips this child when it looks for a visible overlay, so the game surface itself
	 * never counts as an open view.
	 */
	public OpenGLSurfaceView m_GLSurfaceView = null;

	/**
	 * Every posting method sends through this handler, so any posting call made before Init throws
	 * a NullPointerException.
	 */
	public Handler mHandler = null;

	/**
	 * Created once, on the first MSG_FADE_ON, and kept as a child of parentLayout with id
	 * VIEWID_FADE. Later fades only reset it and toggle its visibility instead of inflating again.
	 */
	private FadeView fadeView = null;
	/**
	 * The ProgressDialog shown for the network wait popup. It is rebuilt on each
	 * MSG_NETCON_POPUP_ON that finds waitDialogShowing false.
	 */
	private ProgressDialog waitDialog = null;
	/**
	 * Stops repeated MSG_NETCON_POPUP_ON messages from stacking dialogs. It becomes true when a
	 * dialog is shown and false only when MSG_NETCON_POPUP_OFF dismisses it.
	 */
	private boolean waitDialogShowing = false;
	public ProgressBar mProgressbar		=	null;

	/**
	 * CallDialog writes these three fields before posting. The MSG_DIALOGTEST_ON case reads
	 * dialogMessage from here and takes its button label from msg.obj instead.
	 */
	private String dialogTitle = null;
	private String dialogMessage = null;
	private String dialogButtonText = null;
	/**
	 * showMaxDialog writes this pair. onCreateDialog formats them as "(current/max)", for example
	 * 21 and 20 become "(21/20)".
	 */
	private int currentInputCount = 0;
	private int maxInputCount = 0;
	/**
	 * Text for the network wait dialog. It is read when the dialog is built, not when the request
	 * is posted, so the last value written before the handler runs is the one shown.
	 */
	private String networkPopupMessage = null;
	/**
	 * Starts as an empty string so the equals check in MSG_HELP_ON never meets null. It keeps the
	 * last help text handed to HelpImageAdapter.
	 */
	private String helpText = new String("");

	// Current Layout ID.
	private int currentViewId = 0;
	/**
	 * currentViewId, just above, holds the id of the topmost tracked view or of the dialog being
	 * shown. It drives onCreateDialog, dispatchKeyEvent, isView and the early exits of the
	 * relogin, loading and send/receive handlers. messagePending is set by each posting method and
	 * cleared at the end of handleMessage. It lets isView report an overlay that is still queued
	 * when parentLayout has no children yet.
	 */
	private boolean messagePending = false;

	/*    Chatting View Members*/
	private ImageView[] speakerImages	=	null;
	TextView titleText		=	null;	
	TextView infoText		=	null;	
	ScrollView scrollView	=	null;	
	/**
	 * Loading dialog shown while a video prepares. MSG_ADDVIDEOVIEW creates it only when it is
	 * null, and closeWebview dismisses and clears it only if it is showing at that moment.
	 */
	ProgressDialog movieDialog		=	null;	
			
	/* Web View Members */			
	WebView		webView				=	null; 
	/**
	 * The notice web view and its return button, close button and title are set together when
	 * MSG_ADDWEBVIEW inflates the layout. closeWebview clears them together and treats any one of
	 * them being null as nothing to close.
	 */
	Button		webReturnButton		=	null; 
	Button		webCloseButton		=	null; 
	TextView	webTitleText		=	null; 
	/**
	 * Close button and image view of the image notice overlay. closeWebNotiImage clears both.
	 */
	ImageButton notiCloseButton		=	null;
	ImageView   notiImageView		=	null;
	/**
	 * Bitmap downloaded by checkAddWebImageNoti and displayed by MSG_ADDWEBIMAGENOTI. It is
	 * recycled before each new download and again in closeWebNotiImage.
	 */
	Bitmap		notiBitmap			=	null;
	
	/* Video View Members */	
	VideoView	videoView			=	null; 
	/**
	 * The video view and its skip button are set by MSG_ADDVIDEOVIEW. clossVideoView does nothing
	 * unless both are non-null.
	 */
	Button		videoSkipButton		=	null; 
	
	LinearLayout spareLayout = null;
	/* Info View Members */
	LinearLayout buildInfoLayout;
	/**
	 * Text area of the info overlay. It is filled with the build description each time MSG_INFO_ON
	 * inflates a new info view.
	 */
	TextView buildInfoText;		
	/* Relogin View Members */
	ImageButton reloginButton = null;
	ImageButton gameCloseButton = null;
	/* Loading View Members */
	TextView tipText = null;
	/**
	 * Tip buttons of the loading overlay. MSG_GAMELOADING_OFF clears them together with gameTip.
	 */
	Button tipButton0 = null;
	Button tipButton1 = null;

	/**
	 * Created by SetOnGameLoading on the calling side before the message is posted, because
	 * MSG_GAMELOADING_ON reads a tip from it. MSG_GAMELOADING_OFF clears it.
	 */
	GameTip gameTip = null;
	
	/* Edit Text Members */
	private EditText editText = null;
	
	private Button spareButton = null;
	
	CustomKeyboard customKeyboard	=	null;
	
	/**
	 * Created the first time MSG_CHATTING_ADD_SUCCESS inflates the chat layout. Several chat cases
	 * dereference it without checking for null, so they depend on that message having been handled
	 * first.
	 */
	ChattingView chattingView;
	
	/**
	 * Digit images currently attached to the layout_options row. They are removed and rebuilt on
	 * every speaker count update that runs while the all tab is active.
	 */
	ImageView speakerDigit1	=	null;
	ImageView speakerDigit2	=	null;
	ImageView speakerDigit3	=	null;
	
	/**
	 * If this dialog is showing when MSG_CHATTING_VIEW_HIDE_SUCCESS runs, it is hidden before the
	 * chat view is hidden.
	 */
	Dialog	dialog					=	null;											

	// Last memory usage reported to the debug view
	private int lastMemoryUsage = 0;
	int spareCount = 0;

	/**
	 * One listener instance shared by both buttons of the info overlay.
	 */
	View.OnTouchListener touchListener = new TabButtonTouchListener(this);
		
	/**
	 * Static, so its value does not depend on the instance. MSG_ADDVIDEOVIEW resets it to 0 for
	 * each new video view, and any other value comes from SetVideoViewState callers.
	 */
	private static int videoViewState = 0;

	private static ViewController instance = null;

	/**
	 * Creates the controller on the first call and returns that same object afterwards. The null
	 * check and the assignment are not synchronized.
	 */
	public static ViewController GetInstens()
	{
		if (instance == null)
			instance = new ViewController();

		return instance;
	}
	
	/**
	 * Scales a coordinate from a 1280 by 720 design space to real screen pixels, using screen
	 * height when isHeight is true and width otherwise. Multiplying before dividing keeps integer
	 * precision, for example 640 on a 1920-wide screen gives 640*1920/1280 = 960. Very large
	 * inputs could overflow int before the division.
	 */
	public static int PixelFrom240DPByGameSize( int x_dp, boolean isHeight )
	{
		if ( isHeight == true ) {
			x_dp = ( x_dp * MapleLive.m_ScreenHeight / 720 );
		} else {
			x_dp = ( x_dp * MapleLive.m_ScreenWidth / 1280 );
		}		
		return x_dp;
		
	}
	/**
	 * The inverse of PixelFrom240DPByGameSize, turning screen pixels back into 1280 by 720 design
	 * units. Integer division truncates, for example 100 pixels on a 1920-wide screen gives
	 * 100*1280/1920 = 66. A screen size of zero would divide by zero.
	 */
	public static int DPFrom240DPByGameSize( int x_dp, boolean isHeight )
	{
		if(isHeight == true)
		{
			x_dp =	(x_dp * 720)/MapleLive.m_ScreenHeight;
		}
		else
		{
			x_dp =	(x_dp * 1280)/MapleLive.m_ScreenWidth;
		}
		return x_dp;
	}
	/**
	 * Private so that GetInstens is the only way to get an instance; every field keeps its
	 * declared default until Init and setParent run.
	 */
	private ViewController()
	{
	}

	/**
	 * Find a child view in parent layout by id.
	 * 
	 * @param id Child view id.
	 * @return Returns a view if found else returns null.
	 */
	private View findChildView( int id )
	{
		// Looks only at direct children of parentLayout and returns the first one whose id
		// matches, or null if none does. Any exception, such as parentLayout still being null, is
		// logged and also ends in null.
		try
		{
			for ( int i = 0; i < parentLayout.getChildCount(); i++ )
			{
				View child = parentLayout.getChildAt(i);
				if ( child.getId() == id )
				{
					return child;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.v( "MapleLive", "!!!!!!!!!!!!!!!removeView err : " + id );
		}

		return null;
	}

	/**
	 * Update current view id when a view is closed or removed.
	 */
	final void updateCurrentViewId()
	{
		// FrameLayout draws its last child on top. bringToFront moves a child to the end of the
		// list, so the last child is the most recently added or raised view. An empty layout
		// resets the id to 0.
		currentViewId = 0;
		if ( parentLayout.getChildCount() > 0 )
		{
			currentViewId = parentLayout.getChildAt(parentLayout.getChildCount()-1).getId();
		}
	}

	/**
	 * Append a child view in parent layout.
	 * 
	 * @param view Child view
	 */
	private void addChildView( View view )
	{
		// Records the new view as current before adding it; addView appends, so the new view is
		// drawn on top. There is no check for an existing child with the same id, and a duplicate
		// would hide behind the older one in findChildView lookups.
		currentViewId = view.getId();
		parentLayout.addView(view);
	}

	/**
	 * Remove a child view in parent layout by id.
	 * 
	 * @param id Child view id.
	 */
	final void removeChildView( int id )
	{
		// Passes the child's subtree to CMUtil.recursiveRecycle and requests a garbage collection
		// before detaching it. An id with no match changes nothing. updateCurrentViewId runs in
		// every case, even after a logged exception, so currentViewId always ends up matching the
		// remaining top child.
		try
		{
			View child = findChildView(id);
			if ( child != null )
			{
				CMUtil.recursiveRecycle(child);
				System.gc();
				parentLayout.removeView(child);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.v( "MapleLive", "!!!!!!!!!!!!!!!removeView err : " + id );
		}
		updateCurrentViewId();
	}

	/**
	 * Initiate the view controller.
	 * 
	 * @param activity 	 Game activity.
	 * @param surfaceView Game surface view.
	 * @param handler	 Message handler.
	 * @param mapleLive Game activity.
	 */
	public void Init( Activity activity, OpenGLSurfaceView surfaceView, Handler handler, MapleLive mapleLive )
	{
		// Stores the collaborators used by every other method. Until this runs, posting methods
		// fail on the null mHandler, and handlers that use activity or mapleLive fail too.
		this.activity = activity;
		m_GLSurfaceView = surfaceView;
		mHandler = handler;		
		this.mapleLive = mapleLive;
	}

	/**
	 * Set the layout that holds all child views.
	 */
	public void setParent( FrameLayout layout )
	{
		// Sets the container that every overlay is added to and searched in. findChildView, isView
		// and isViewOn all work on its direct children only.
		parentLayout = layout;
	}

	/* -------------------------------------------------------------------------------------------------- */
	/* name		=> SetOnPurchasePopup()
	 * return	=> none
	 * desc		=> In app billing popup
	 */
	public void SetOnPurchasePopup(int productID, String serverName)
	{
		// Cancels any queued purchase start or guide start so that only this purchase is pending.
		// The product id goes in arg1 and the product id plus one in arg2. For example 5 with
		// server "s" later calls startPurchase(5, 6, "s") on the activity cast to
		// MapleLiveStoreInfo.
		messagePending = true;
 		mHandler.removeMessages(MSG_PURCHASE_PLAYSTART);
 		mHandler.removeMessages(MSG_PURCHASE_GUIDESTART);

 		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PURCHASE_PLAYSTART,productID, productID + 1, serverName ), 0);	
	}
	
	/* -------------------------------------------------------------------------------------------------- */
	/* name		=> SetRequestProductPrices()
	 * return	=> none
	 * desc		=> Request the price data of product
	 */
	public void SetRequestProductPrices()
	{
		// As in the other methods here, the log line is written only when Natives.GetIsCheat()
		// returns true. The request then reaches RequestProductPrices on the store activity.
		if(Natives.GetIsCheat() == true)
		{
        	Log.v("MapleLive", "SetRequestProductPrices" );
		}

		messagePending = true;
		mHandler.removeMessages(MSG_PRODUCTPRICES_START);
		mHandler.removeMessages(MSG_PRODUCTPRICES_PRODUCT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PRODUCTPRICES_START), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetConsumePurchase()
	 * return	=> none
	 * desc		=> consume purchase
	 */
	public void SetConsumePurchase(int ticketID)
	{
		// The ticket id travels in arg1 and reaches consumePurchase on the activity cast to
		// MapleLiveStoreInfo. A queued consume for an earlier ticket is dropped.
		messagePending = true;
 		mHandler.removeMessages(MSG_CONSUME_PURCHASE_START);
 		mHandler.removeMessages(MSG_CONSUME_PURCHASE_SUCCESS);

 		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CONSUME_PURCHASE_START, ticketID, 0 ), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetAlreadyPurchaseItems()
	 * return	=> none
	 * desc		=> 기존 결제한 정보가 있는지 검사
	 */
	public void SetAlreadyPurchaseItems()
	{
		// Carries no payload; the handler calls AlreadyPurchaseItems on the store activity.
		messagePending = true;
 		mHandler.removeMessages(MSG_ALREADY_PURCHASEITEMS_START);
 		mHandler.removeMessages(MSG_ALREADY_PURCHASEITEMS_SUCCESS);

 		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ALREADY_PURCHASEITEMS_START), 0);
	}

	/* Consume purchase by product id */
	public void SetConsumePurchasePID( String productID )
	{
		// The product id string travels as msg.obj and reaches consumePurchasePID. A pending
		// request for another id is replaced.
		messagePending = true;
 		mHandler.removeMessages(MSG_CONSUME_PURCHASE_PID_START);
 		mHandler.removeMessages(MSG_CONSUME_PURCHASE_PID_SUCCESS);

 		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CONSUME_PURCHASE_PID_START, productID ), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnNetworkConPopup()
	 * return	=> none
	 * desc		=> Progress popups
	 */
	public void SetOnNetworkConPopup( String showMessage )
	{
		// Removes both the queued on and the queued off messages, so the last of several quick
		// on/off calls is the only one that runs. For example on, then off, before the queue
		// drains shows nothing. The message text is read from the field when the dialog is built.
		messagePending = true;
		networkPopupMessage = showMessage;

		mHandler.removeMessages(MSG_NETCON_POPUP_OFF);
		mHandler.removeMessages(MSG_NETCON_POPUP_ON);

		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETCON_POPUP_ON), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOffNetworkConPopup()
	 * return	=> none
	 * desc		=> Progress popup end
	 */
	public void SetOffNetworkConPopup()
	{
		// Same cancel-both pattern as the on method. The dismiss only happens if a waitDialog has
		// been created at some point.
		messagePending = true;
		mHandler.removeMessages(MSG_NETCON_POPUP_ON);
		mHandler.removeMessages(MSG_NETCON_POPUP_OFF);

		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETCON_POPUP_OFF), 0);
	}

	/* -------------------------------------------------------------------------------------------------- */
	/* name		=> SetOnHelp()
	 * return	=> none
	 * desc		=> Help popup ( infomation )
	 */
	public void SetOnHelp( String information )
	{
		// Shows the network wait dialog first and then queues MSG_HELP_ON with the text. That case
		// copies the text into helpText and queues MSG_HELP_ON2, which dismisses the wait dialog
		// and builds the help gallery. A queued earlier help request is not cancelled here.
		messagePending = true;
		networkPopupMessage = "Loading...";

		SetOnNetworkConPopup(null);
	
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HELP_ON, information), 0);
	}
	/* -------------------------------------------------------------------------------------------------- */
	/* name		=> SetOffHelp()
	 * return	=> none
	 * desc		=> Help popup end
	 */
	public void SetOffHelp()
	{
		// Cancels every stage of a pending help open (MSG_HELP_ON and MSG_HELP_ON2) before queuing
		// the removal. A close issued before the open is handled therefore leaves no help view
		// behind.
		messagePending = true;		
		mHandler.removeMessages(MSG_HELP_ON);
		mHandler.removeMessages(MSG_HELP_ON2);
		mHandler.removeMessages(MSG_HELP_OFF);

		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HELP_OFF), 0);
	}

	/* -------------------------------------------------------------------------------------------------- */
	/* name		=> SetOnNetworkSendingPopup()
	 * return	=> none
	 * desc		=>Progress popups ( network ) 
	 */
	public void SetOnNetworkSendingPopup()
	{
		// Unlike the wait dialog, this popup is an inflated layout added as a child with id
		// VIEWID_SENDRCV. It therefore counts toward isView and currentViewId.
		messagePending = true;
		mHandler.removeMessages(MSG_NETRCV_POPUP_ON);
		mHandler.removeMessages(MSG_NETRCV_POPUP_OFF);

		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETRCV_POPUP_ON), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOffNetworkSendingPopup()
	 * return	=> none
	 * desc		=>Progress popups ( network ) 
	 */
	public void SetOffNetworkSendingPopup()
	{
		// Cancels a queued show so that show-then-hide in quick succession does nothing. The
		// handler removes the VIEWID_SENDRCV child if one exists.
		messagePending = true;
		mHandler.removeMessages(MSG_NETRCV_POPUP_ON);
		mHandler.removeMessages(MSG_NETRCV_POPUP_OFF);

		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETRCV_POPUP_OFF), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnReloginView()
	 * return	=> none
	 * desc		=> auto login view
	 */
	public void SetOnReloginView()
	{
		// The handler does nothing if the relogin view is already on top. It raises an existing
		// one instead of inflating a second.
		messagePending = true;
		mHandler.removeMessages(MSG_RELOGIN_ON);
		mHandler.removeMessages(MSG_RELOGIN_OFF);

		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RELOGIN_ON), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOffReloginView()
	 * return	=> none
	 * desc		=> auto login view end
	 */
	public void SetOffReloginView()
	{
		// The handler removes the relogin view only while it is the topmost tracked view. If
		// something else was added above it, it stays.
		messagePending = true;
		mHandler.removeMessages(MSG_RELOGIN_ON);
		mHandler.removeMessages(MSG_RELOGIN_OFF);

		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RELOGIN_OFF), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnGameLoading()
	 * return	=> none
	 * desc		=> 게임 로딩 뷰 관련함수 구현
	 */
	public void SetOnGameLoading()
	{
		// gameTip must exist before MSG_GAMELOADING_ON runs, because that case reads a tip from
		// it. An existing tip object is reused rather than replaced.
		messagePending = true;
		if ( Natives.GetIsCheat() == true )
		{
			Log.v( "MapleLive", "GameLoading Start ~~~ " );
		}

		if( gameTip == null )
			gameTip = new GameTip();

		mHandler.removeMessages(MSG_GAMELOADING_ON);
		mHandler.removeMessages(MSG_GAMELOADING_OFF);

		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GAMELOADING_ON), 0);
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOffGameLoading()
	 * return	=> none
	 * desc		=> 게임 로딩 뷰 관련함수 구현
	 */
	public void SetOffGameLoading()
	{
		// Cancels a queued show. The handler clears the tip references, removes the loading view
		// and then tells the native side through Natives.LoadingViewClosed.
		messagePending = true;
		if ( Natives.GetIsCheat() == true )
		{
			Log.v( "MapleLive", "GameLoading End ~~~ " );
		}

		mHandler.removeMessages(MSG_GAMELOADING_ON);
		mHandler.removeMessages(MSG_GAMELOADING_OFF);

		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GAMELOADING_OFF), 0);
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnFade()
	 * return	=> none
	 * desc		=> Fade 뷰 온
	 */
	public void SetOnFade()
	{
		// Only a queued fade-on is removed. A step message that is already queued still runs
		// afterwards, against the freshly cleared view.
		messagePending = true;

		mHandler.removeMessages( MSG_FADE_ON );
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADE_ON), 0);
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetIngFade()
	 * return	=> none
	 * desc		=> Fade ING~
	 */
	public void SetIngFade()
	{
		// The first step runs FADE_DELAY_MS later. Each step then re-posts itself until FadeView
		// reports the fade finished. A still-queued fade-on is dropped, so the steps start from
		// whatever state fadeView is in, and do nothing if it was never created.
		messagePending = true;

 		mHandler.removeMessages(MSG_FADE_ING);
		mHandler.removeMessages(MSG_FADE_ON);

 		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADE_ING), FADE_DELAY_MS);
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOffFade()
	 * return	=> none
	 * desc		=> Fade 뷰 오프
	 */
	public void SetOffFade()
	{
		// Removing queued steps stops the re-posting loop before the view is hidden.
		messagePending = true;
		mHandler.removeMessages(MSG_FADE_ING);
 		mHandler.removeMessages(MSG_FADE_OFF);

 		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADE_OFF), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOffInfo()
	 * return	=> none
	 * desc		=> info view OFF
	 */
	public void SetOffInfo()
	{
		// The handler removes the first child with id VIEWID_INFO.
		messagePending = true;
 		mHandler.removeMessages(MSG_INFO_OFF);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_INFO_OFF), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnInfo()
	 * return	=> none
	 * desc		=> info view ON
	 */
	public void SetOnInfo( String versionInfo )
	{
		// Queued info-on messages are not removed, and each one inflates and adds a fresh info
		// view. Back or SetOffInfo then removes one at a time.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_INFO_ON, versionInfo), 0);	
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnNPACoupon()
	 * return	=> none
	 * desc		=> NPA Coupon VIEW
	 */
	public void SetOnNPACoupon()
	{
		// This and the following single-purpose methods post one id with no payload. handleMessage
		// forwards it to the mapleLive method of the matching name, in this case OpenNPACoupon.
		messagePending = true;
 		mHandler.removeMessages(MSG_NPA_COUPON);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_COUPON), 0);	
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnNPACustomerCenter()
	 * return	=> none
	 * desc		=> NPA Customer Center VIEW
	 */
	public void SetOnNPACustomerCenter()
	{
		// The handler calls OpenNPACustomerService on mapleLive.
		messagePending = true;
 		mHandler.removeMessages(MSG_NPA_NOTICEVIEW);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_CUSTOMERCENTER), 0);	
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnNPAFAQView()
	 * return	=> none
	 * desc		=> NPA FAQ VIEW
	 */
	public void SetOnNPAFAQView()
	{
		// The handler calls OpenNPAFAQ on mapleLive.
		messagePending = true;
 		mHandler.removeMessages(MSG_NPA_FAQ);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_FAQ), 0);	
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnNPALoginView()
	 * return	=> none
	 * desc		=> NPA Login VIEW
	 */
	public void SetOnNPALoginView(boolean showCustomerCenter)
	{
		// The flag is autoboxed into msg.obj, and the handler unboxes it for OpenNPALoginView.
		messagePending = true;
 		mHandler.removeMessages(MSG_NPA_LOGINVIEW);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_LOGINVIEW, showCustomerCenter), 0);	
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnNPALogOutView()
	 * return	=> none
	 * desc		=> NPA Logout VIEW
	 */
	public void SetOnNPALogOutView()
	{
		// The handler calls OpenNPALogOutView.
		messagePending = true;
		mHandler.removeMessages(MSG_NPA_LOGOUTVIEW);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_LOGOUTVIEW), 0);	
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnNPANoticeView()
	 * return	=> none
	 * desc		=> NPA Notice VIEW
	 */
	public void SetOnNPANoticeView()
	{
		// The handler calls OpenNpaNoticeView.
		messagePending = true;
		mHandler.removeMessages(MSG_NPA_NOTICEVIEW);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_NOTICEVIEW), 0);	
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnNPAShareView()
	 * return	=> none
	 * desc		=> NPA Share VIEW
	 */
	public void SetOnNPAShareView()
	{
		// The handler calls OpenNpaShareView.
		messagePending = true;
		mHandler.removeMessages(MSG_NPA_SHAREVIEW);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_SHAREVIEW), 0);	
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnNPAStartBannerView()
	 * return	=> none
	 * desc		=> NPA StartBanner VIEW
	 */
	public void SetOnNPAStartBannerView()
	{
		// The handler calls OpenNpaStartBannerView.
		messagePending = true;
		mHandler.removeMessages(MSG_NPA_START_BANNER);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_START_BANNER), 0);	
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnNPAEndBannerView()
	 * return	=> none
	 * desc		=> NPA EndBanner VIEW
	 */
	public void SetOnNPAEndBannerView()
	{
		// The handler calls OpenNpaEndBannerView.
		messagePending = true;
		mHandler.removeMessages(MSG_NPA_END_BANNER);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_END_BANNER), 0);	
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnNPATitleLogin()
	 * return	=> none
	 * desc		=> NPA Title Login
	 */
	public void SetOnNPATitleLogin()
	{
		// The handler calls OpenNPATitleLogin.
		messagePending = true;
		mHandler.removeMessages(MSG_TITLE_LOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TITLE_LOGIN), 0);	
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnGameOverPopup()
	 * return	=> none
	 * desc		=> Game Over Popup
	 */
	public void SetOnGameOverPopup()
	{
		// The handler sets currentViewId to VIEWID_GAMEOVER before showDialog, which is what lets
		// onCreateDialog pick the exit-confirmation branch.
		messagePending = true;
 		mHandler.removeMessages(MSG_GAMEOVERPOPUP_ON);
 		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GAMEOVERPOPUP_ON), 0);	
	}

	/**
	 * x and y are the screen point where the bar should be centred, and they travel in arg1 and
	 * arg2. Nothing queued is removed, so each call produces its own reposition.
	 */
	public void SetOnProgressbar(int x,int y)
	{
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PROGRESSBAR_ON,x,y), 0);	
	}

	/**
	 * Hiding the bar also starts the fade steps through SetIngFade, so the screen fades out right
	 * after a progress wait ends.
	 */
	public void SetOffProgressbar()
	{
		messagePending = true;
		mHandler.removeMessages(MSG_PROGRESSBAR_OFF);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PROGRESSBAR_OFF), 0);	
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetOnNPATitleBasePlate()
	 * return	=> none
	 * desc		=> NPA Title Base Plate
	 */
	public void SetOnNPATitleBasePlate()
	{
		// The handler calls OpenNPATitleBasePlate.
		messagePending = true;
		mHandler.removeMessages(MSG_TITLE_BASE_PLATE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TITLE_BASE_PLATE), 0);	
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> OpenDownloadPage()
	 * return	=> none
	 * desc		=> Open Download Page
	 */
	public void OpenDownloadPage()
	{
		// The handler calls mapleLive.OpenDownloadPage.
		messagePending = true;
		mHandler.removeMessages(MSG_INO_OPEN_DOWNLOAD);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_INO_OPEN_DOWNLOAD), 0);	
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> kakaoLogin()
	 * return	=> none
	 * desc		=> Kakao Login
	 */
	public void kakaoLogin()
	{
		// The handler calls the mapleLive method of the same name.
		messagePending = true;
		mHandler.removeMessages(MSG_KAKAO_LOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_KAKAO_LOGIN), 0);	
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> kakaoLogout()
	 * return	=> none
	 * desc		=> Kakao Logout
	 */
	public void kakaoLogout()
	{
		// The handler calls the mapleLive method of the same name.
		messagePending = true;
		mHandler.removeMessages(MSG_KAKAO_LOGOUT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_KAKAO_LOGOUT), 0);	
	}
	
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> kakaoUnregister(boolean is)
	 * return	=> none
	 * desc		=> Kakao Unregister
	 */
	public void kakaoUnregister(boolean is)
	{
		// The boolean is boxed into msg.obj and unboxed by the handler before it is passed on.
		messagePending = true;
		mHandler.removeMessages(MSG_KAKAO_UNREGISTER);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_KAKAO_UNREGISTER,is), 0);	
	}
	
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> GetKakaoFriendList()
	 * return	=> none
	 * desc		=> Kakao GetKakaoFriendList
	 */
	public void GetKakaoFriendList() 
	{
		// The handler calls mapleLive.GetFriend.
		messagePending = true;
		mHandler.removeMessages(MSG_KAKAO_GET_FRIEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_KAKAO_GET_FRIEND), 0);
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> GetKakaoInvite(String str) 
	 * return	=> none
	 * desc		=> Kakao GetKakaoInvite
	 */
	public void GetKakaoInvite( String str ) 
	{
		// The string reaches sendInviteLinkMessage unchanged. A queued earlier invite is replaced
		// by this one.
		messagePending = true;
		mHandler.removeMessages(MSG_KAKAO_GET_INVITE);
		mHandler.sendMessageDelayed( mHandler.obtainMessage( MSG_KAKAO_GET_INVITE, str ), 0 );
		
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> GetUrlImageData()
	 * return	=> none
	 * desc		=> Request image data from url
	 */
	public void GetUrlImageData( String url ) 
	{
		// The url reaches mapleLive.Connect. A still-queued earlier url is dropped.
		messagePending = true;
		mHandler.removeMessages(MSG_GET_URL_IMAGEDATA);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GET_URL_IMAGEDATA,url), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> NPAUnregister()
	 * return	=> none
	 * desc		=> NPA Unregister
	 */
	public void NPAUnregister()
	{
		// The handler calls NPAUnregisterServer.
		messagePending = true;
		mHandler.removeMessages(MSG_NPA_UNREGISTER);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_UNREGISTER), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> NPARecover()
	 * return	=> none
	 * desc		=> NPA Recover user
	 */
	public void NPARecover()
	{
		// The handler calls NPARecoverUser.
		messagePending = true;
		mHandler.removeMessages(MSG_NPA_RECOVER);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_RECOVER), 0);
	}

	public void OpenNPAresolveAlreadyLoginedUserView()
	{
		// The handler calls the mapleLive method of the same name.
		messagePending = true;
		mHandler.removeMessages(MSG_INO_RESOLVE_ALREADYLOGINED);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_INO_RESOLVE_ALREADYLOGINED), 0);	
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> OpenTermsView()
	 * return	=> none
	 * desc		=> Open Terms view
	 */
	public void OpenTermsView()
	{
		// The handler calls OpenNPAShowTerms.
		messagePending = true;
		mHandler.removeMessages(MSG_TITLE_TERMS_PLATE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TITLE_TERMS_PLATE), 0);	
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> GetStringViewTitle()
	 * return	=> Language name
	 * desc		=> 각 나라별 그에 맞는 언어별 스트링을 가져옴
	 */
	public String GetStringViewTitle()
	{
		// Picks the web view title from the nation code reported by the native side. Code 0 gets a
		// Korean label, codes 1, 2, 3 and 5 get their listed literals, and any other code falls
		// back to "Help".
		String open_title = null;

		switch ( Natives.GetNationCode() )
		{
			case 0:
				open_title = "도움말";
				break;
			case 1:
				open_title = "";
				break;
			case 2:
				open_title = "";
				break;
			case 3:
				open_title = "";
				break;
			case 5:
				open_title = "";
				break;
			default:
				open_title = "Help";
				break;
		}
		
		return open_title;
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> GetStringViewBack()
	 * return	=> Language name
	 * desc		=> 각 나라별 그에 맞는 언어별 스트링을 가져옴
	 */

	public String GetStringViewBack()
	{
		// Code 0 gets a Korean label; every other code, listed or not, yields "Back".
		String back_name = null;
		switch ( Natives.GetNationCode() )
		{
			case 0:
				back_name = "뒤로";
				break;
			case 1:
				back_name = "Back";
				break;
			case 2:
				back_name = "Back";
				break;
			case 3:
				back_name = "Back";
				break;
			case 4:
				back_name = "Back";
				break;
			default:
				back_name = "Back";
				break;
		}
		
		return back_name;
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> GetStringViewClose()
	 * return	=> Language name
	 * desc		=> 각 나라별 그에 맞는 언어별 스트링을 가져옴
	 */
	public String GetStringViewClose()
	{
		// Code 0 gets a Korean label; every other code yields "Close".
		String close_name = null;
		switch ( Natives.GetNationCode() )
		{
			case 0:
				close_name = "닫기";
				break;
			case 1:
				close_name = "Close";
				break;
			case 2:
				close_name = "Close";
				break;
			case 3:
				close_name = "Close";
				break;
			case 5:
				close_name = "Close";
				break;
			default:
				close_name = "Close";
				break;
		}
		
		return close_name;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> CallDialog()
	 * return	=> none
	 * desc		=> 메시지 다이얼로그 뷰
	 */
	public void CallDialog( String setButtonName , String type, String msg, String buttonText )
	{
		// The button label travels as msg.obj, and the texts are stored in fields that the handler
		// reads when it runs. The dialog the handler builds cannot be cancelled, and its only
		// button is wired to DestroyActivityClickListener.
		dialogTitle = type;
		dialogMessage = msg;
		dialogButtonText = buttonText;

		messagePending = true;
		mHandler.removeMessages( MSG_DIALOGTEST_ON );
		
 		mHandler.sendMessageDelayed( mHandler.obtainMessage( MSG_DIALOGTEST_ON, setButtonName ), 0 );	
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> CallWebPage()
	 * return	=> none
	 * desc		=> 외부 브라우저로 웹 페이지 열기
	 */
	public void CallWebPage( String url )
	{
		// The handler opens the url through an ACTION_VIEW intent. If no activity can handle it,
		// startActivity throws, and handleMessage catches and logs the exception.
		messagePending = true;
		mHandler.removeMessages(MSG_OPENWEBPAGE_ON);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_OPENWEBPAGE_ON, url), 0);	
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> callMarketLink()
	 * return	=> none
	 * desc		=> MSG_LINKTOMARKET
	 */
	public void callMarketLink()
	{
		// The handler calls CallMarketLink on the activity cast to MapleLiveStoreInfo.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_LINKTOMARKET), 0);
	}
	
	// 웹 이미지 로드
	public boolean checkAddWebImageNoti( String url )
	{
		// Downloads and decodes the image on the calling thread, so it does blocking network I/O
		// and is meant for a worker thread, not the UI thread. The previous bitmap is recycled
		// first. The result is true once decodeStream returns without throwing, even if it
		// returned null. Any exception clears notiBitmap and gives false.
		if ( Natives.GetIsCheat() == true )
		{
			Log.v("MapleLive", "checkAddWebImageNoti : " + url);
		}
		
		if(notiBitmap != null)
		{
			notiBitmap.recycle();
			notiBitmap = null;
		}
		
		boolean isSuccess = false;
		
		try
		{
			notiBitmap = BitmapFactory.decodeStream(new URL(url).openConnection().getInputStream());
			isSuccess = true;
		}
		catch (Exception e)
		{
			if ( Natives.GetIsCheat() == true )
			{
				Log.v("MapleLive", "load bmp err : " + e.getMessage());
			}
			notiBitmap = null;
			isSuccess = false;
		}
		return isSuccess;
	}

	public void addWebImageNoti( String url )
	{
		// The url travels in obj, but the handler displays whatever notiBitmap holds, so
		// checkAddWebImageNoti has to have loaded it first.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADDWEBIMAGENOTI,url), 0);	
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> addVideoView()
	 * return	=> none
	 * desc		=> Video View Start
	 */
	public void addVideoView( String url )
	{
		// The url becomes the video path. The handler inflates a new video overlay for every
		// message and does not look for an existing one.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADDVIDEOVIEW,url), 0);
		
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> addWebView()
	 * return	=> none
	 * desc		=> Notice 웹 뷰
	 */
	public void addWebView( String url )
	{
		// If a notice web view already exists, the handler raises it and loads the new url into it
		// instead of inflating another.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADDWEBVIEW,url), 0);	
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> closeWebview()
	 * return	=> none
	 * desc		=> Notice 웹 뷰 close
	 */
	public void closeWebview()
	{
		// Returns without doing anything unless all four web references are set, which is the case
		// only between MSG_ADDWEBVIEW and the previous close.
		if( webView == null 
			|| webReturnButton == null
			|| webCloseButton == null
			|| webTitleText == null )
			return;
		
		// The movie dialog is dismissed and cleared only while it is showing; a hidden one keeps
		// its reference.
		if(movieDialog != null )
		{
			if(movieDialog.isShowing() == true)
			{
				movieDialog.dismiss();
				movieDialog = null;
			}
		}
	
		// The view is removed before the native side is told, and the references are cleared last
		// so a second call finds them null and returns early.
		removeChildView(VIEWID_NOTICEWEBVIEW);
		Natives.CloseWebView();
		
		webView				=	null; 
		webReturnButton		=	null; 
		webCloseButton		=	null; 
		webTitleText		=	null; 
		
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> closeWebNotiImage()
	 * return	=> none
	 * desc		=> Notice 이미지 close
	 */
	
	public void closeWebNotiImage()
	{
		// Unlike closeWebview there is no guard, so it also runs when no image notice is open; the
		// removal then finds nothing and recycling a null bitmap is skipped. The same native close
		// call as for the web view follows.
		removeChildView(VIEWID_NOTICEWEBIMAGENOTI);
		
		if ( notiBitmap != null ) notiBitmap.recycle();
		notiBitmap = null;
		
		notiImageView = null;
		notiCloseButton = null;
		Natives.CloseWebView();
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> clossVideoView()
	 * return	=> none
	 * desc		=> Video View End
	 */
	public void clossVideoView()
	{
		// Does nothing unless both video references are set. The references are cleared after the
		// child is removed.
		if( videoView == null 
			|| videoSkipButton == null)
			return;
		
		removeChildView( VIEWID_VIDEOVIEW );
		
		videoView				=	null; 
		videoSkipButton		=	null; 
		
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> SetVideoViewState()
	 * return	=> none
	 * desc		=> 비디오 뷰 상태 저장
	 */
	public void SetVideoViewState(int state)
	{
		// Stores the state in the static field. MSG_ADDVIDEOVIEW resets it to 0, and every other
		// value comes from callers of this method.
		videoViewState = state;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> GetVideoViewState()
	 * return	=> video view state
	 * desc		=> 비디오 뷰 상태 가져옴
	 */
	public int GetVideoViewState()
	{
		return videoViewState;
	}

	/* --------------------------------------------------------------------------------------------------
	 * name		=> keyBoardInsertChannel()
	 * return	=> none
	 * desc		=> Shows a key image on the keyboard layout.
	 */

	public void keyBoardInsertChannel(int x, int y, int w, int h)
	{
		// The x, y, w and h values are used as raw pixel margins and size, without the
		// design-space scaling the text field methods apply. Each call adds another key image to
		// the keyboard layout.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();
		args.setChannel_x( x );
		args.setChannel_y( y );
		args.setChannel_w( w );
		args.setChannel_h( h );
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_KEYBOARD_SHOW, args), 0);
	}

	/* --------------------------------------------------------------------------------------------------
	 * name		=> addKeyboardView()
	 * return	=> none
	 * desc		=> Creates the custom keyboard.
	 */
	public void addKeyboardView( int editTextId)
	{
		// The handler inflates the keyboard layout, adds it as VIEWID_KEYBOARD, and registers
		// CMIME.EditText1 with a new CustomKeyboard.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();
		args.setRegisterEditTextId( editTextId );
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_KEYBOARD_VIEW_ON), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> textFieldShow()
	 * return	=> none
	 * desc		=> text Field 보여주기...
	 */
	public void textFieldShow( int touchX, int touchY )
	{
		// The touch point is in 1280 by 720 design units. The handler scales x by width and y by
		// height before forcing the keyboard open there.
		messagePending = true;
		if(Natives.GetIsCheat() == true)
		{
			Log.v("MapleLive"," textFieldShow() Call ");		
		}
		
		CMIMEArguments args = new CMIMEArguments();
		args.setTouch( touchX, touchY );
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TEXTFIELD_KETBOARDFORCE_ACTIVE, args), 0);
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> resignTextFieldKeyboard()
	 * return	=> none
	 * desc		=> TextField 키보드 숨기기...
	 */
	public void resignTextFieldKeyboard()
	{
		// The handler calls resignTextFieldKeyboard on the CMIME instance.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TEXTFIELD_KETBOARD_RESIGN), 0);
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> setTextField()
	 * return	=> none
	 * desc		=> text Field 셋팅
	 */
	public void setTextField( int x
						,int y
						,int w
						,int h
						, int padType
						, int fontSize
						, int alignment
						, boolean fontTransparent
						, int strLength
						, boolean isLengthIsByteCount)
	{
		// Position and size are in 1280 by 720 design units. The handler scales x and w by screen
		// width and y and h by height, for example (640, 360) on 1920 by 1080 becomes (960, 540).
		// The font and length settings pass through unchanged.
		messagePending = true;
		
		CMIMEArguments args = new CMIMEArguments();
		args.setTextField(x
			,y
			,w
			,h
			,padType
			,fontSize
			,alignment
			,fontTransparent
			,strLength
			,isLengthIsByteCount);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TEXTFIELD_ON, args), 0);
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> setTextFieldText()
	 * return	=> none
	 * desc		=> text Field text셋팅
	 */
	public void setTextFieldText(String text)
	{
		// The text is wrapped in CMIMEArguments and reaches CMIME.setTextFieldText on the UI
		// thread.
		messagePending = true;
		
		CMIMEArguments args = new CMIMEArguments();
		args.setTextFieldText(text);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TEXTFIELD_TEXT_SET, args), 0);
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> setLengthViewPos()
	 * return	=> none
	 * desc		=> text Field 
	 */
	public void setLengthViewPos(int x,int y, int w, int h)
	{
		// Unlike setTextField, these values reach CMIME.setLengthViewPos without any scaling.
		messagePending = true;
		
		CMIMEArguments args = new CMIMEArguments();
		args.setLengthViewPos( x, y ,w , h);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TEXTFIELD_LENGTHVIEW_SET, args), 0);
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> hidingTextField()
	 * return	=> none
	 * desc		=> text Field 보여주고 숨기는 것을 셋팅해주는 함수
	 */
	public void hidingTextField(boolean val)
	{
		// The flag reaches CMIME.hidingTextField through the args object.
		messagePending = true;
		
		CMIMEArguments args = new CMIMEArguments();
		args.hidingTextField(val);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TEXTFIELD_HIDDEN, args), 0);
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> removeTextField()
	 * return	=> none
	 * desc		=> text Field 삭제해주는 함수
	 */
	public void removeTextField()
	{
		// The handler calls CMIME.removeTextField.
		messagePending = true;
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TEXTFIELD_REMOVE), 0);
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> isView()
	 * return	=> boolean
	 * desc		=> 뷰가 살아있는지 죽어있는지 알아보는 함수
	 */
	public boolean isView()
	{

		// Answers whether an overlay is blocking the game. It returns false when there is no
		// parent, when chat or the channel list is on top, when there are no children and nothing
		// is queued, or when character selection is on top. Otherwise it returns true on the first
		// visible child that is not the GL surface and not one of four layouts looked up by
		// resource name. If nothing is attached but a message is still pending, the scan finds
		// nothing and the result is false.
		Boolean ret = false;
		if( parentLayout == null )
			return ret;
		
		if( ( currentViewId == VIEWID_CHATTING ) || ( currentViewId == VIEWID_CHANNEL_LIST ) )
			return ret;
		
		if ((parentLayout.getChildCount() == 0) && !messagePending)
			return ret;

		if(currentViewId == VIEWID_SELECTCHARACTER)
			return ret;
		
		// getIdentifier returns 0 for a name that is not found, so a missing layout name only
		// excludes children whose id is 0.
		int layLoadedIndex = activity.getResources().getIdentifier( "IMELayout", "id", activity.getPackageName() );
		int lyProgressbarIndex = activity.getResources().getIdentifier( "PbLayout", "id", activity.getPackageName() );
		int lySelCharacterGallerylayoutIndex = activity.getResources().getIdentifier( "SelCharacterGallerylayout", "id", activity.getPackageName() );
		int lyLayLoadingIndex = activity.getResources().getIdentifier( "chattingLayout", "id", activity.getPackageName() );
		
		for ( int i = 0; i < parentLayout.getChildCount(); ++i ) 
		{
			if ( ( parentLayout.getChildAt(i).getVisibility() == View.VISIBLE )
					&& !parentLayout.getChildAt(i).equals( m_GLSurfaceView )
					&& !( parentLayout.getChildAt(i).getId() == layLoadedIndex )
					&& !( parentLayout.getChildAt(i).getId() == lyProgressbarIndex )
					&& !( parentLayout.getChildAt(i).getId() == lySelCharacterGallerylayoutIndex )
					&& !( parentLayout.getChildAt(i).getId() == lyLayLoadingIndex ) )
			{
				ret = true;
				break;
			}
		}
		
		return ret;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> isViewOn()
	 * return	=> boolean
	 * desc		=> 뷰가 살아있는지 죽어있는지 알아보는 함수
	 */
	public boolean isViewOn( int uViewID )
	{
		// Returns true when any direct child of parentLayout has the given id, whatever its
		// visibility. With no children the result is false whether or not a message is pending.
		Boolean ret = false;
		if( parentLayout == null )
			return ret;
		
		if ((parentLayout.getChildCount() == 0) && !messagePending)
			return ret;
		
	
		for ( int i = 0; i < parentLayout.getChildCount(); ++i ) 
		{
			if( parentLayout.getChildAt(i).getId() == uViewID )
			{
				ret = true;
				break;
			}
		}
		
		return ret;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> setTextView()
	 * return	=> none
	 * desc		=> text view 셋팅   
	 */
	public void setTextView(int x
							, int y
							, int w
							, int h
							, int alignment
							, int fontSize)
	{
		// As with setTextField, the handler scales x and w by width and y and h by height. It
		// passes fontSize before alignment to CMIME.setTextView.
		messagePending = true;
		CMIMEArguments args = new CMIMEArguments();
		
		args.setTextView(x, y, w, h, alignment, fontSize);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TEXTVIEW_ON, args), 0);
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> setTextViewText()
	 * return	=> none
	 * desc		=> text view text셋팅   
	 */
	public void setTextViewText(String text)
	{
		// The text reaches CMIME.setTextViewText on the UI thread.
		messagePending = true;
		
		CMIMEArguments args = new CMIMEArguments();
		args.setTextViewText(text);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TEXTVIEW_TEXT_SET, args), 0);
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> hidingTextView()
	 * return	=> none
	 * desc		=> text view 셋팅   
	 */
	public void hidingTextView(boolean val)
	{
		// The flag reaches CMIME.hidingTextView.
		messagePending = true;
		
		CMIMEArguments args = new CMIMEArguments();
		args.hidingTextView(val);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TEXTVIEW_HIDDEN, args), 0);
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> resignTextViewKeyboard()
	 * return	=> none
	 * desc		=> TextView  키보드 숨기기...
	 */
	public void resignTextViewKeyboard()
	{
		// The handler calls resignTextViewKeyboard on the CMIME instance.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TEXTVIEW_KETBOARD_RESIGN), 0);
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> removeTextView()
	 * return	=> none
	 * desc		=> text view viewRelease!   
	 */
	public void removeTextView()
	{
		// The handler calls CMIME.removeTextView.
		messagePending = true;
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TEXTVIEW_REMOVE), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> showMaxDialog()
	 * return	=> none
	 * desc		=> 입력 글자 수 초과 다이얼로그
	 */
	public void showMaxDialog( int inputCount, int maxCount )
	{
		// The counts are stored before posting because onCreateDialog reads them from the fields,
		// not from the message.
		messagePending = true;
		currentInputCount = inputCount;
		maxInputCount = maxCount;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_MAXDIALOG_ON), 0);
	}

	public void removeMaxDialog()
	{
		// The handler calls activity.removeDialog. Managed dialogs are otherwise built only once,
		// and removing this one makes the next showMaxDialog rebuild it with the new counts.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_MAXDIALOG_REMOVE), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> showUnsupportLangDialog()
	 * return	=> none
	 * desc		=> 지원하지 않는 문자 입력 다이얼로그
	 */
	public void showUnsupportLangDialog()
	{
		// The handler sets currentViewId to VIEWID_UNSUPPROTLANGDIALOG before showDialog, so
		// onCreateDialog builds the unsupported-character message.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_UNSUPPROTLANGDIALOG_ON), 0);
	}

	public void removeUnsupportLangDialog()
	{
		// Removing the managed dialog makes the next show rebuild it. That matters if the locale
		// changed in between.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_UNSUPPROTLANGDIALOG_REMOVE), 0);
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> UpdateDebugInfo()
	 * return	=> none
	 * desc		=> 디버그 뷰 메모리 정보 갱신
	 */
	public void UpdateDebugInfo()
	{
		// Unlike the other posting methods this does not set messagePending. Removing the queued
		// request keeps at most one refresh waiting.
		mHandler.removeMessages(MSG_UPDATE_DEBUGINFO);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_UPDATE_DEBUGINFO), 0);
	}
	
	/* -------------------------------------------------------------------------------------------------- */
	/* name		=> FadeView
	 * return	=> none 
	 * desc		=> 화면을 검게 만들던 페이드 뷰
	 */
	class FadeView extends View
	  {
	    /**
	     * FadeView fills its whole area with black and lowers the alpha one step per fade() call.
	     * alpha = 255 - frame*25, so frames 0 to 9 give 255 down to 30. After the tenth call frame
	     * reaches 10 and isFading turns false.
	     */
	    private static final int FADE_FRAMES = 10;
	    private static final int ALPHA_STEP = 25;
	    private int frame = 0;
	    /**
	     * Starts as opaque black. Only its alpha changes afterwards.
	     */
	    private final Paint paint = new Paint();
	    private int width;
	    private int height;
	    /**
	     * Read by the MSG_FADE_ING case after each step to decide between re-posting the step and
	     * ending the fade.
	     */
	    boolean isFading;
	    final ViewController controller;

	    public FadeView (ViewController controller, Context context)
	    {
	      super(context);
	      this.controller = controller;
      
	      // Dithering smooths the banding of a translucent black fill.
	      paint.setDither(true);
	      paint.setARGB(255, 0, 0, 0);
	    }
    
	    public void clear()
	    {
		// Back to fully opaque with the frame counter at 0, which MSG_FADE_ON does before showing
		// the view.
		paint.setAlpha(255);
		frame = 0;
		invalidate();
	    }

	    public void fade()
	    {
	      // Uses the frame value before incrementing it, for example frame 4 gives alpha 255 - 100
	      // = 155, and only then moves to the next frame.
	      paint.setAlpha(255 - frame*ALPHA_STEP);

	      invalidate();

	      frame++;
	      isFading = frame < FADE_FRAMES;
	    }

	    @Override
	    protected void onDraw (Canvas canvas)
	    {
		    // width and height come from onSizeChanged and are 0 before the first layout, so
		    // nothing is drawn until the view has been sized.
		    canvas.drawRect(0, 0, width, height, paint);
	    }

	    @Override
	    protected void onSizeChanged (int w, int h, int oldw, int oldh)
	    {
	      width = w;
	      height = h;
      
	      // A size change restarts the counter, so the next fade step draws fully opaque again and
	      // the fade starts over.
	      frame = 0;
	    }
	  }
	
	/*	--------------------------------------------------------------------------------------------------
	 * function		=> onActivityResult()
	 * return		=> none
	 */
	public void onActivityResult( int requestCode , int resultCode, Intent data )
	{
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * function		=> dispatchKeyEvent( KeyEvent event)
	 * return		=> true
	 * desc			=> BACK 키로 현재 뷰 닫기
	 */
	public boolean dispatchKeyEvent( KeyEvent event )
	{
		// Returns true for every event, so all keys are consumed here, but only a back-key press
		// acts. Info and help are removed directly, the notice web view and the image notice go
		// through their close routines, and video, channel list and chat swallow the key without
		// any change.
		if ( event.getAction() == KeyEvent.ACTION_DOWN 
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK )
		{
			if ( currentViewId == VIEWID_INFO 
					|| currentViewId == VIEWID_HELP )
			{
				removeChildView( currentViewId );
			}
			else if ( currentViewId == VIEWID_NOTICEWEBVIEW )
			{
					closeWebview();
			}
			else if ( currentViewId == VIEWID_NOTICEWEBIMAGENOTI )
			{
					closeWebNotiImage();
			}
			else if ( currentViewId == VIEWID_VIDEOVIEW )
			{
			}
			else if ( currentViewId == VIEWID_CHANNEL_LIST)
			{
			}
			else if ( currentViewId == VIEWID_CHATTING )
			{
			}
		}
		return true;
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> isShowChatView()
	 * return	=> boolean
	 * desc		=> 채팅이 UI가 나와있는지 
	 */
	public Boolean isShowChatView()
	{
		// Always tells the native side that chat is off. The result is false only when a visible
		// chat view was found and hidden by this call. If there is no chat view, or it was already
		// gone, the result is true. Hiding also clears the channel-change flag.
		View child = findChildView( VIEWID_CHATTING );
		
		Natives.SetChattingViewOff( true );
		
		Boolean val = true;
		
		if ( child != null )
		{
			if ( child.getVisibility() != View.GONE )
			{
				child.setVisibility( View.GONE );
				if ( ChattingView.isChanelChange == true )
				{
					ChattingView.isChanelChange = false;
				}
				val = false;
			}
		}

		return val;
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> reduceChattingView()
	 * return	=> none
	 * desc		=> 채팅창 축소
	 */
	public void reduceChattingView()
	{
		// handleMessage has no work for this id beyond reaching the end of the switch, which
		// clears messagePending.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATTING_REDUCE_SUCCESS), 0);	
	}

	/*	--------------------------------------------------------------------------------------------------
	 * name		=> increaseChattingView()
	 * return	=> none
	 * desc		=> 채팅창 확대
	 */
	public void increaseChattingView()
	{
		// Same as reduceChattingView: the case is empty, and handling it only clears
		// messagePending.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATTING_INCREASE_SUCCESS), 0);	
	}
	 
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> addChattingView()
	 * return	=> none
	 * desc		=> 채팅창 Open 되었을때 
	 */
	public void addChattingView(Boolean isChannelVisible, Boolean isDungeon)
	{
		// The two flags are packed into arg1 (channel tab shown) and arg2 (dungeon), each 1 or 0;
		// for example visible and not in a dungeon is (1, 0). Comparing a null Boolean with true
		// unboxes it and throws.
		messagePending = true;
		
		if(isChannelVisible == true )
		{
			if( isDungeon == true ){
				mHandler.sendMessageDelayed( mHandler.obtainMessage( MSG_CHATTING_ADD_SUCCESS, 1 , 1 ), 0 );
			}
			else{
				mHandler.sendMessageDelayed( mHandler.obtainMessage( MSG_CHATTING_ADD_SUCCESS, 1 , 0 ), 0 );
			}
		}
		else
		{
			if( isDungeon == true ){
				mHandler.sendMessageDelayed( mHandler.obtainMessage( MSG_CHATTING_ADD_SUCCESS, 0 , 1 ), 0 );
			}
			else {
				mHandler.sendMessageDelayed( mHandler.obtainMessage( MSG_CHATTING_ADD_SUCCESS, 0 , 0 ), 0 );
			}

		}
	}

	/**
	 * The count is shown as digit images only while the all tab is active. It is stored on
	 * chattingView in every case.
	 */
	public void setSpeakerCount( int speakerCount )
	{
		messagePending = true;
		CMIMEArguments args = new CMIMEArguments();
		args.setSpeakerCount( speakerCount );
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SPEAKER_COUNT_SUCCESS, args), 0);
	}

	/**
	 * The handler shows the guild tab unless the state is 0, 3 or 4.
	 */
	public void setGuildName(String guildName, int guildState)
	{

		messagePending = true;
		CMIMEArguments args = new CMIMEArguments();
		args.setGuildName( guildName );
		args.setGuildState( guildState );
		mHandler.sendMessageDelayed(mHandler.obtainMessage( MSG_GUILD_NAME_SUCCESS, args), 0);	
	}
	
	public void selectedFriend(String selectedFriend, int selectedIndex)
	{
		messagePending = true;
		CMIMEArguments args = new CMIMEArguments();
		args.setSelectedFriend( selectedFriend, selectedIndex );
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SELECTED_FRIEND_SUCCESS, args), 0);	
	}
	
	/**
	 * cName is the channel label and wName the server name. Both are stored on chattingView after
	 * the label is updated.
	 */
	public void setChanelName(String cName, String wName)
	{
		messagePending = true;
		CMIMEArguments args = new CMIMEArguments();
		args.setChanelName( cName );
		args.setServerName( wName );
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHANEL_NAME_SUCCESS, args), 0);
	}

	/**
	 * The handler reads channelCount entries from both arrays, so each must hold at least that
	 * many. The page count is derived from totalCount.
	 */
	public void setChannelList(int totalCount, int channelCount, int[] channelNames, int[] peopleChannel)
	{
		messagePending = true;
		CMIMEArguments args = new CMIMEArguments();
		args.setChannelCount( channelCount );
		args.setChannelTotalCount( totalCount );
		args.setChanelNameList( channelNames );
		args.setPeopleChannel( peopleChannel );
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHANNEL_LIST_ON, args), 0);
	}

	/**
	 * chatType travels in arg1 and the dungeon flag in arg2 as 1 or 0. The handler sets the static
	 * isDungeon and then calls changeType.
	 */
	public void setChatType(int chatType, boolean isDungeon)
	{
		messagePending = true;
		if ( isDungeon )
		{
			mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHANNEL_SWITCH_CHATTING_TYPE, chatType, 1), 0);
		}
		else
		{
			mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHANNEL_SWITCH_CHATTING_TYPE, chatType, 0), 0);
		}
	}
	
	/**
	 * The handler files the message into the per-tab stores and adds it to the visible list of
	 * each active tab that accepts its type. If no chat view exists, it is stored only.
	 */
	public void receivedMessage(String nick, String chatMessage, Consts.ChatMessageType msgType, Consts.ChatMessageType msgFrom)
	{
		messagePending = true;
		CMIMEArguments messageArgs = new CMIMEArguments();
		messageArgs.setSendUser( nick );
		messageArgs.setChat_message( chatMessage );
		messageArgs.setChat_msgType( msgType );
		messageArgs.setMsgFrom( msgFrom );
		mHandler.sendMessageDelayed(mHandler.obtainMessage( MSG_CHATTING_VIEW_RECEIVE_MESSAGE, messageArgs), 0);	
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> removeSpeakerView()
	 * return	=> none
	 * desc		=> 스피커 숫자 이미지 삭제
	 */
	public void removeSpeakerView()
	{
		// The handler removes the images recorded in speakerImages from the layout_options row.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATTING_SPEAKER_IMEGE_REMOVE), 0);	
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> removeChatData()
	 * return	=> none
	 * desc		=> 채팅 데이터 초기화
	 */
	public void removeChatData()
	{
		// The handler resets the stored messages, line counts, guild and selected-friend state,
		// and the tab flags back to the general tab. It does this only while a chat view exists.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATTING_VIEW_REMOVE_DATA), 0);	
	}
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> hideChattingView()
	 * return	=> none
	 * desc		=> 채팅창 숨기기
	 */

	public void hideChattingView()
	{
		// The handler hides any showing dialog, marks chat off on the native side and sets the
		// chat view to GONE.
		messagePending = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATTING_VIEW_HIDE_SUCCESS), 0);	
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> AppsFlyer_SendScreen()
	 * return	=> none
	 * desc		=> 
	 */
	public void AppsFlyer_SendScreen(String m_AnalyticsScreen)
	{
		// Like every tracking method below, it copies its arguments into a fresh CMIMEArguments
		// and removes any queued message of the same id. Two calls of one kind made before the
		// queue drains therefore deliver only the second. The handler unpacks the fields in the
		// same order for the mapleLive method of the same name.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_AnalyticsScreen		= m_AnalyticsScreen;

		mHandler.removeMessages(MSG_APPSFLYER_SENDSCREEN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPSFLYER_SENDSCREEN, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> AppsFlyer_SendEvent()
	 * return	=> none
	 * desc		=> 
	 */
	public void AppsFlyer_SendEvent(String m_AnalyticsAction, String m_AnalyticsLabel)
	{
		// Action and label are the only fields set. A queued event of this kind that has not run
		// yet is replaced.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_AnalyticsAction	= m_AnalyticsAction;
		args.m_AnalyticsLabel	= m_AnalyticsLabel;

		mHandler.removeMessages(MSG_APPSFLYER_SENDEVENT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPSFLYER_SENDEVENT, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> AppsFlyer_SendEcommerceItem()
	 * return	=> none
	 * desc		=> 
	 */
	public void AppsFlyer_SendEcommerceItem(double m_AnalyticsPrice, String m_AnalyticsCurrencyCode)
	{
		// Price and currency code reach the mapleLive method of the same name. A pending earlier
		// item is dropped.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_AnalyticsPrice				= m_AnalyticsPrice;
		args.m_AnalyticsCurrencyCode		= m_AnalyticsCurrencyCode;

		mHandler.removeMessages(MSG_APPSFLYER_TRACKEVENT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPSFLYER_TRACKEVENT, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> GoogleAnalytics_SendScreen()
	 * return	=> none
	 * desc		=> 
	 */
	public void GoogleAnalytics_SendScreen(String m_AnalyticsScreen)
	{
		// Only the screen name is set, and an unhandled earlier screen report is replaced.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_AnalyticsScreen		= m_AnalyticsScreen;

		mHandler.removeMessages(MSG_GOOGLEANALYTICS_SENDSCREEN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GOOGLEANALYTICS_SENDSCREEN, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> GoogleAnalytics_SendEvent()
	 * return	=> none
	 * desc		=> 
	 */
	public void GoogleAnalytics_SendEvent(String category, String m_AnalyticsAction, String m_AnalyticsLabel, int m_AnalyticsValue)
	{
		// The four event fields reach the mapleLive method in category, action, label, value
		// order.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_AnalyticsCategory	= category;
		args.m_AnalyticsAction		= m_AnalyticsAction;
		args.m_AnalyticsLabel		= m_AnalyticsLabel;
		args.m_AnalyticsValue		= m_AnalyticsValue;

		mHandler.removeMessages(MSG_GOOGLEANALYTICS_SENDEVENT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GOOGLEANALYTICS_SENDEVENT, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> GoogleAnalytics_SendEcommerceItem()
	 * return	=> none
	 * desc		=> 
	 */
	public void GoogleAnalytics_SendEcommerceItem(String m_AnalyticsTransactionID, String m_AnalyticsName, String m_AnalyticsSku, String m_AnalyticsCategory, double m_AnalyticsPrice, int m_AnalyticsQuantity, String m_AnalyticsCurrencyCode)
	{
		// All seven item fields reach the mapleLive method in the same order they are accepted
		// here.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_AnalyticsTransactionID		= m_AnalyticsTransactionID;
		args.m_AnalyticsName				= m_AnalyticsName;
		args.m_AnalyticsSku					= m_AnalyticsSku;
		args.m_AnalyticsCategory			= m_AnalyticsCategory;
		args.m_AnalyticsPrice				= m_AnalyticsPrice;
		args.m_AnalyticsQuantity			= m_AnalyticsQuantity;
		args.m_AnalyticsCurrencyCode		= m_AnalyticsCurrencyCode;

		mHandler.removeMessages(MSG_GOOGLEANALYTICS_SENDTRANSACTIONITEM);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GOOGLEANALYTICS_SENDTRANSACTIONITEM, args), 0);

		return;
	}
	 
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> NPAConnectCheck();
	 * return	=> none
	 * desc		=> 
	 */
	public void NPAConnectCheck()
	{
		// The handler calls CheckNPAConnectioin on mapleLive.
		messagePending = true;
		mHandler.removeMessages(MSG_CHANECK_ENGINE_CONNECTION);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHANECK_ENGINE_CONNECTION), 0);	
	}
	 
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> CallAdFresca();
	 * return	=> none
	 * desc		=> 
	 */
	public void CallAdFresca( int action	)
	{
		// The action travels in arg1 with arg2 set to 0. The handler only logs the pair, and only
		// when Natives.GetIsCheat() is true. Nothing queued is removed.
		messagePending = true;

		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADFRESCA_EVENT, action, 0), 0);	
	}
	 
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> CallAdFrescaLevelChanged();
	 * return	=> none
	 * desc		=> 
	 */
	public void CallAdFrescaLevelChanged( int level	)
	{
		// An arg1 of -1 tells this call apart from an action, and the level travels in arg2. The
		// handler only logs it.
		messagePending = true;

		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADFRESCA_EVENT, -1, level), 0);	
	}
	 
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> MetApsTrackEvent()
	 * return	=> none
	 * desc		=> 
	 */
	public void MetApsTrackEvent(String category, String m_Metaps_Name, int m_Metaps_Value )
	{
		// Category, name and value are forwarded together, and a pending earlier event of this
		// kind is replaced.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_Metaps_Category				= category;
		args.m_Metaps_Name					= m_Metaps_Name;
		args.m_Metaps_Value					= m_Metaps_Value;

		mHandler.removeMessages(MSG_METAPS_TRACKEVENT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_METAPS_TRACKEVENT, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> MetApsTrackPurchase()
	 * return	=> none
	 * desc		=> 
	 */
	public void MetApsTrackPurchase(String productID, double m_Metaps_Price, String m_Metaps_Currency)
	{
		// Product id, price and currency are forwarded in that order.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_Metaps_ProductID				= productID;
		args.m_Metaps_Price					= m_Metaps_Price;
		args.m_Metaps_Currency				= m_Metaps_Currency;

		mHandler.removeMessages(MSG_METAPS_TRACKPURCHASE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_METAPS_TRACKPURCHASE, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> MetApsTrackSpend()
	 * return	=> none
	 * desc		=> 
	 */
	public void MetApsTrackSpend(String category, String m_Metaps_Name, int m_Metaps_Value)
	{
		// Same fields as the event method but a separate message id, so the two kinds do not
		// cancel each other.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_Metaps_Category				= category;
		args.m_Metaps_Name					= m_Metaps_Name;
		args.m_Metaps_Value					= m_Metaps_Value;

		mHandler.removeMessages(MSG_METAPS_TRACKSPEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_METAPS_TRACKSPEND, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> TalkingData_SetAccount()
	 * return	=> none
	 * desc		=> 
	 */
	public void TalkingData_SetAccount( String accountId, String accountName, int level )
	{
		// Account id, name and level are forwarded together. A later call before the queue drains
		// replaces this one.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_accountID		= accountId;
		args.m_TAD_accountName		= accountName;
		args.m_TAD_lev				= level;

		mHandler.removeMessages(MSG_TALKINGDATA_SETACCOUNT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_SETACCOUNT, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> TalkingData_OnChargeRequest()
	 * return	=> none
	 * desc		=> 
	 */
	public void TalkingData_OnChargeRequest( String orderID, String productID, float price, String currencyType, float virtualCurrencyAmount, String paymentType)
	{
		// The price goes into m_TAD_currencyAmount, and the product id into m_TAD_iapID.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_orderID					= orderID;
		args.m_TAD_iapID					= productID;
		args.m_TAD_currencyAmount			= price;
		args.m_TAD_currencyType				= currencyType;
		args.m_TAD_virtualCurrencyAmount	= virtualCurrencyAmount;
		args.m_TAD_paymentType				= paymentType;

		mHandler.removeMessages(MSG_TALKINGDATA_ONCHARGEREQUEST);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONCHARGEREQUEST, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> TalkingData_OnChargeSuccess()
	 * return	=> none
	 * desc		=> 
	 */
	public void TalkingData_OnChargeSuccess( String orderID )
	{
		// Only the order id is sent.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_orderID		= orderID;

		mHandler.removeMessages(MSG_TALKINGDATA_ONCHARGESUCCESS);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONCHARGESUCCESS, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> TalkingData_OnReward()
	 * return	=> none
	 * desc		=> 
	 */
	public void TalkingData_OnReward( float virtualCurrencyAmount, String reason)
	{
		// Amount and reason are forwarded in that order.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_virtualCurrencyAmount	= virtualCurrencyAmount;
		args.m_TAD_reason					= reason;

		mHandler.removeMessages(MSG_TALKINGDATA_ONREWARD);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONREWARD, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> TalkingData_OnPurchase()
	 * return	=> none
	 * desc		=> 
	 */
	public void TalkingData_OnPurchase( String item, int number, float price )
	{
		// Item name, count and price are forwarded in that order.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_itemName		= item;
		args.m_TAD_itemNum		= number;
		args.m_TAD_itemPrice	= price;
		
		mHandler.removeMessages(MSG_TALKINGDATA_ONPURCHASE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONPURCHASE, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> TalkingData_OnUse()
	 * return	=> none
	 * desc		=> 
	 */
	public void TalkingData_OnUse( String item, int number )
	{
		// Item name and count are forwarded.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_itemName		= item;
		args.m_TAD_itemNum		= number;

		mHandler.removeMessages(MSG_TALKINGDATA_ONUSE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONUSE, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> TalkingData_OnBegin()
	 * return	=> none
	 * desc		=> 
	 */
	public void TalkingData_OnBegin( String missionId )
	{
		// Begin, completed and failed each have their own message id, so one mission's begin does
		// not cancel another kind of report.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_missionID	= missionId;

		mHandler.removeMessages(MSG_TALKINGDATA_ONBEGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONBEGIN, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> TalkingData_OnCompleted()
	 * return	=> none
	 * desc		=> 
	 */
	public void TalkingData_OnCompleted( String missionId )
	{
		// Only the mission id is sent.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_missionID	= missionId;

		mHandler.removeMessages(MSG_TALKINGDATA_ONCOMPLETED);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONCOMPLETED, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> TalkingData_OnFailed()
	 * return	=> none
	 * desc		=> 
	 */
	public void TalkingData_OnFailed( String missionId, String cause )
	{
		// The mission id and cause are forwarded in that order.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_missionID	= missionId;
		args.m_TAD_cause		= cause;

		mHandler.removeMessages(MSG_TALKINGDATA_ONFAILED);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONFAILED, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> TalkingData_OnEvent()
	 * return	=> none
	 * desc		=> 
	 */
	public void TalkingData_OnEvent( String event, String value )
	{
		// Event name and value are forwarded.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_event	= event;
		args.m_TAD_value	= value;

		mHandler.removeMessages(MSG_TALKINGDATA_ONEVENT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONEVENT, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> TalkingDataAppCpa_OnRegister()
	 * return	=> none
	 * desc		=> 
	 */
	public void TalkingDataAppCpa_OnRegister(String account)
	{
		// Only the account is set.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_account				= account;

		mHandler.removeMessages(MSG_TALKINGDATAAPPCPA_ONREGISTER);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATAAPPCPA_ONREGISTER, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> TalkingDataAppCpa_OnOrderPaySucc()
	 * return	=> none
	 * desc		=> 
	 */
	public void TalkingDataAppCpa_OnOrderPaySucc(String account, String orderId, int amount, String currency, String payType)
	{
		// Account, order id, amount, currency and pay type are forwarded in that order.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_account				= account;
		args.m_TAD_orderID				= orderId;
		args.m_TAD_amount				= amount;
		args.m_TAD_currencyType			= currency;
		args.m_TAD_payType				= payType;

		mHandler.removeMessages(MSG_TALKINGDATAAPPCPA_ONORDERPAYSUCC);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATAAPPCPA_ONORDERPAYSUCC, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> TalkingDataAppCpa_OnLogin()
	 * return	=> none
	 * desc		=> 
	 */
	public void TalkingDataAppCpa_OnLogin(String account)
	{
		// The account is stored in m_TAD_userID and forwarded from there.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_userID				= account;

		mHandler.removeMessages(MSG_TALKINGDATAAPPCPA_ONLOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATAAPPCPA_ONLOGIN, args), 0);

		return;
	}
	
	/*	--------------------------------------------------------------------------------------------------
	 * name		=> TalkingDataAppCpa_OnCreateRole()
	 * return	=> none
	 * desc		=> 
	 */
	public void TalkingDataAppCpa_OnCreateRole(String roleName)
	{		
		// The role name is stored in m_TAD_name.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_name				= roleName;

		mHandler.removeMessages(MSG_TALKINGDATAAPPCPA_ONCREATEROLE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATAAPPCPA_ONCREATEROLE, args), 0);

		return;
	}
	
	/*
	 * TalkingDataAppCpa_OnPay()
	 */
	public void TalkingDataAppCpa_OnPay(String account, String orderId, int amount, String currency, String payType)
	{
		// Same five fields as the order-pay-success report but under its own message id.
		messagePending = true;
		
		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_account				= account;
		args.m_TAD_orderID				= orderId;
		args.m_TAD_amount				= amount;
		args.m_TAD_currencyType			= currency;
		args.m_TAD_payType				= payType;

		mHandler.removeMessages(MSG_TALKINGDATAAPPCPA_ONPAY);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATAAPPCPA_ONPAY, args), 0);

		return;
	}
	
	/*
	 * TalkingDataAppCpa_OnPlaceOrder()
	 */		
	public void TalkingDataAppCpa_OnPlaceOrder(String orderId, int total, String currencyType
			, String itemCategory, String itemName, int unitPrice, int Count
			, String account)
	{
		// All eight order fields are forwarded in the order they are accepted.
		messagePending = true;
		
		CMIMEArguments args = new CMIMEArguments();

		args.m_TAD_orderID			= orderId;
		args.m_TAD_total			= total;
		args.m_TAD_currencyType		= currencyType;
		args.m_TAD_itemCategory		= itemCategory;
		args.m_TAD_itemName			= itemName;
		args.m_TAD_unitPrice		= unitPrice;
		args.m_TAD_Count			= Count;
		args.m_TAD_account			= account;

		mHandler.removeMessages(MSG_TALKINGDATAAPPCPA_ONPLACEORDER);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATAAPPCPA_ONPLACEORDER, args), 0);

		return;
	}

	/*
	 * TSI_Login()
	 */
	public void TSI_Login()
	{
		// No payload; the handler calls mapleLive.TSI_Login.
		messagePending = true;

		mHandler.removeMessages(MSG_TSI_LOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TSI_LOGIN), 0);
		
		return;
	}

	/*
	 * TSI_Pay()
	 */
	public void TSI_Pay(int pid, int candyCount, String orderSerial, int price, String callbackUrl, String vivoAccessKey, String vivoOrderNumber, String vivoOrderAmount)
	{
		// All eight payment fields are copied and forwarded unchanged, and a pending earlier
		// payment message is replaced.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_TSI_PAY_pid				= pid;
		args.m_TSI_PAY_candycount		= candyCount;
		args.m_TSI_PAY_orderSerial		= orderSerial;
		args.m_TSI_PAY_price			= price;
		args.m_TSI_PAY_callbackUrl		= callbackUrl;
		args.m_TSI_PAY_vivoAccessKey	= vivoAccessKey;
		args.m_TSI_PAY_vivoOrderNumber	= vivoOrderNumber;
		args.m_TSI_PAY_vivoOrderAmount	= vivoOrderAmount;

		mHandler.removeMessages(MSG_TSI_PAY);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TSI_PAY, args), 0);

		return;
	}

	/*
	 * CallQuaneMex()
	 */
	public void CallQuaneMex(String serviceCode, String serviceRegion)
	{
		// Service code and region are forwarded together.
		messagePending = true;

		CMIMEArguments args = new CMIMEArguments();

		args.m_QuaneMex_Service_Code					= serviceCode;
		args.m_QuaneMex_Service_Region					= serviceRegion;

		mHandler.removeMessages(MSG_MAPLE_CALL_QUANEMEX);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_MAPLE_CALL_QUANEMEX, args), 0);

		return;
	}

	/* -------------------------------------------------------------------------------------------------- */
	/* name		=> onCreateDialog()
	 * return	=> Dialog for the current view id
	 * desc		=> 현재 뷰에 맞는 다이얼로그 생성
	 */
	public Dialog onCreateDialog( int id )
	{
		// Chooses the dialog from currentViewId, not from the id argument. The handler cases set
		// currentViewId just before calling showDialog, so the two match. Any other current view
		// gives null.
		AlertDialog ret;
		switch ( currentViewId )
		{
			case VIEWID_GAMEOVER:
				ret = new AlertDialog.Builder( activity ).setTitle( "test" )
						.setMessage( "종료 하시겠습니까?" ).setCancelable( false )
						.setPositiveButton( "yes", new ExitResultClickListener( this ) )
						.setNegativeButton( "no", new ConfirmDismissListener( this ) ).create();
				break;
			case VIEWID_NETCON:
				// Builds a new indeterminate dialog that cannot be cancelled and keeps it in
				// waitDialog.
				waitDialog = new ProgressDialog( activity );
				if ( networkPopupMessage == null )
				{
					waitDialog.setMessage( mNetWaitingStr );
				}
				else
				{
					waitDialog.setMessage( networkPopupMessage );
				}
				waitDialog.setMessage( mNetWaitingStr );
				waitDialog.setIndeterminate( true );
				waitDialog.setCancelable( false );
				ret = waitDialog;
				break;
			case VIEWID_MAXDIALOG:
			{
				// The message is picked by the device language. Korean and Japanese get their own
				// text with the "(current/max)" counter, and every other language gets English.
				Locale locale = activity.getResources().getConfiguration().locale;
				String message = new String();
				String buttonText = new String();
				if ( locale.getLanguage().equals( "ko" ) )
				{
					message = "더 이상 입력할 수 없습니다. (" + currentInputCount + "/" + maxInputCount + ")";
					buttonText = "닫기";
				}
				else if ( locale.getLanguage().equals( "ja" ) )
				{
					message = "これ以上入力することができません. (" + currentInputCount + "/" + maxInputCount + ")";
					buttonText = "閉じる";
				}
				else
				{
					message = "you cannot input any more (" + currentInputCount + "/" + maxInputCount + ")";
					buttonText = "Close";
				}
				ret = new AlertDialog.Builder( activity ).setMessage( message ).setCancelable( false )
						.setPositiveButton( buttonText, new MaxDialogCloseListener( this ) ).create();
				break;
			}
			case VIEWID_UNSUPPROTLANGDIALOG:
			{
				// Korean gets Korean text, and every other language gets English. The dialog
				// cannot be cancelled.
				Locale locale = activity.getResources().getConfiguration().locale;
				String message = new String();
				String buttonText = new String();
				if ( locale.getLanguage().equals( "ko" ) )
				{
					message = "공백 또는 특수문자는 입력할 수 없습니다.";
					buttonText = "닫기";
				}
				else
				{
					message = "You can't use spaces or special characters.";
					buttonText = "Close";
				}
				ret = new AlertDialog.Builder( activity ).setMessage( message ).setCancelable( false )
						.setPositiveButton( buttonText, new UnsupportLangCloseListener( this ) ).create();
				break;
			}
			default:
				ret = null;
				break;
		}
		return ret;
	}

	/* -------------------------------------------------------------------------------------------------- */
	/* name		=> getImageNumber()
	 * return	=> drawable id
	 * desc		=> Speaker digit image out
	 */
	public int getImageNumber( int imageRegister )
	{
		// Maps a digit 0 to 9 to its drawable resource id by name. Any other value, including
		// negatives and 10 or more, falls back to the image for 0.
		int ret;
		
		if ( imageRegister == 0 ) ret = activity.getResources().getIdentifier( "status_01_mp_number_0", "drawable", activity.getPackageName() );
		else if ( imageRegister == 1 ) ret = activity.getResources().getIdentifier( "status_01_mp_number_1", "drawable", activity.getPackageName() ) ;
		else if ( imageRegister == 2 ) ret = activity.getResources().getIdentifier( "status_01_mp_number_2", "drawable", activity.getPackageName() ) ;
		else if ( imageRegister == 3 ) ret = activity.getResources().getIdentifier( "status_01_mp_number_3", "drawable", activity.getPackageName() ) ;
		else if ( imageRegister == 4 ) ret = activity.getResources().getIdentifier( "status_01_mp_number_4", "drawable", activity.getPackageName() ) ;
		else if ( imageRegister == 5 ) ret = activity.getResources().getIdentifier( "status_01_mp_number_5", "drawable", activity.getPackageName() ) ;
		else if ( imageRegister == 6 ) ret = activity.getResources().getIdentifier( "status_01_mp_number_6", "drawable", activity.getPackageName() ) ;
		else if ( imageRegister == 7 ) ret = activity.getResources().getIdentifier( "status_01_mp_number_7", "drawable", activity.getPackageName() ) ;
		else if ( imageRegister == 8 ) ret = activity.getResources().getIdentifier( "status_01_mp_number_8", "drawable", activity.getPackageName() ) ;
		else if ( imageRegister == 9 ) ret = activity.getResources().getIdentifier( "status_01_mp_number_9", "drawable", activity.getPackageName() ) ;
		else ret = activity.getResources().getIdentifier( "status_01_mp_number_0", "drawable", activity.getPackageName() );
		
		return ret;
	}

	/* -------------------------------------------------------------------------------------------------- */
	/* name		=> creatChannelSelectView()
	 * return	=> none
	 * desc		=> channel change view
	 */
	public void creatChannelSelectView()
	{
		messagePending = true;
 		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHANNEL_LIST_ON2), 0);
	}

	/* -------------------------------------------------------------------------------------------------- */
	/* name		=> handleMessage
	 * return	=> true if handled
	 * desc		=> all message handler ( UI )
	 */
	@SuppressLint("NewApi") 
	public boolean handleMessage( Message msg )
	{
		// Every case runs inside one try. An exception is logged with the message id and then
		// treated as handled: the flag is cleared and true is returned. Cases that return true
		// early skip the final messagePending reset. An id with no case returns false.
		try
		{
 		switch( msg.what )
		{
			case MSG_PROGRESSBAR_ON:
			{
				// The progress bar lives in the activity's own layout, not among parentLayout's
				// children. The margins centre it on the requested point: x 400 with a bar 60 wide
				// gives a left margin of 370. Before the first layout the width is 0, so the
				// margin equals x.
				int lyProgressbarIndex = activity.getResources().getIdentifier( "PbLayout", "id", activity.getPackageName() );
				LinearLayout lyProgressbar = (LinearLayout) activity.findViewById(lyProgressbarIndex);
				
				int mainProgressBarIndex = activity.getResources().getIdentifier( "MainProgressbar", "id", activity.getPackageName() );

				mProgressbar = (ProgressBar) activity.findViewById(mainProgressBarIndex);
				LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) mProgressbar.getLayoutParams();
				para.leftMargin = msg.arg1 - (mProgressbar.getWidth() >> 1);
				para.topMargin = msg.arg2 - (mProgressbar.getHeight() >> 1);
				mProgressbar.setLayoutParams(para);
				
				lyProgressbar.bringToFront();
				lyProgressbar.setVisibility(View.VISIBLE);
				break;	
			}
	
			case MSG_PROGRESSBAR_OFF:
			{
				// Hiding the bar chains straight into the fade steps.
				int lyProgressbarIndex = activity.getResources().getIdentifier( "PbLayout", "id", activity.getPackageName() );
				LinearLayout lyProgressbar = (LinearLayout) activity.findViewById(lyProgressbarIndex);
				lyProgressbar.setVisibility(View.GONE);
				
				SetIngFade();
				break;	
			}
	
			case MSG_FADE_ON:
				// The view is created hidden and then added. addChildView makes VIEWID_FADE the
				// current id.
				if(fadeView == null )
				{
					fadeView = new FadeView(this, activity);
					fadeView.setId(VIEWID_FADE);
					fadeView.setVisibility(View.GONE);
					addChildView(fadeView);
				}
				fadeView.clear();				
				fadeView.setVisibility(View.VISIBLE);
				fadeView.bringToFront();				
				break;
	
			case MSG_FADE_ING:
				// Each step re-posts itself every FADE_DELAY_MS until the tenth frame, then queues
				// the hide. If fadeView was never created the step does nothing and the loop ends.
				if(fadeView != null )
				{
					fadeView.fade();
					if ( fadeView.isFading == false )
					{
						SetOffFade();
					}
					else
					{
						mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADE_ING), FADE_DELAY_MS);
					}					
				}
				break;	
	
			case MSG_FADE_OFF:
				// The fade view stays attached after hiding. If it was last brought to front,
				// updateCurrentViewId can still return VIEWID_FADE.
				fadeView.setVisibility(View.GONE);
				updateCurrentViewId();
				break;
	
			case MSG_INFO_ON:
			{
				// Inflates a new info overlay on each message. Images and ids are looked up by
				// resource name at run time.
				LayoutInflater inflater = activity.getLayoutInflater();
				int lyInfoIndex = activity.getResources().getIdentifier( "info", "layout", activity.getPackageName() );
				View info = inflater.inflate(lyInfoIndex , null);
				
				int imageView1Index = activity.getResources().getIdentifier( "imageView1", "id", activity.getPackageName() );
				int infokoImageIndex = activity.getResources().getIdentifier( "infoko", "drawable", activity.getPackageName() );

				ImageView img1 = (ImageView)info.findViewById(imageView1Index);			
				
				img1.setBackgroundResource(infokoImageIndex);

				int imageView2Index = activity.getResources().getIdentifier( "imageView2", "id", activity.getPackageName() );
				int out2ImageIndex = activity.getResources().getIdentifier( "out2", "drawable", activity.getPackageName() );
					
				ImageView img = (ImageView)info.findViewById(imageView2Index);
			
				img.setImageResource(out2ImageIndex);
				img.setOnTouchListener(new InfoOffTouchListener(this));

				int button1Index = activity.getResources().getIdentifier( "button1", "id", activity.getPackageName() );
				int button2Index = activity.getResources().getIdentifier( "button2", "id", activity.getPackageName() );
				int infoLayoutIndex = activity.getResources().getIdentifier( "buildinfoLayout", "id", activity.getPackageName() );
				int infoTextIndex = activity.getResources().getIdentifier( "buildinfo", "id", activity.getPackageName() );

			    Button ok1 = (Button) info.findViewById(button1Index);
			    ok1.setOnTouchListener(touchListener);
			    // Both buttons get fully transparent backgrounds but keep the shared touch
			    // listener, so they stay active over the artwork.
			    ok1.getBackground().setAlpha(0);

			    Button ok2 = (Button) info.findViewById(button2Index);	
			    ok2.setOnTouchListener(touchListener);
				ok2.getBackground().setAlpha(0);
				
			    buildInfoLayout = (LinearLayout) info.findViewById( infoLayoutIndex );	
 				buildInfoText = (TextView) info.findViewById( infoTextIndex );
 				
 				// Builds the build description line by line with Korean labels: the native build
 				// version, the store name, test or live server, a line that appears only when
 				// Natives.GetIsCheat() is true, and a fixed last line.
 				StringBuilder build = new StringBuilder();
 				build.append("--빌드정보--\n");
 				build.append("빌드버전 : ");
 				build.append(Natives.GetBuildVersion());
 				build.append("\n");
 				build.append(MapleLive.GetStoreInfo() + " store\n");
				if ( Natives.GetIsTestServer() == true )
				{
					build.append("테스트서버\n");
				}
				else
				{
					build.append("상용서버\n");
				}
				if ( Natives.GetIsCheat() == true )
				{
					build.append("치트버전\n");
				}
 				build.append("유료버전\n");
 				String infoString = build.toString();
  				buildInfoText.setText(infoString);
  				// 200 out of 255 leaves the text background about 78 percent opaque.
  				buildInfoText.getBackground().setAlpha(200);
				info.setId( VIEWID_INFO );				
				addChildView( info );
				break;	
			}
	
			case MSG_INFO_OFF:
				removeChildView( VIEWID_INFO );
				break;	

			case MSG_NPA_LOGINVIEW:
			{
				// The Boolean boxed by SetOnNPALoginView is unboxed here.
				boolean showCustomerCenter = ( (Boolean) msg.obj );
        		mapleLive.OpenNPALoginView(showCustomerCenter);
				break;
			}
			case MSG_NPA_LOGOUTVIEW:
				
				if(Natives.GetIsCheat() == true )
				{
					Log.v("MapleLive", " MSG_NPA_LOGOUTVIEW");
				}
        		mapleLive.OpenNPALogOutView();
				break;
			case MSG_NPA_SHAREVIEW:
				if(Natives.GetIsCheat() == true )
				{
					Log.v("MapleLive", " MSG_NPA_SHAREVIEW");
				}
        		mapleLive.OpenNpaShareView();
				break;

			case MSG_GAMEOVERPOPUP_ON:
				// The id must be set before showDialog so that onCreateDialog builds the
				// exit-confirmation dialog.
				currentViewId = VIEWID_GAMEOVER;
				
				activity.showDialog(VIEWID_GAMEOVER);
				break;
	
			case MSG_NETCON_POPUP_ON:
				// A dialog already showing is left alone. Otherwise a new one is built with the
				// current message, or the default text when none is set.
				if ( waitDialogShowing == false )
				{
					currentViewId = VIEWID_NETCON;
					waitDialog = new ProgressDialog( activity );
					if (networkPopupMessage == null)
					{
						waitDialog.setMessage(mNetWaitingStr);
					}
					else
					{
						waitDialog.setMessage(networkPopupMessage);
					}
					waitDialog.setIndeterminate(true);
					waitDialog.setCancelable(false);
					waitDialog.show();

					waitDialogShowing = true;
				}
				break;
				
			case MSG_NETCON_POPUP_OFF:
				// The dialog object is kept after dismiss; resetting the flag lets the next
				// popup-on build a fresh one.
				if ( waitDialog != null )
				{
					waitDialog.dismiss();
					waitDialogShowing = false;
					
					updateCurrentViewId();
				}
				break;

			case MSG_UPDATE_DEBUGINFO:
			{
				// The debug view is redrawn only when the native memory figure changed since the
				// last check.
				int memory = Natives.UseMemory();
				if ( memory != lastMemoryUsage )
				{
					lastMemoryUsage = memory;
					mapleLive.mDebugView.postInvalidate();
				}
				break;
			}

			case MSG_PURCHASE_PLAYSTART:
			{
				// arg2 carries the product id plus one set by SetOnPurchasePopup, and the server
				// name comes from obj.
				int productID = msg.arg1;
				String mServerName = (String)msg.obj;
				((MapleLiveStoreInfo) activity).startPurchase(productID, msg.arg2, mServerName);
				
				break;
			}

			case MSG_HELP_ON2:
			{
				// The popup-off is posted, not run inline, so the wait dialog is dismissed only
				// after this case finishes building the help view.
				networkPopupMessage = mNetWaitingStr;
				SetOffNetworkConPopup();
				LayoutInflater inflater = activity.getLayoutInflater();
				final int iviewIndex = activity.getResources().getIdentifier( "help", "layout", activity.getPackageName() );
				final int iviewIndex3 = activity.getResources().getIdentifier( "helpnavi", "id", activity.getPackageName() );
				int iviewIndex2 = activity.getResources().getIdentifier( "helpgallery", "id", activity.getPackageName() );
					
				View help = inflater.inflate( iviewIndex , null );
				final GalleryNavigator nav = (GalleryNavigator) help.findViewById(iviewIndex3);
				final GalleryForOneFling helpGalleryView = (GalleryForOneFling) help.findViewById(iviewIndex2);
 				// The navigator gets one slot per gallery item, and the selection listener keeps
 				// it in step as the user flings.
 				helpGalleryView.setAdapter(new HelpImageAdapter(helpText));
 				nav.setSize(helpGalleryView.getCount());
				
				helpGalleryView.setOnItemSelectedListener(new GalleryItemSelectedListener(this, nav));

				iviewIndex2 = activity.getResources().getIdentifier( "helpoutimage", "id", activity.getPackageName() );
				ImageView out2nd  = (ImageView) help.findViewById(iviewIndex2);
				out2nd.setOnTouchListener(new HelpOffTouchListener(this));
				
				nav.bringToFront();
				help.setId( VIEWID_HELP );				
				addChildView( help );
				break;
			}

			case MSG_HELP_OFF:				
				// After the help view is removed, the native side is notified with HelpCB(1).
				removeChildView( VIEWID_HELP );
				Natives.HelpCB( 1 );
				updateCurrentViewId();
				break;

			case MSG_TEXTFIELD_ON:
			{
				// Converts design units to pixels: x and w by screen width, y and h by screen
				// height.
				CMIMEArguments args = (CMIMEArguments) msg.obj;
				CMIME.GetInstens().setTextField( PixelFrom240DPByGameSize( args.getX(), false ),
						PixelFrom240DPByGameSize( args.getY(), true ),
						PixelFrom240DPByGameSize( args.getW(), false ),
						PixelFrom240DPByGameSize( args.getH(), true ),
						args.getPadType(), args.get_fontSize(), args.get_alignment(),
						args.get_fontTransparent(), args.get_strLength(), args.get_isLengthIsByteCount() );
				break;
			}

			case MSG_TEXTFIELD_TEXT_SET:
			{
				CMIMEArguments args = (CMIMEArguments) msg.obj;
				CMIME.GetInstens().setTextFieldText( args.get_text() );
				break;
			}

			case MSG_TEXTFIELD_HIDDEN:
			{
				CMIMEArguments args = (CMIMEArguments) msg.obj;
				CMIME.GetInstens().hidingTextField( args.get_val() );
				break;
			}

			case MSG_TEXTFIELD_KETBOARD_RESIGN:
				CMIME.GetInstens().resignTextFieldKeyboard();
				break;

			case MSG_TEXTFIELD_REMOVE:
				CMIME.GetInstens().removeTextField();
				break;

			case MSG_TEXTVIEW_ON:
			{
				CMIMEArguments args = (CMIMEArguments) msg.obj;
				CMIME.GetInstens().setTextView( PixelFrom240DPByGameSize( args.getX(), false ),
						PixelFrom240DPByGameSize( args.getY(), true ),
						PixelFrom240DPByGameSize( args.getW(), false ),
						PixelFrom240DPByGameSize( args.getH(), true ),
						args.get_fontSize(), args.get_alignment() );
				break;
			}

			case MSG_TEXTVIEW_TEXT_SET:
			{
				CMIMEArguments args = (CMIMEArguments) msg.obj;
				CMIME.GetInstens().setTextViewText( args.get_text() );
				break;
			}

			case MSG_TEXTFIELD_LENGTHVIEW_SET:
			{
				CMIMEArguments args = (CMIMEArguments) msg.obj;
				// These values are passed through without scaling, unlike the other text field
				// cases.
				CMIME.GetInstens().setLengthViewPos( args.getX(), args.getY(), args.getW(), args.getH() );
				break;
			}

			case MSG_TEXTVIEW_HIDDEN:
			{
				CMIMEArguments args = (CMIMEArguments) msg.obj;
				CMIME.GetInstens().hidingTextView( args.get_val() );
				break;
			}

			case MSG_TEXTVIEW_KETBOARD_RESIGN:
				CMIME.GetInstens().resignTextViewKeyboard();
				break;

			case MSG_TEXTVIEW_REMOVE:
				CMIME.GetInstens().removeTextView();
				break;

			case MSG_OPENWEBPAGE_ON:
				// Any url the system can open in an activity is accepted.
				activity.startActivity( new Intent( "android.intent.action.VIEW", Uri.parse( (String) msg.obj ) ) );
				break;

			case MSG_DIALOGTEST_ON:
			{
				// This dialog is built and shown directly, so onCreateDialog is not involved. Only
				// currentViewId records it.
				currentViewId = VIEWID_DIALOG;
				String s = msg.obj.toString();

				new AlertDialog.Builder(activity).
					setMessage(dialogMessage).
					setCancelable(false).
					setPositiveButton( s , new DestroyActivityClickListener(this) ).
					create().
					show();
				break;
			}

			case MSG_MAXDIALOG_ON:
				// Setting the id first makes onCreateDialog build the over-limit dialog with the
				// stored counts.
				currentViewId = VIEWID_MAXDIALOG;
				
				activity.showDialog(VIEWID_MAXDIALOG);
				break;

			case MSG_MAXDIALOG_REMOVE:
				// Sets the id again before removing, so currentViewId still names this dialog
				// after the removal.
				currentViewId = VIEWID_MAXDIALOG;

				activity.removeDialog(VIEWID_MAXDIALOG);
				break;

			case MSG_UNSUPPROTLANGDIALOG_ON:
				currentViewId = VIEWID_UNSUPPROTLANGDIALOG;

				activity.showDialog(VIEWID_UNSUPPROTLANGDIALOG);
				break;

			case MSG_UNSUPPROTLANGDIALOG_REMOVE:
				currentViewId = VIEWID_UNSUPPROTLANGDIALOG;

				activity.removeDialog(VIEWID_UNSUPPROTLANGDIALOG);
				break;

			case MSG_ADDWEBVIEW:
			{
				// An existing notice web view is reused: it is raised and loads the new url. The
				// early return skips the messagePending reset.
				View act4 = findChildView( VIEWID_NOTICEWEBVIEW );
				
				if( act4 != null )
				{				
					act4.setVisibility( View.VISIBLE );
					act4.bringToFront();	
					webView.loadUrl((String) msg.obj);	
					return true;
				}

				LayoutInflater inflater1	=	activity.getLayoutInflater();
					
				int wiewID					= activity.getResources().getIdentifier( "webview", "layout" , activity.getPackageName() );
				int webviewInex				= activity.getResources().getIdentifier( "noticewebview", "id" , activity.getPackageName() );
				int webviewBtnIndex			= activity.getResources().getIdentifier( "webviewBtnReturn", "id" , activity.getPackageName() );
				int webviewCloseIndex		= activity.getResources().getIdentifier( "webviewBtnClose", "id" , activity.getPackageName() );
				int webviewTextIndex		= activity.getResources().getIdentifier( "webviewTextView", "id" , activity.getPackageName() );
					
				View web					= inflater1.inflate( wiewID , null);

				webView			=	(WebView) web.findViewById(webviewInex);
				webReturnButton	=	(Button) web.findViewById( webviewBtnIndex );
				webCloseButton	=	(Button) web.findViewById( webviewCloseIndex );
				webTitleText	=   (TextView)web.findViewById( webviewTextIndex );

				webTitleText.setText( GetStringViewTitle() );
				webTitleText.setTypeface( Typeface.create( Typeface.SANS_SERIF,Typeface.BOLD ) );
				webTitleText.setTextSize( 20 );
				webTitleText.setGravity( Gravity.CENTER );
				webTitleText.setTextColor( Color.rgb( 0 , 0, 0) );
				webTitleText.setBackgroundColor( Color.LTGRAY );
				webReturnButton.setText( GetStringViewBack() );
				webReturnButton.setTypeface( Typeface.create( Typeface.SERIF, 0 ) );
				webReturnButton.setTextSize( 10 );
				webReturnButton.setGravity( Gravity.CENTER );
				webReturnButton.setTextColor( Color.rgb(0, 0, 0 ) );					
				webReturnButton.setOnClickListener(new WebViewBackClickListener(this));
				
				webCloseButton.setText( GetStringViewClose() ); 
				webCloseButton.setTypeface( Typeface.create( Typeface.SERIF, 0 ) );
				webCloseButton.setTextSize( 10 );
				webReturnButton.setGravity( Gravity.CENTER );
				webCloseButton.setTextColor( Color.rgb( 0 , 0, 0) );
				webCloseButton.setOnClickListener(new WebViewCloseClickListener(this));
	
				// The title bar, buttons and page are laid out with a 10-pixel border. On 1280 by
				// 720 the bar is (720-20)/8 = 87 high, each button (1280-20)/10 = 126 wide, the
				// title 1260 wide, and the page 1260 by 720-20-87 = 613.
				int bc = 10;
				int naviheight = ( MapleLive.m_ScreenHeight - bc * 2 ) / 8;
				int bcloseWidth = ( MapleLive.m_ScreenWidth - bc * 2 ) / 10;
				
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webTitleText.getLayoutParams();
				params.leftMargin = bc; 
				params.topMargin = bc;
				params.width = MapleLive.m_ScreenWidth - bc * 2; 
				params.height = naviheight; 
				
				webTitleText.setLayoutParams( params );
				
				params = (LinearLayout.LayoutParams) webReturnButton.getLayoutParams();
				// A negative left margin of twice the button width pulls the return button back
				// over the right end of the title bar, so both buttons sit on it.
				params.leftMargin = -(bcloseWidth * 2); 
				params.topMargin = bc;
				
				params.width = bcloseWidth; 
				params.height = naviheight; 
				params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				
				webReturnButton.setLayoutParams(params);
	
				params = (LinearLayout.LayoutParams) webCloseButton.getLayoutParams();
				params.leftMargin = 0; 
				params.topMargin = bc;
				
				params.width = bcloseWidth; 
				params.height = naviheight; 
				params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				
				webCloseButton.setLayoutParams(params);
	
				params  = (LinearLayout.LayoutParams)  webView.getLayoutParams();
				
				params.leftMargin = bc; 
				params.topMargin = 0;
	
				if ( Natives.GetIsCheat() == true )
				{
					Log.v( "MapleLive", "MapleLive.m_ScreenWidth : " + MapleLive.m_ScreenWidth + " MapleLive.m_ScreenHeight : " + MapleLive.m_ScreenHeight + " naviheight : " + naviheight );
				}
				params.width = MapleLive.m_ScreenWidth  - bc * 2; 
				params.height =  MapleLive.m_ScreenHeight - bc * 2 - naviheight; 
				
				webView.setLayoutParams( params );
				
				// JavaScript is enabled for the loaded page, and built-in zoom controls are turned
				// off.
				webView.setWebViewClient( new ProgressWebViewClient(this) );
	
				final WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled( true );
				webSettings.setBuiltInZoomControls( false );

				webView.loadUrl( (String)msg.obj );

				// The id is set before adding so that findChildView and closeWebview can find this
				// overlay.
				web.setId( VIEWID_NOTICEWEBVIEW );	
				addChildView( web );
				
				break;
			}
				
			case MSG_ADDWEBIMAGENOTI:
			{
				// An existing image notice is only raised, and the bitmap loaded by the latest
				// download is not applied to it.
				View act3 = findChildView( VIEWID_NOTICEWEBIMAGENOTI );
				
				if( act3 != null )
				{		
					act3.setVisibility( View.VISIBLE );
					act3.bringToFront();	
					return true;
				}

				LayoutInflater inflater3	=	activity.getLayoutInflater();
				
				int wiewID					= activity.getResources().getIdentifier( "webnoti", "layout" , activity.getPackageName() );
				int btnNotiOut				= activity.getResources().getIdentifier( "btntitlenotiOut", "id" , activity.getPackageName() );
				
				View webNoti					= inflater3.inflate( wiewID , null);
				
				webNoti.setId( VIEWID_NOTICEWEBIMAGENOTI );

				notiCloseButton		=	(ImageButton) webNoti.findViewById( btnNotiOut );
				notiCloseButton.setOnClickListener( new NativeWebViewCloseClickListener(this) );

				int imgNoti = activity.getResources().getIdentifier( "titlenotiimg", "id" , activity.getPackageName() );
				notiImageView	  = (ImageView) webNoti.findViewById( imgNoti );
				notiImageView.setImageBitmap( notiBitmap );
				
				// Pops the notice in over 100 ms: the alpha goes from 0 to 1 while it scales from
				// 10 percent to full size around its centre.
				AnimationSet set = new AnimationSet( true );

				AlphaAnimation alpha = new AlphaAnimation( 0.0f, 1.0f );
				alpha.setDuration( 100 );
				ScaleAnimation scale = new ScaleAnimation( 0.1f, 1, 0.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f );
				scale.setDuration( 100 );
			 
				set.addAnimation( alpha );
				set.addAnimation( scale );
			 
				webNoti.setAnimation( set );
				set.start();
				
				addChildView( webNoti ); // 화면단에 붙임
				
				break;
			}
			
			case MSG_ADDVIDEOVIEW:
			{
				// A new video overlay is inflated for each message. The skip button starts
				// invisible with a transparent background and is wired to VideoStopClickListener.
				int videoViewIndex				= activity.getResources().getIdentifier( "videoview", "layout" , activity.getPackageName() );
				int movieViewIndex				= activity.getResources().getIdentifier( "movieview", "id" , activity.getPackageName() );
				int skipBtnIndex				= activity.getResources().getIdentifier( "buttonskip", "id" , activity.getPackageName() );
				
				View videoView1		= activity.getLayoutInflater().inflate( videoViewIndex, null );
				videoView1.setId( VIEWID_VIDEOVIEW );
				videoView =	(VideoView) videoView1.findViewById( movieViewIndex );
				
				videoSkipButton =  (Button) videoView1.findViewById( skipBtnIndex );
				
				videoSkipButton.setText( "SKIP" );
				videoSkipButton.setTypeface( Typeface.create( Typeface.SERIF, 1 ) );
				videoSkipButton.setTextSize( 20 );
				videoSkipButton.setGravity( Gravity.CENTER );
				videoSkipButton.setTextColor( Color.rgb(255,255,255) );
				videoSkipButton.getBackground().setAlpha(0);
				videoSkipButton.setVisibility(View.INVISIBLE);
				videoSkipButton.setOnClickListener(new VideoStopClickListener(this));
				
				SetVideoViewState(0);
				
				// setZOrderMediaOverlay layers this video surface above an ordinary surface view
				// such as the game's GL surface.
				videoView.setZOrderMediaOverlay( true );
				
				videoView.setVideoPath( (String)msg.obj );
				videoView.requestFocus();
				
				// The loading dialog is created only when none exists, so overlapping video
				// requests share one.
				if(movieDialog == null)
				{
				    movieDialog = new ProgressDialog( ViewController.this.activity );
				    movieDialog.setMessage( "Movie Loading..." );
				    movieDialog.show();
				}
				
				videoView.setOnPreparedListener( new VideoPreparedListener(this) );
				videoView.setOnCompletionListener( new VideoCompletionListener(this) );
				videoView.setOnErrorListener(new VideoErrorListener(this) );
			
				addChildView( videoView1 ); // 화면단에 붙임
				
				break;
			}

			case MSG_CHATTING_ADD_SUCCESS:
			{
				// An existing chat view is shown, raised and focused. It is then reconfigured from
				// arg1 (channel tab) and arg2 (dungeon), the same way a new one is.
				View chattingVIew = findChildView( VIEWID_CHATTING );
			
				if(chattingVIew != null)
				{
					chattingVIew.setVisibility(View.VISIBLE);					
					chattingVIew.bringToFront();

					int edMsgIndex = activity.getResources().getIdentifier( "ed_msg", "id" , activity.getPackageName() );			
					
					((CMEditText) activity.findViewById( edMsgIndex ) ).requestFocus();	
					((CMEditText) activity.findViewById( edMsgIndex ) ).setCursorVisible( true );

					chattingView.chattingViewDown();
					if(msg.arg1 == 1 )
					{
						chattingView.channelTabLayout.setVisibility(View.VISIBLE);
					}
					else
					{
						chattingView.channelTabLayout.setVisibility(View.INVISIBLE);					
					}
								
					// In a dungeon the party tab is shown, using the on artwork when the party tab
					// is active. Outside a dungeon the party tab is hidden, and an active party
					// tab switches chat back to type 0 first.
					if( msg.arg2 == 1 )
					{
						chattingView.isDungeon = true;
						chattingView.partyTabLayout.setVisibility(View.VISIBLE);

						if( chattingView.isParty == true )
						{
							chattingView.btnTabParty.setBackgroundResource( activity.getResources().getIdentifier( "ingame_chatting_tab_on_", "drawable", activity.getPackageName() ) );
							chattingView.txtTabParty.setImageResource(      activity.getResources().getIdentifier( "ingame_chatting_txt_55_", "drawable", activity.getPackageName() ) );
						}
						else
						{
							chattingView.btnTabParty.setBackgroundResource( activity.getResources().getIdentifier( "ingame_chatting_tab_button_", "drawable", activity.getPackageName() ) );						
							chattingView.txtTabParty.setImageResource(      activity.getResources().getIdentifier( "ingame_chatting_txt_05_", "drawable", activity.getPackageName() ) );								
						}
					}
					else
					{
						chattingView.isDungeon = false;
						
						if( chattingView.isParty == true )
						{
							ChattingView.changeType(0);
						}
						
						chattingView.partyTabLayout.setVisibility(View.GONE);
					}
					
				}
				else
				{
				    // On the first request the layout is inflated and added, chat is marked on for
				    // the native side, and the ChattingView wrapper is created around the new
				    // view.
				    int chattingviewIndex = activity.getResources().getIdentifier( "chatting", "layout", activity.getPackageName() );
					int chattingviewIndex2 = activity.getResources().getIdentifier( "ed_msg", "id" , activity.getPackageName() );
					
				    View cv = activity.getLayoutInflater().inflate(chattingviewIndex, null);
	 					
				    cv.setId(VIEWID_CHATTING);
					addChildView(cv);
					Natives.SetChattingViewOff( false);
					chattingView = new ChattingView( MapleLive.mActivity, activity, cv );
					
					if(msg.arg1 == 1 )
					{
						chattingView.channelTabLayout.setVisibility(View.VISIBLE);
					}
					else
					{
						chattingView.channelTabLayout.setVisibility(View.INVISIBLE);
					}
											
					if( msg.arg2 == 1 )
					{
						chattingView.isDungeon = true;

						chattingView.partyTabLayout.setVisibility(View.VISIBLE);

						if( chattingView.isParty == true ){
							chattingView.btnTabParty.setBackgroundResource( activity.getResources().getIdentifier( "ingame_chatting_tab_on_", "drawable", activity.getPackageName() ) );
							chattingView.txtTabParty.setImageResource(      activity.getResources().getIdentifier( "ingame_chatting_txt_55_", "drawable", activity.getPackageName() ) );
						}
						else{
							chattingView.btnTabParty.setBackgroundResource( activity.getResources().getIdentifier( "ingame_chatting_tab_button_", "drawable", activity.getPackageName() ) );	
							chattingView.txtTabParty.setImageResource(      activity.getResources().getIdentifier( "ingame_chatting_txt_05_", "drawable", activity.getPackageName() ) );	
						}
					}
					else
					{
						chattingView.isDungeon = false;
						if( chattingView.isParty == true )
						{
							ChattingView.changeType(0);
						}
						chattingView.partyTabLayout.setVisibility(View.GONE);								
					}
					
				}
				
				break;
			}
			
			case MSG_CHATTING_VIEW_HIDE_SUCCESS:
			{
				// With no chat view attached the case returns early, which skips the
				// messagePending reset.
				if ( dialog != null)
				{
					if( dialog.isShowing() == true )
					{
						dialog.hide();
					}
				}
				
				View chattingVIew = findChildView( VIEWID_CHATTING );
				
				Natives.SetChattingViewOff( true );
				
				if ( chattingVIew != null )
				{
					chattingVIew.setVisibility( View.GONE );
					if ( chattingVIew.getVisibility() == View.GONE )
					{
					}
					if ( ChattingView.isChanelChange == true )
					{
						ChattingView.isChanelChange = false;
					}
					break;
				}
				return true;
			}
			
			case MSG_CHATTING_VIEW_RECEIVE_MESSAGE:
			{
				// Files the message into the per-tab stores by type. Secret, party and guild
				// messages go to general, their own store and all. All-type messages go to general
				// and all, and also to party, guild and secret when allChatOnOff is set. General
				// messages not from the system also go to all.
				CMIMEArguments message = (CMIMEArguments) msg.obj;

				if( message.getChat_msgType() == Consts.ChatMessageType.TOTAL )
				{
				}
				else if( message.getChat_msgType() ==  Consts.ChatMessageType.GENERAL	)
			    {
					if(  message.getMsgFrom() != Consts.ChatMessageType.SYSTEM )
					{
						ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.ALL, message.getChat_msgType() , message.getMsgFrom());
					}
					else if(  message.getMsgFrom() == Consts.ChatMessageType.ERROR )
					{
						ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.GENERAL, message.getChat_msgType() , message.getMsgFrom());
						ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.PARTY, message.getChat_msgType() , message.getMsgFrom());
						ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.SECREAT, message.getChat_msgType() , message.getMsgFrom());
						ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.GUILD, message.getChat_msgType() , message.getMsgFrom());
					}
					ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.GENERAL, message.getChat_msgType() , message.getMsgFrom());
			    }	
				else if( message.getChat_msgType() ==  Consts.ChatMessageType.SECREAT )
				{
					ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.GENERAL, message.getChat_msgType() , message.getMsgFrom() );
					ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.SECREAT, message.getChat_msgType() , message.getMsgFrom() );
					ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.ALL, message.getChat_msgType() , message.getMsgFrom() );
				}
				else if( message.getChat_msgType() ==  Consts.ChatMessageType.PARTY )
				{
					ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.GENERAL, message.getChat_msgType() , message.getMsgFrom());
					ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.PARTY, message.getChat_msgType(), message.getMsgFrom());														
					ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.ALL, message.getChat_msgType() , message.getMsgFrom());		
				}
				else if( message.getChat_msgType() ==  Consts.ChatMessageType.GUILD )
				{
					ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.GENERAL, message.getChat_msgType() , message.getMsgFrom());
					ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.GUILD, message.getChat_msgType(), message.getMsgFrom());
					ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.ALL, message.getChat_msgType() , message.getMsgFrom());
				}
				else if( message.getChat_msgType() ==  Consts.ChatMessageType.ALL )
				{
					ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.GENERAL, message.getChat_msgType() , message.getMsgFrom());		
					if( ChattingView.allChatOnOff == true )
					{
						ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.PARTY, message.getChat_msgType() , message.getMsgFrom());		
						ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.GUILD, message.getChat_msgType() , message.getMsgFrom());		
						ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.SECREAT, message.getChat_msgType() , message.getMsgFrom());		
					}

					ChattingView.containMessage( message.getSendUser(), message.getChat_message(), Consts.ChatMessageType.ALL, message.getChat_msgType() , message.getMsgFrom());		
				}
				
				// With no chat view attached the message is only stored and nothing is drawn.
				if( findChildView( VIEWID_CHATTING ) == null )
				{
					return true;
				}
																						
				// Appends the message once for each active tab that accepts it. General and all
				// accept everything. Secret, party and guild accept their own type, plus all-type
				// messages while allChatOnOff is set.
				if ( ChattingView.isGeneral == true )
				{
					ChattingView.addText( message.getSendUser(), message.getChat_message(), message.getChat_msgType(), message.getMsgFrom() ); // 메시지 출력
				}
				
				// screat
				if( ChattingView.isScreat == true )
				{
					if( ( message.getChat_msgType() == Consts.ChatMessageType.SECREAT ) || ( ( message.getChat_msgType() == Consts.ChatMessageType.ALL ) && ( ChattingView.allChatOnOff == true ) ) )	
					{
						ChattingView.addText( message.getSendUser(), message.getChat_message(), message.getChat_msgType(), message.getMsgFrom() ); // 메시지 출력
					}
				}	
				
				// party
				if( ChattingView.isParty == true )
				{
					if( ( message.getChat_msgType() == Consts.ChatMessageType.PARTY ) || ( ( message.getChat_msgType() == Consts.ChatMessageType.ALL ) && ( ChattingView.allChatOnOff == true ) ) )	
					{
						ChattingView.addText( message.getSendUser(), message.getChat_message(), message.getChat_msgType(), message.getMsgFrom() ); // 메시지 출력
					}
				}	
				
				// guild
				if( ChattingView.isGuild == true )																				
				{
					if( ( message.getChat_msgType() == Consts.ChatMessageType.GUILD ) || ( ( message.getChat_msgType() == Consts.ChatMessageType.ALL ) && ( ChattingView.allChatOnOff == true ) ) )	
					{
						ChattingView.addText( message.getSendUser(), message.getChat_message(), message.getChat_msgType(), message.getMsgFrom() ); // 메시지 출력
					}
				}
				
				if( ChattingView.isAll == true )
				{
					ChattingView.addText( message.getSendUser(), message.getChat_message(), message.getChat_msgType(), message.getMsgFrom() ); // 메시지 출력
				}
										
				if( message.getChat_msgType() == Consts.ChatMessageType.TOTAL )
			    {
			    }	
				break;	
			}

			case MSG_CHATTING_REDUCE_SUCCESS:
			case MSG_CHATTING_INCREASE_SUCCESS:
				break;	

			case MSG_SELECTED_FRIEND_SUCCESS:
			{
				// While isScreat is set, the speaker icon is hidden and "@nick" is shown in the
				// option label. The nick and index are stored in every case while the chat view
				// exists.
				CMIMEArguments selectedFriend = (CMIMEArguments) msg.obj;
					
				View chattingVIew = findChildView( VIEWID_CHATTING );

				if ( chattingVIew != null )
				{
					if(chattingView.isScreat == true )
					{
						if(chattingView.img_speaker.getVisibility() == View.VISIBLE)
						{
							chattingView.img_speaker.setVisibility(View.GONE);
						}				

						TextView  child_txt_option = (TextView)chattingVIew.findViewById(activity.getResources().getIdentifier( "txt_option_text", "id" , activity.getPackageName() ));
						child_txt_option.setText( "@"+selectedFriend.getSelectedFriend() );
						child_txt_option.setVisibility(View.VISIBLE);
						child_txt_option.bringToFront();
					}

					if(chattingView != null)
					{
						chattingView.selectedFriendNick    = null;
						chattingView.selectedFriendIndex   = 0;
												
						chattingView.selectedFriendNick    = selectedFriend.getSelectedFriend();
						chattingView.selectedFriendIndex   = selectedFriend.getSelectedFriendIndex();
					}

					break;	
				}
				return true;
			}

			case MSG_GUILD_NAME_SUCCESS:
			{
				// Any guild state other than 0, 3 or 4 shows the guild tab, and "@Guild" in the
				// label when the guild tab is active. Those three states hide it and switch an
				// active guild tab back to type 0.
				CMIMEArguments guildName = (CMIMEArguments) msg.obj;
				
				View chattingVIew = findChildView( VIEWID_CHATTING );
				
				chattingView.guildName		= null;
				chattingView.guildState		= -1;

				chattingView.guildState 	= guildName.getGuildState();
				chattingView.guildName 		= guildName.getGuildName();
				
				if(	( chattingView.guildState != 0 ) 
						&& ( chattingView.guildState != 3 ) 
						&& ( chattingView.guildState != 4 ) )
				{
					chattingView.guildTabLayout.setVisibility(View.VISIBLE);

					if(chattingView.isGuild == true)
					{
						TextView  child_txt_option3 = (TextView)chattingVIew.findViewById(activity.getResources().getIdentifier( "txt_option_text", "id" , activity.getPackageName() ));
						child_txt_option3.setVisibility(View.VISIBLE);
						child_txt_option3.bringToFront();
						child_txt_option3.setText( "@Guild" );
					}
				}
				else
				{
					chattingView.guildTabLayout.setVisibility(View.GONE);

					if(chattingView.isGuild == true)
					{
						ChattingView.changeType(0);
					}
				}
				chattingView.setGap();
				
				break;
			}

			case MSG_CHANEL_NAME_SUCCESS:
			{
				// The label shows the new channel name. When the name differs from the stored one,
				// a system line is queued through receivedMessage, which runs as a later message.
				// The new channel and server names are stored afterwards.
				CMIMEArguments chanelNameArgs = (CMIMEArguments) msg.obj;
				
				TextView ib = (TextView)findChildView( VIEWID_CHATTING ).findViewById(activity.getResources().getIdentifier( "txt_chanel_Name", "id" , activity.getPackageName() ));
				ib.setText( chanelNameArgs.getChanelName() );
				if ( chattingView != null )
				{
					if(	chanelNameArgs.getChanelName().equals( chattingView.chanelName ) )
					{
						if( chattingView.chanelName == null )
						{
							receivedMessage( "SYSTEM", Natives.GetSystemMsg( 33 ), Consts.ChatMessageType.GENERAL, Consts.ChatMessageType.SYSTEM );
						}						
					}
					else
					{
						receivedMessage("SYSTEM", Natives.GetSystemMsg( 33 ), Consts.ChatMessageType.GENERAL, Consts.ChatMessageType.SYSTEM );					
					}
					
				}
				
				if ( chattingView != null )
				{	
					chattingView.chanelName					=	null;
					chattingView.chanelName					=	chanelNameArgs.getChanelName();
																		
					chattingView.currentServerName		=	null;
					chattingView.currentServerName			=	chanelNameArgs.getServerName();
				}
				break;
			}

			case MSG_SPEAKER_COUNT_SUCCESS:
			{
				// The digits are rebuilt only while the all tab is active. The old digit images
				// are detached first, then one, two or three new ones are created from
				// getImageNumber.
				CMIMEArguments speakerCountArgs = (CMIMEArguments) msg.obj;
				
				View sChattingVIew = findChildView( VIEWID_CHATTING );
				final int layout_options = activity.getResources().getIdentifier( "layout_options", "id" , activity.getPackageName() );

				if ( chattingView.isAll == true )
				{
					LinearLayout lay_options = (LinearLayout)sChattingVIew.findViewById( layout_options );
					
					if ( speakerDigit1 != null )
					{
						lay_options.removeView( speakerDigit1 );
						speakerDigit1	=	null;
					}
					
					if ( speakerDigit2 != null )
					{
						lay_options.removeView( speakerDigit2 );
						speakerDigit2	=	null;
					}
					
					if ( speakerDigit3 != null )
					{
						lay_options.removeView( speakerDigit3 );
						speakerDigit3	=	null;
					}
									
					if ( Natives.GetIsCheat() == true )
					{
						Log.i( "_______SPEAKER", "SPEAKER COUNT : " + speakerCountArgs.getSpeakerCount() );
					}
					// Two digits: digit1 shows the tens and digit2 the units, for example 47 gives
					// 4 and 7. Counts of 1000 or more draw no digits.
					if ( speakerCountArgs.getSpeakerCount() < 10 )
					{
						speakerDigit1		=	new ImageView( activity );
						LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lp1.setMargins( -1, 7, 0, 0 );
						lp1.width = (int) (14 * MapleLive.scaleDensity);
						lp1.height = (int) (18 * MapleLive.scaleDensity);
						speakerDigit1.setImageResource(getImageNumber( (int) (speakerCountArgs.getSpeakerCount() ) ) );
						speakerDigit1.setLayoutParams(lp1);
						speakerImages	=	new ImageView[1];
						speakerImages[0] = speakerDigit1;
						
						lay_options.addView( speakerDigit1 );
					}
					else if ( speakerCountArgs.getSpeakerCount() < 100 )
					{
						speakerDigit1		=	new ImageView( activity );
						speakerDigit2		=	new ImageView( activity );
						
						LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lp1.setMargins( -1, 7, 0, 0 );
						lp1.width = (int) (14 * MapleLive.scaleDensity);
						lp1.height = (int) (18 * MapleLive.scaleDensity);
						lp2.setMargins( -6, 7, 0, 0 );
						lp2.width = (int) (14 * MapleLive.scaleDensity);
						lp2.height = (int) (18 * MapleLive.scaleDensity);
						speakerDigit1.setImageResource(getImageNumber( (int) (speakerCountArgs.getSpeakerCount() / 10 ) ) );
						speakerDigit1.setLayoutParams(lp1);
						speakerDigit2.setImageResource(getImageNumber( (int) (speakerCountArgs.getSpeakerCount() % 10) ) );
						speakerDigit2.setLayoutParams(lp2);
						
						speakerImages	=	new ImageView[2];
						speakerImages[0] = speakerDigit1;
						speakerImages[1] = speakerDigit2;
						
						lay_options.addView( speakerDigit1 );				
						lay_options.addView( speakerDigit2 );
					}
					else if ( speakerCountArgs.getSpeakerCount() < 1000 )
					{
						speakerDigit1		=	new ImageView( activity );
						speakerDigit2		=	new ImageView( activity );
						speakerDigit3		=	new ImageView( activity );
										
						LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
										
						lp1.setMargins( -6, 7, 0, 0 );
						lp1.width = (int) (14 * MapleLive.scaleDensity);
						lp1.height = (int) (18 * MapleLive.scaleDensity);
						lp2.setMargins( -6, 7, 0, 0 );
						lp2.width = (int) (14 * MapleLive.scaleDensity);
						lp2.height = (int) (18 * MapleLive.scaleDensity);	
						lp3.setMargins( -1, 7, 0, 0 );
						lp3.width = (int) (14 * MapleLive.scaleDensity);
						lp3.height = (int) (18 * MapleLive.scaleDensity);
								
						// Three digits: digit1 holds the units and digit3 the hundreds, and they
						// are added in the order 3, 2, 1. For example 123 displays 1, 2, 3 from
						// left to right.
						speakerDigit1.setImageResource( getImageNumber( (int) (speakerCountArgs.getSpeakerCount() % 10) ) );
						speakerDigit1.setLayoutParams(lp1);
						speakerDigit2.setImageResource( getImageNumber( (int) (speakerCountArgs.getSpeakerCount() / 10 % 10) ) );
						speakerDigit2.setLayoutParams(lp2);
						speakerDigit3.setImageResource( getImageNumber( (int) (speakerCountArgs.getSpeakerCount() / 100) ) );
						speakerDigit3.setLayoutParams(lp3);
						
						speakerImages	=	new ImageView[3];
						speakerImages[0] = speakerDigit1;
						speakerImages[1] = speakerDigit2;
						speakerImages[2] = speakerDigit3;
						
						lay_options.addView( speakerDigit3 );
						lay_options.addView( speakerDigit2 );
						lay_options.addView( speakerDigit1 );
					}
				}
					
				// The count is stored on chattingView whether or not digits were drawn.
				if(chattingView != null)
				{
					chattingView.speakerCount		=	0;
					chattingView.speakerCount		=	speakerCountArgs.getSpeakerCount();
				}
				else
				{
					if(speakerCountArgs.getSpeakerCount() == 0)
					{
						sChattingVIew.findViewById(activity.getResources().getIdentifier( "layout_all_tab", "id" , activity.getPackageName() )).setVisibility(View.INVISIBLE);	
					}
				}
				break;
			}

			case MSG_CHATTING_SPEAKER_IMEGE_REMOVE:
			{
				// Only images recorded in the latest speakerImages array are detached; the array
				// itself is kept.
				int lay_options = activity.getResources().getIdentifier( "layout_options", "id" , activity.getPackageName() );
				LinearLayout tempLayout = (LinearLayout)findChildView( VIEWID_CHATTING ).findViewById(lay_options);				
				if ( speakerImages != null )
				{				
					for( int i = 0; i < speakerImages.length ; i++)
					{
						tempLayout.removeView(speakerImages[i]);
					}				
				}	
				break;
			}

			case MSG_CHANNEL_LIST_ON:
			{
				// Copies the counts and arrays onto chattingView. The page count rounds up: 23
				// channels with 20 rows per page gives ceil(23/20) = 2.
				CMIMEArguments chanelList = (CMIMEArguments) msg.obj;
				
				if(chattingView != null)
				{
					chattingView.rowCount			=	chanelList.getChannelCount();
					chattingView.totalCount			=	chanelList.getChannelTotalCount();
					chattingView.channelName		=	chanelList.getChanelNameList();
					chattingView.peopleChannel		=	chanelList.getPeoPleChannel();

					chattingView.totalPage 					= 	(int) Math.ceil( chattingView.totalCount / (double) chattingView.requestRowCount );

					Log.i("CHANNEL",chattingView.rowCount + " / " +chattingView.totalCount + " / " +chattingView.channelName.length+ " / " +chattingView.peopleChannel.length + " / " +chattingView.totalPage + " / " +chattingView.pageCount );
					for(int index = 0 ; index <  chattingView.rowCount; index++)
					{
						Log.i("NAME : ",String.valueOf(chattingView.channelName[index]));
						Log.i("PEOPLE : ",String.valueOf(chattingView.peopleChannel[index]));
					}
				}
				
				int channelLayoutIndex = activity.getResources().getIdentifier( "channel", "layout", activity.getPackageName() );
				int l_chatLayout_idx = activity.getResources().getIdentifier( "chat_layOut", "id", activity.getPackageName() );

				LinearLayout chatLayOut = (LinearLayout) findChildView( VIEWID_CHATTING ).findViewById(l_chatLayout_idx);
				
				View channelScrollList;
				
				// If the chat layout already has a fourth child, that earlier channel list is
				// reused; otherwise a new one is inflated.
				if ( chatLayOut.getChildAt(3) != null )
				{
					channelScrollList = chatLayOut.getChildAt(3);
					if ( ChattingView.IsChannelListView == true )
					{
					}
				}
				else
				{
					channelScrollList = activity.getLayoutInflater().inflate( channelLayoutIndex, null );
				}
				
				int l_channel_idx = activity.getResources().getIdentifier( "l_channelList", "id", activity.getPackageName() );				
	
				LinearLayout channelListLayout = (LinearLayout) channelScrollList.findViewById(l_channel_idx);	
				channelListLayout.setOrientation( LinearLayout.VERTICAL );
				channelListLayout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, 0, 0.91f ) );

				int channel_layout_body_idx = activity.getResources().getIdentifier( "channel_layout_body", "id", activity.getPackageName() );
				int channel_layout_footer_idx = activity.getResources().getIdentifier( "channel_layout_footer", "id", activity.getPackageName() );
												
				LinearLayout child_layout_body      = (LinearLayout) channelScrollList.findViewById(channel_layout_body_idx);
				LinearLayout channel_layout_footer  = (LinearLayout) channelScrollList.findViewById(channel_layout_footer_idx);

				int ingame_channel_frame_idx = activity.getResources().getIdentifier( "ingame_channel_frame", "drawable", activity.getPackageName() );
				int ingame_chatting_underbar_idx = activity.getResources().getIdentifier( "ingame_chatting_underbar", "drawable", activity.getPackageName() );
				
				child_layout_body.setBackgroundResource( ingame_channel_frame_idx );
				channel_layout_footer.setBackgroundResource( ingame_chatting_underbar_idx );
								
				int channel_server_list_idx = activity.getResources().getIdentifier( "channel_server_list", "id", activity.getPackageName() );
				int channel_list_idx = activity.getResources().getIdentifier( "channel_list", "id", activity.getPackageName() );
				int chInputlayout_idx = activity.getResources().getIdentifier( "layout_channel_page_left", "id", activity.getPackageName() );
				int chInputbtn_idx = activity.getResources().getIdentifier( "layout_channel_page_right", "id", activity.getPackageName() );
				int chInputmsg1_idx = activity.getResources().getIdentifier( "btn_channel_search", "id", activity.getPackageName() );
				int chInputmsg2_idx = activity.getResources().getIdentifier( "txt_channel_search_name", "id", activity.getPackageName() );
				
				//server
				LinearLayout chatServerListLayout = (LinearLayout) channelScrollList.findViewById(channel_server_list_idx);
				TableLayout chatChannelListLayout = (TableLayout) channelScrollList.findViewById(channel_list_idx);
	
				Button chInputlayout				= (Button) (channelScrollList.findViewById(chInputlayout_idx));
				Button chInputbtn					= (Button) (channelScrollList.findViewById(chInputbtn_idx));
				ImageButton chInputmsg1			= (ImageButton) (channelScrollList.findViewById(chInputmsg1_idx));
				EditText chInputmsg2				= (EditText) (channelScrollList.findViewById(chInputmsg2_idx));
				
				// The search box is prefilled with a native system message, and the search button
				// and page buttons get their listeners.
				chInputmsg2.setText( Natives.GetSystemMsg( 7 ) );
				
				chInputmsg1.setOnClickListener(new ChannelInputClickListener( this, chInputmsg2 ));		
				chInputlayout.setOnClickListener(new PreviousPageClickListener( this ));
				chInputbtn.setOnClickListener(new NextPageClickListener( this ));
					
				for ( int j = 0; j < chatServerListLayout.getChildCount(); j++ ) 
				{
					chatServerListLayout.removeAllViews();
					chatServerListLayout.removeView(chatServerListLayout.getChildAt(j));
					ChattingView.recursiveRecycle(chatServerListLayout.getChildAt(j));
				}
				
				if( Natives.GetIsCheat() == true )
				{
					if(chattingView.serverList == null)
					{
						Log.i("SEVERLIST", "___________NULL!!!");
					}
				}
				
				// Builds one 30-density-scaled row per server entry, labelled with a native system
				// message and the index.
				if(chattingView.serverList != null)
				{
					for ( int i = 0; i < chattingView.serverList.length; i++ )
					{
						FrameLayout sa_sub = new FrameLayout( activity );
						
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
						params.gravity = Gravity.CENTER;
						
						params.height	=	(int) ( 30 * MapleLive.scaleDensity + 0.5 );
						sa_sub.setLayoutParams( params  );
						
						TextView chServerText 	= new TextView( activity );
						ImageButton chServerImage 	= new ImageButton( activity );
						
						params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
						params.gravity = Gravity.CENTER;
						chServerText.setLayoutParams( params  );				
						chServerText.setTextSize( 10 );
						chServerText.setText( Natives.GetSystemMsg( 29 ) + " " + i );
						chServerText.setGravity( Gravity.CENTER );
						chServerText.setTextColor( activity.getResources().getColor( activity.getResources().getIdentifier( "meMsgColor", "color" , activity.getPackageName() ) ) );
										
						params =	new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
									
						// The entry whose text before the first ":" equals currentServerName gets
						// the on artwork. Every other entry gets the off artwork.
						if(chattingView.currentServerName.equals( chattingView.serverList[ i ].split( ":" )[ 0 ] ) )
						{
							if( chattingView.currentServerName != null )
							{
								chServerImage.setBackgroundResource( activity.getResources().getIdentifier( "ingame_channel_server_on", "drawable" , activity.getPackageName() ) );
							}
							else
							{
								chServerImage.setBackgroundResource( activity.getResources().getIdentifier( "ingame_channel_server_off", "drawable" , activity.getPackageName() ) );																
							}
						}
						else
						{
							chServerImage.setBackgroundResource( activity.getResources().getIdentifier( "ingame_channel_server_off", "drawable" , activity.getPackageName() ) );																														
						}

						chServerImage.setLayoutParams( params  );
						chServerImage.setOnClickListener(new ServerItemClickListener( this, i ));

						sa_sub.addView(chServerImage);
						sa_sub.addView(chServerText);

						chatServerListLayout.addView(sa_sub);
					}
				}

				// Slot i goes to table row i/5 and column i%5, for example slot 12 lands in row 2,
				// column 2. Slots up to rowCount are filled and shown; the remaining slots are
				// hidden.
				for ( int i = 0; i < chattingView.requestRowCount; i++ )
				{
					/* 5*10 List */
					TableRow chTableRow = null;
					if ( i < 5 )
					{
						chTableRow = (TableRow) (chatChannelListLayout.getChildAt(0));// row
					}
					else if ( i < 10 )
					{
						chTableRow = (TableRow) (chatChannelListLayout.getChildAt(1));// row
					}
					else if ( i < 15 )
					{
						chTableRow = (TableRow) (chatChannelListLayout.getChildAt(2));// row
					}
					else if ( i < 20 )
					{
						chTableRow = (TableRow) (chatChannelListLayout.getChildAt(3));// row
					}
					else if ( i < 25 )
					{
						chTableRow = (TableRow) (chatChannelListLayout.getChildAt(4));// row
					}
					else if ( i < 30 )
					{
						chTableRow = (TableRow) (chatChannelListLayout.getChildAt(5));// row
					}
					else if ( i < 35 )
					{
						chTableRow = (TableRow) (chatChannelListLayout.getChildAt(6));// row
					}
					else if ( i < 40 )
					{
						chTableRow = (TableRow) (chatChannelListLayout.getChildAt(7));// row
					}
					else if ( i < 45 )
					{
						chTableRow = (TableRow) (chatChannelListLayout.getChildAt(8));// row
					}
					else if ( i < 50 )
					{
						chTableRow = (TableRow) (chatChannelListLayout.getChildAt(9));// row
					}

					if ( i < chattingView.rowCount )
					{
						FrameLayout row4 = (FrameLayout) (chTableRow.getChildAt( ( i % 5 ) ));
						row4.setVisibility(View.VISIBLE);
	
						ImageButton chNumImage = (ImageButton) (row4.getChildAt(0));		// frameLayout

						LinearLayout chBackLayout = (LinearLayout) (row4.getChildAt(1));	
						ImageView chNumState 		= (ImageView) (chBackLayout.getChildAt(0));
			
						LinearLayout chTextLayout = (LinearLayout) (chBackLayout.getChildAt(1));	
						TextView chNumText 		= (TextView) (chTextLayout.getChildAt(0));
						
						chNumText.setText( Natives.GetSystemMsg( 34 ) + " " + String.valueOf( chattingView.channelName[ i ] ) );
						if(Natives.GetIsCheat() == true )
						{
							if(chattingView.serverList == null)
							{
								Log.i("MapleLive", "chatLayOut.channelName[i] : " + String.valueOf(chattingView.channelName[i]));
							}
						}
						
						// The busy artwork depends on the channel's count: under 10 gets one
						// style, under 30 another, and 30 or more the third.
						if ( chattingView.peopleChannel[ i ] < 10 )
						{
							chNumImage.setBackgroundResource( activity.getResources().getIdentifier( "ingame_channel_translation", "drawable" , activity.getPackageName() ) );
							chNumState.setImageResource( activity.getResources().getIdentifier( "ingame_channel_txt_smoothly", "drawable" , activity.getPackageName() ) );
						} 
						else if( chattingView.peopleChannel[ i ] < 30 )
						{
							chNumImage.setBackgroundResource( activity.getResources().getIdentifier( "ingame_channel_crowd", "drawable" , activity.getPackageName() ) );
							chNumState.setImageResource( activity.getResources().getIdentifier( "ingame_channel_txt_busy", "drawable" , activity.getPackageName() ) );
						}
						else
						{
							chNumImage.setBackgroundResource( activity.getResources().getIdentifier( "ingame_channel_saturation", "drawable" , activity.getPackageName() ) );
							chNumState.setImageResource( activity.getResources().getIdentifier( "ingame_channel_txt_saturation", "drawable" , activity.getPackageName() ) );
						}
			
						chNumImage.setOnClickListener(new ChannelItemClickListener( this, i ));
					}
					else
					{
						FrameLayout row4 = (FrameLayout) (chTableRow.getChildAt( ( i % 5 ) ));
						row4.setVisibility(View.INVISIBLE);
					}
				}
				
				// The chat content children at positions 1 and 2 are hidden so the list takes
				// their place. A new list is appended only when none was reused.
				chatLayOut.getChildAt( 1 ).setVisibility(View.GONE);
				chatLayOut.getChildAt( 2 ).setVisibility(View.GONE);

				if ( chatLayOut.getChildAt(3) != null )
				{
					if ( ChattingView.IsChannelListView == true )
					{
					}
				}
				else
				{
					chatLayOut.addView(channelScrollList);
				}
				
				ChattingView.IsChannelListView = true;
				break;
			}

			case MSG_RELOGIN_ON:
			{
				// Nothing happens if relogin is already on top. An existing one is raised instead
				// of duplicated, and that early return skips the messagePending reset.
				if ( currentViewId == VIEWID_RELOGIN )
				{
					break;
				}

				View acv4 = findChildView( VIEWID_RELOGIN );
				if ( acv4 != null )
				{
					acv4.setVisibility( View.VISIBLE );
					acv4.bringToFront();
					return true;
				}

	            int layoutLoadedIndex = activity.getResources().getIdentifier( "relogin", "layout", activity.getPackageName() );
	            int iv_rlAniIndex	 = activity.getResources().getIdentifier( "iv_rlAni", "id", activity.getPackageName() );
	            int animreloginIndex	 = activity.getResources().getIdentifier( "anim_relogin", "anim", activity.getPackageName() );
	            int reloginIndex	 = activity.getResources().getIdentifier( "Relogin", "id", activity.getPackageName() );

 				View relogin = activity.getLayoutInflater().inflate( layoutLoadedIndex , null);		
 				
	            TextView re_titleText = (TextView)relogin.findViewById( activity.getResources().getIdentifier( "rl_title", "id", activity.getPackageName() ) );	   
	            re_titleText.setText( Natives.GetSystemMsg( 18 ) );
	            
	            TextView re_desc1Text = (TextView)relogin.findViewById( activity.getResources().getIdentifier( "rl_desc1", "id", activity.getPackageName() ) ); 
	            re_desc1Text.setText( Natives.GetSystemMsg( 19 ) );
				
	            TextView re_desc2Text = (TextView)relogin.findViewById( activity.getResources().getIdentifier( "rl_desc2", "id", activity.getPackageName() ) );
				re_desc2Text.setText( Natives.GetSystemMsg( 20 ) );
 				
 				ImageView congImage = (ImageView)relogin.findViewById( iv_rlAniIndex );
 				congImage.setBackgroundResource( animreloginIndex );

	            // The background resource is an animation list, so it is cast and started once the
	            // image carries it.
	            AnimationDrawable anima = (AnimationDrawable) congImage.getBackground();
	            anima.start();
	            
	            reloginButton = (ImageButton)relogin.findViewById( reloginIndex );
				reloginButton.setOnClickListener( new ReconnectLoginClickListener(this) );

				gameCloseButton = (ImageButton)relogin.findViewById( activity.getResources().getIdentifier( "GameClose", "id", activity.getPackageName() ) );
				gameCloseButton.setOnClickListener( new FinishActivityClickListener(this) );
 				
				relogin.setId( VIEWID_RELOGIN );	
				addChildView(relogin);
	            
				break;
			}
				
			case MSG_RELOGIN_OFF:
				// Removal only happens while relogin is the topmost tracked view.
				if ( currentViewId == VIEWID_RELOGIN )
				{
					removeChildView( VIEWID_RELOGIN );
				}
				break;
				
			case MSG_NETRCV_POPUP_ON:
			{
				// The same show-once pattern as relogin, applied to the VIEWID_SENDRCV overlay.
				if(currentViewId == VIEWID_SENDRCV)
				{
					break;
				}

				View acv = findChildView(VIEWID_SENDRCV);
				
				if(acv != null)
				{
					acv.setVisibility(View.VISIBLE);
					acv.bringToFront();
					return true;
				}
				
				LayoutInflater inflater = activity.getLayoutInflater();
				int lyprogressIndex = activity.getResources().getIdentifier( "progressbar", "layout", activity.getPackageName() );
				View progressbar = inflater.inflate(lyprogressIndex,null);
				progressbar.setId(VIEWID_SENDRCV);
				addChildView(progressbar);
				
				break;
			}
			
			case MSG_NETRCV_POPUP_OFF:
				// Removes the overlay whatever view is on top.
				removeChildView( VIEWID_SENDRCV );
				break;

			case MSG_GAMELOADING_ON:
			{
				// The same show-once pattern, applied to the loading overlay. The tip text comes
				// from gameTip, which SetOnGameLoading created.
				final int currentLoadingViewID = VIEWID_GAMELOADING ;
				
				if ( currentViewId == currentLoadingViewID )
				{
					break;
				}

				View acv2 = findChildView( currentLoadingViewID );
				if ( acv2 != null )
				{
					acv2.setVisibility( View.VISIBLE );
					acv2.bringToFront();
					return true;
				}

				int lyLoadingViewIndex = activity.getResources().getIdentifier( "lo" , "layout", activity.getPackageName() );
				int tipBtn0Index = activity.getResources().getIdentifier( "tipBtn0" , "id", activity.getPackageName() );
				int tipBtn1Index = activity.getResources().getIdentifier( "tipBtn1" , "id", activity.getPackageName() );
				int tipTextIndex = activity.getResources().getIdentifier( "tipText" , "id", activity.getPackageName() );

				LayoutInflater inf = activity.getLayoutInflater();				
				View lv = inf.inflate( lyLoadingViewIndex , null);
				tipButton0 = (Button) lv.findViewById(tipBtn0Index);
				tipButton1 = (Button) lv.findViewById(tipBtn1Index);
				tipButton0.getBackground().setAlpha( 0 );
				tipButton1.getBackground().setAlpha( 0 );	
				tipText    = (TextView) lv.findViewById(tipTextIndex);

				// Nation code 2 gets a smaller tip font of 15.
				if(Natives.GetNationCode() == 2)
				{
					tipText.setTextSize(15);
				}
				
				tipText.setText( gameTip.GetTip() );				
				
				tipButton0.setOnClickListener(new TipRefreshClickListener(this));
				tipButton1.setOnClickListener(new TipRefreshButtonListener(this));
				
				lv.setId( currentLoadingViewID );								
				addChildView( lv );
				break;
			}
				
			case MSG_GAMELOADING_OFF:
				
				// The tip references are cleared before the view is removed and the native side is
				// notified.
				gameTip    = null;
				tipButton0 = null;
				tipButton1 = null;
				
				removeChildView( VIEWID_GAMELOADING );
				Natives.LoadingViewClosed();
				break;

            case MSG_KEYBOARD_SHOW:
            {
                // Adds one key highlight image to the keyboard frame at the given raw pixel
                // offsets and makes both the frame and the image visible.
                CMIMEArguments args = (CMIMEArguments)msg.obj;
                
            	int lyKeyIndex = activity.getResources().getIdentifier( "keyboardViewLayOut", "id", activity.getPackageName() );
            	FrameLayout ly = (FrameLayout) activity.findViewById(lyKeyIndex);
    			
            	ImageView iv = new ImageView( activity );
            	
    			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            	
    			lp.setMargins( args.getChannel_x(), args.getChannel_y(), 0, 0 );
    			lp.width = args.getChannel_w();
    			lp.height = args.getChannel_h();
    			iv.setLayoutParams(lp);
    			iv.setImageResource( activity.getResources().getIdentifier( "draw9_key_enable", "drawable", activity.getPackageName() ) );
    			ly.addView( iv );
    			ly.setVisibility(View.VISIBLE);
    			iv.setVisibility(View.VISIBLE);
    			iv.bringToFront();
                break;
            }
                
            case MSG_KEYBOARD_VIEW_ON:
            {
				// Inflates and attaches a new keyboard overlay with id VIEWID_KEYBOARD. It then
				// builds a CustomKeyboard from a keyboard xml, a raw language resource and a
				// second xml, and registers CMIME's edit text with it.
				int nViewLayoutId = activity.getResources().getIdentifier( "keyboard", "layout" , activity.getPackageName() );
				
				View nKeyboardView = activity.getLayoutInflater().inflate( nViewLayoutId, null );
				nKeyboardView.setId( VIEWID_KEYBOARD );	
				
				this.addChildView( nKeyboardView );
				
				int nViewId = activity.getResources().getIdentifier( "keyboardview", "id" , activity.getPackageName() );
				int layoutId = activity.getResources().getIdentifier( "ko_keyboard", "xml" , activity.getPackageName() );
				int rawID = activity.getResources().getIdentifier( "lang", "raw" , activity.getPackageName() );
				int portraitlayoutID = activity.getResources().getIdentifier( "etc_keyboard", "xml" , activity.getPackageName() );
				
				CustomKeyboard nKeyboard = new CustomKeyboard( activity, nViewId, layoutId, activity.getResources().openRawResource( rawID ), activity.getBaseContext(), activity.getResources().openRawResource( portraitlayoutID ) );
				CMIME.GetInstens();
				nKeyboard.registerEditText( CMIME.EditText1.getId() );
            	break;
            }

			case MSG_TEXTFIELD_KETBOARDFORCE_ACTIVE:
			{
				// Scales the stored touch point from design units to pixels before forcing the
				// keyboard open.
				CMIMEArguments args = (CMIMEArguments) msg.obj;
				CMIME.GetInstens().showKeyboardforce( PixelFrom240DPByGameSize( args.getTouchX(), false ), PixelFrom240DPByGameSize( args.getTouchY(), true ) );
				break;
			}
				
			case MSG_CHANNEL_SWITCH_CHATTING_TYPE:
			{
				// arg2 sets the static dungeon flag. Any value other than 1 or 0 leaves it
				// unchanged before the chat type switch.
				if ( msg.arg2 == 1 )
				{
					ChattingView.isDungeon = true;
				}
				else if ( msg.arg2 == 0 )
				{
					ChattingView.isDungeon = false;
				}
				
				ChattingView.changeType( msg.arg1 );

				break;
			}

			case MSG_ADFRESCA_EVENT:
				// Only logged. No further action is taken for this event.
				if(Natives.GetIsCheat() == true )
				{
					Log.v("MapleLive", "MSG_ADFRESCA_EVENT : msg.arg1 = " + msg.arg1 + ", " + msg.arg2);
				}
				break;
			// These cases only forward to the mapleLive method of the matching name, with an
			// optional log line.
			case MSG_NPA_START_BANNER:
				if(Natives.GetIsCheat() == true )
				{
					Log.v("MapleLive", " MSG_NPA_BANNERVIEW");
				}
        		mapleLive.OpenNpaStartBannerView();
				break;
			case MSG_NPA_END_BANNER:
				if(Natives.GetIsCheat() == true )
				{
					Log.v("MapleLive", " MSG_NPA_BANNERVIEW");
				}
        		mapleLive.OpenNpaEndBannerView();
				break;
			case MSG_NPA_NOTICEVIEW:
				if(Natives.GetIsCheat() == true )
				{
					Log.v("MapleLive", " MSG_NPA_NOTICEVIEW");
				}
        		mapleLive.OpenNpaNoticeView();				
				break;
			case MSG_NPA_FAQ:
				if(Natives.GetIsCheat() == true )
				{
					Log.v("MapleLive", " MSG_NPA_FAQ");
				}
        		mapleLive.OpenNPAFAQ();				
				break;
				
			case MSG_NPA_CUSTOMERCENTER:
				if(Natives.GetIsCheat() == true )
				{
					Log.v("MapleLive", " MSG_NPA_CUSTOMERCENTER");
				}
        		mapleLive.OpenNPACustomerService();				
				break;
			case MSG_NPA_COUPON:
				if(Natives.GetIsCheat() == true )
				{
					Log.v("MapleLive", " MSG_NPA_COUPON");
				}
        		mapleLive.OpenNPACoupon();				
				break;
			case MSG_INO_OPEN_DOWNLOAD:
        		mapleLive.OpenDownloadPage();				
				break;	
			case MSG_KAKAO_LOGIN:
				mapleLive.kakaoLogin();
				break;
			case MSG_KAKAO_LOGOUT:
				mapleLive.kakaoLogout();
				break;
			case MSG_KAKAO_UNREGISTER:
			{
				// Unboxes the Boolean posted by kakaoUnregister.
				boolean unregister = (Boolean) msg.obj;
				mapleLive.kakaoUnregister(unregister);
				break;
			}
			case MSG_KAKAO_GET_FRIEND:
				mapleLive.GetFriend();
				break;
			case MSG_KAKAO_GET_INVITE:
				mapleLive.sendInviteLinkMessage((String) msg.obj);
				break;
			case MSG_GET_URL_IMAGEDATA:
			{
        		String url = (String)msg.obj;
        		mapleLive.Connect(url);
				break;
			}
			case MSG_NPA_UNREGISTER:
				mapleLive.NPAUnregisterServer();
				break;
			case MSG_NPA_RECOVER:
				mapleLive.NPARecoverUser();
				break;

			case MSG_CHATTING_VIEW_REMOVE_DATA:
				// Restores chat state to its defaults: empty stores, zero line counts, no guild or
				// selected friend, and the general tab active.
				if(findChildView( VIEWID_CHATTING ) != null)
				{
					chattingView.guildName				    = null;
					chattingView.guildState				    = -1;									
					chattingView.selectedFriendNick	        = null;
					chattingView.selectedFriendIndex		= 0;
					chattingView.generalTotalMsg			= null;
					chattingView.screatTotalMsg				= null;
					chattingView.guildTotalMsg				= null;
					chattingView.alllTotalMsg				= null;
					chattingView.partyTotalMsg				= null;
	
					chattingView.generalTotalMsgLineNumber	= 0;
					chattingView.screatTotalMsgLineNumber	= 0;
					chattingView.guildTotalMsgLineNumber	= 0;
					chattingView.alllTotalMsgLineNumber		= 0;
					chattingView.partyTotalMsgLineNumber	= 0;
	
					chattingView.isGeneral					= true;
					chattingView.isScreat					= false;
					chattingView.isGuild					= false;
					chattingView.isAll						= false;
					chattingView.isParty					= false;
				}
				break;
				
			case MSG_CONSUME_PURCHASE_START:
			{
				// The store cases cast activity to MapleLiveStoreInfo, so the activity passed to
				// Init must implement it.
				int ticketID = msg.arg1;
				((MapleLiveStoreInfo) activity).consumePurchase(ticketID);
				break;
			}
				
			case MSG_ALREADY_PURCHASEITEMS_START:
				((MapleLiveStoreInfo) activity).AlreadyPurchaseItems();
				break;

			case MSG_CONSUME_PURCHASE_PID_START:
				((MapleLiveStoreInfo) activity).consumePurchasePID((String) msg.obj);
				break;

			case MSG_LINKTOMARKET:
				
				if(Natives.GetIsCheat() == true )
				{
					Log.v("MapleLive", "MSG_LINKTOMARKET  " + activity.getPackageName());
				}
				
				((MapleLiveStoreInfo) activity).CallMarketLink();
				break;	
				
			case MSG_TITLE_TERMS_PLATE:
        		mapleLive.OpenNPAShowTerms();				
				break;
			case MSG_TITLE_LOGIN:
				if(Natives.GetIsCheat() == true )
				{
					Log.v("MapleLive", " MSG_TITLE_LOGIN");
				}
        		mapleLive.OpenNPATitleLogin();
				
				break;
			case MSG_TITLE_BASE_PLATE:
				
				if(Natives.GetIsCheat() == true )
				{
					Log.v("MapleLive", " MSG_TITLE_BASE_PLATE");
				}
        		mapleLive.OpenNPATitleBasePlate();
				break;
				
			case MSG_PRODUCTPRICES_START:
				if(Natives.GetIsCheat() == true )
				{
					Log.v("MapleLive", "MSG_RequestProductPricesSTART");
				}
				((MapleLiveStoreInfo) activity).RequestProductPrices();
				break;
			case MSG_TSI_LOGIN:
				
				mapleLive.TSI_Login();
				break;
			case MSG_TALKINGDATA_SETACCOUNT:
			{
				// Each tracking case unpacks the fields its posting method filled and passes them
				// in the same order.
				CMIMEArguments _AnalyticsTalkingDataTracSetAccountArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.TalkingData_SetAccount( _AnalyticsTalkingDataTracSetAccountArgs.m_TAD_accountID, _AnalyticsTalkingDataTracSetAccountArgs.m_TAD_accountName, _AnalyticsTalkingDataTracSetAccountArgs.m_TAD_lev );
				break;
			}
			case MSG_TALKINGDATA_ONCHARGEREQUEST:
			{
				CMIMEArguments _AnalyticsTalkingDataCargeRequestArgs = (CMIMEArguments) msg.obj;
							
				mapleLive.TalkingData_OnChargeRequest( _AnalyticsTalkingDataCargeRequestArgs.m_TAD_orderID, _AnalyticsTalkingDataCargeRequestArgs.m_TAD_iapID, _AnalyticsTalkingDataCargeRequestArgs.m_TAD_currencyAmount, _AnalyticsTalkingDataCargeRequestArgs.m_TAD_currencyType, _AnalyticsTalkingDataCargeRequestArgs.m_TAD_virtualCurrencyAmount, _AnalyticsTalkingDataCargeRequestArgs.m_TAD_paymentType );
				break;
			}
			case MSG_TALKINGDATA_ONCHARGESUCCESS:
			{
				CMIMEArguments _AnalyticsTalkingDataCargeSuccessArgs = (CMIMEArguments) msg.obj;
							
				mapleLive.TalkingData_OnChargeSuccess( _AnalyticsTalkingDataCargeSuccessArgs.m_TAD_orderID );
				break;
			}
			case MSG_TALKINGDATA_ONREWARD:
			{
				CMIMEArguments _AnalyticsTalkingDataRewardArgs = (CMIMEArguments) msg.obj;
							
				mapleLive.TalkingData_OnReward( _AnalyticsTalkingDataRewardArgs.m_TAD_virtualCurrencyAmount, _AnalyticsTalkingDataRewardArgs.m_TAD_reason );
				break;
			}
			case MSG_TALKINGDATA_ONPURCHASE:
			{
				CMIMEArguments _AnalyticsTalkingDataPurchaseArgs = (CMIMEArguments) msg.obj;
							
				mapleLive.TalkingData_OnPurchase( _AnalyticsTalkingDataPurchaseArgs.m_TAD_itemName, _AnalyticsTalkingDataPurchaseArgs.m_TAD_itemNum, _AnalyticsTalkingDataPurchaseArgs.m_TAD_itemPrice );
				break;
			}
			case MSG_TALKINGDATA_ONUSE:
			{
				CMIMEArguments _AnalyticsTalkingDataUseArgs = (CMIMEArguments) msg.obj;
							
				mapleLive.TalkingData_OnUse( _AnalyticsTalkingDataUseArgs.m_TAD_itemName, _AnalyticsTalkingDataUseArgs.m_TAD_itemNum );
				break;
			}
			case MSG_TALKINGDATA_ONBEGIN:
			{
				CMIMEArguments _AnalyticsTalkingDataBeginArgs = (CMIMEArguments) msg.obj;
							
				mapleLive.TalkingData_OnBegin( _AnalyticsTalkingDataBeginArgs.m_TAD_missionID );
				break;
			}
			case MSG_TALKINGDATA_ONCOMPLETED:
			{
				CMIMEArguments _AnalyticsTalkingDataCompletedArgs = (CMIMEArguments) msg.obj;
							
				mapleLive.TalkingData_OnCompleted( _AnalyticsTalkingDataCompletedArgs.m_TAD_missionID );
				break;
			}
			case MSG_TALKINGDATA_ONFAILED:
			{
				CMIMEArguments _AnalyticsTalkingDataFailedArgs = (CMIMEArguments) msg.obj;
							
				mapleLive.TalkingData_OnFailed( _AnalyticsTalkingDataFailedArgs.m_TAD_missionID, _AnalyticsTalkingDataFailedArgs.m_TAD_cause );
				break;
			}
			case MSG_TALKINGDATA_ONEVENT:
			{
				CMIMEArguments _AnalyticsTalkingDataEventArgs = (CMIMEArguments) msg.obj;
							
				mapleLive.TalkingData_OnEvent( _AnalyticsTalkingDataEventArgs.m_TAD_event, _AnalyticsTalkingDataEventArgs.m_TAD_value );
				break;
			}
			case MSG_TALKINGDATAAPPCPA_ONREGISTER:
			{
				CMIMEArguments _AnalyticsTalkingDataAppCpaRegisterArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.TalkingDataAppCpa_OnRegister( _AnalyticsTalkingDataAppCpaRegisterArgs.m_TAD_account );
				break;
			}

			case MSG_HELP_ON:				
				// A new copy is made only when the text changed. The gallery is then built in a
				// separate MSG_HELP_ON2 step.
				if ( helpText.equals( (String) msg.obj ) == false )
				{
					helpText = null;
					helpText = new String( (String) msg.obj );
				}

				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HELP_ON2, helpText), 0);
				break;

			case MSG_TALKINGDATAAPPCPA_ONLOGIN:
			{
				CMIMEArguments _AnalyticsTalkingDataAppCpaLoginArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.TalkingDataAppCpa_OnLogin( _AnalyticsTalkingDataAppCpaLoginArgs.m_TAD_userID );
				break;
			}
			case MSG_TALKINGDATAAPPCPA_ONPLACEORDER:
			{
				CMIMEArguments _AnalyticsTalkingDataAppCpaPlaceOrderArgs = (CMIMEArguments) msg.obj;

				mapleLive.TalkingDataAppCpa_OnPlaceOrder( _AnalyticsTalkingDataAppCpaPlaceOrderArgs.m_TAD_orderID, _AnalyticsTalkingDataAppCpaPlaceOrderArgs.m_TAD_total, _AnalyticsTalkingDataAppCpaPlaceOrderArgs.m_TAD_currencyType,
						_AnalyticsTalkingDataAppCpaPlaceOrderArgs.m_TAD_itemCategory, _AnalyticsTalkingDataAppCpaPlaceOrderArgs.m_TAD_itemName, _AnalyticsTalkingDataAppCpaPlaceOrderArgs.m_TAD_unitPrice, _AnalyticsTalkingDataAppCpaPlaceOrderArgs.m_TAD_Count,
						_AnalyticsTalkingDataAppCpaPlaceOrderArgs.m_TAD_account);
				break;
			}
			case MSG_TALKINGDATAAPPCPA_ONORDERPAYSUCC:
			{
				CMIMEArguments _AnalyticsTalkingDataAppCpaOrderpaySuccArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.TalkingDataAppCpa_OnOrderPaySucc( _AnalyticsTalkingDataAppCpaOrderpaySuccArgs.m_TAD_account, _AnalyticsTalkingDataAppCpaOrderpaySuccArgs.m_TAD_orderID, 
						_AnalyticsTalkingDataAppCpaOrderpaySuccArgs.m_TAD_amount, 
						_AnalyticsTalkingDataAppCpaOrderpaySuccArgs.m_TAD_currencyType, 
						_AnalyticsTalkingDataAppCpaOrderpaySuccArgs.m_TAD_payType );
				break;
			}
			case MSG_TALKINGDATAAPPCPA_ONCREATEROLE:
			{
				CMIMEArguments _AnalyticsTalkingDataAppCpaCreateRoleArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.TalkingDataAppCpa_OnCreateRole( _AnalyticsTalkingDataAppCpaCreateRoleArgs.m_TAD_name );
				break;
			}
			case MSG_TALKINGDATAAPPCPA_ONPAY:
			{
				CMIMEArguments _AnalyticsTalkingDataAppCpaPayArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.TalkingDataAppCpa_OnPay( _AnalyticsTalkingDataAppCpaPayArgs.m_TAD_account, _AnalyticsTalkingDataAppCpaPayArgs.m_TAD_orderID, 
						_AnalyticsTalkingDataAppCpaPayArgs.m_TAD_amount, 
						_AnalyticsTalkingDataAppCpaPayArgs.m_TAD_currencyType, 
						_AnalyticsTalkingDataAppCpaPayArgs.m_TAD_payType );
				break;
			}
			case MSG_METAPS_TRACKEVENT:
			{
				CMIMEArguments _AnalyticsMetapsTrackEventArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.MetApsTrackEvent( _AnalyticsMetapsTrackEventArgs.m_Metaps_Category, _AnalyticsMetapsTrackEventArgs.m_Metaps_Name, _AnalyticsMetapsTrackEventArgs.m_Metaps_Value );
				break;
			}
			case MSG_METAPS_TRACKPURCHASE:
			{
				CMIMEArguments _AnalyticsMetapsTrackPurchaseArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.MetApsTrackPurchase( _AnalyticsMetapsTrackPurchaseArgs.m_Metaps_ProductID, _AnalyticsMetapsTrackPurchaseArgs.m_Metaps_Price, _AnalyticsMetapsTrackPurchaseArgs.m_Metaps_Currency );
				break;
			}
			case MSG_METAPS_TRACKSPEND:
			{
				CMIMEArguments _AnalyticsMetapsTrackSpendArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.MetApsTrackSpend( _AnalyticsMetapsTrackSpendArgs.m_Metaps_Category, _AnalyticsMetapsTrackSpendArgs.m_Metaps_Name, _AnalyticsMetapsTrackSpendArgs.m_Metaps_Value );
				break;
			}
			case MSG_CHANECK_ENGINE_CONNECTION:
        		mapleLive.CheckNPAConnectioin();
				break;
			case MSG_GOOGLEANALYTICS_SENDSCREEN:
			{
				CMIMEArguments _AnalyticsScreenArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.GoogleAnalytics_SendScreen( _AnalyticsScreenArgs.m_AnalyticsScreen );
				break;
			}
			case MSG_GOOGLEANALYTICS_SENDEVENT:
			{
				CMIMEArguments _AnalyticsEventArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.GoogleAnalytics_SendEvent( _AnalyticsEventArgs.m_AnalyticsCategory, _AnalyticsEventArgs.m_AnalyticsAction, _AnalyticsEventArgs.m_AnalyticsLabel, _AnalyticsEventArgs.m_AnalyticsValue );
				break;
			}
			case MSG_GOOGLEANALYTICS_SENDTRANSACTIONITEM:
			{
				CMIMEArguments _AnalyticsTransactionItemArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.GoogleAnalytics_SendEcommerceItem( _AnalyticsTransactionItemArgs.m_AnalyticsTransactionID, _AnalyticsTransactionItemArgs.m_AnalyticsName, _AnalyticsTransactionItemArgs.m_AnalyticsSku, _AnalyticsTransactionItemArgs.m_AnalyticsCategory, _AnalyticsTransactionItemArgs.m_AnalyticsPrice, _AnalyticsTransactionItemArgs.m_AnalyticsQuantity, _AnalyticsTransactionItemArgs.m_AnalyticsCurrencyCode );
				break;
			}
			case MSG_APPSFLYER_SENDSCREEN:
			{
				CMIMEArguments _AnalyticsAppsFlyerScreenArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.AppsFlyer_SendScreen( _AnalyticsAppsFlyerScreenArgs.m_AnalyticsScreen );
				break;
			}
			case MSG_APPSFLYER_SENDEVENT:
			{
				CMIMEArguments _AnalyticsAppsFlyerEventArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.AppsFlyer_SendEvent( _AnalyticsAppsFlyerEventArgs.m_AnalyticsAction, _AnalyticsAppsFlyerEventArgs.m_AnalyticsLabel );
				break;
			}
			case MSG_APPSFLYER_TRACKEVENT:
			{
				CMIMEArguments _AnalyticsAppsFlyerEcommerceItemArgs = (CMIMEArguments) msg.obj;
				
				mapleLive.AppsFlyer_SendEcommerceItem( _AnalyticsAppsFlyerEcommerceItemArgs.m_AnalyticsPrice, _AnalyticsAppsFlyerEcommerceItemArgs.m_AnalyticsCurrencyCode );
				break;
			}
			case MSG_MAPLE_CALL_QUANEMEX:
			{
				CMIMEArguments _QuaneMex = (CMIMEArguments) msg.obj;
				
				mapleLive.CallQuaneMex( _QuaneMex.m_QuaneMex_Service_Code, _QuaneMex.m_QuaneMex_Service_Region );
				
				break;
			}
			case MSG_INO_RESOLVE_ALREADYLOGINED:
        		mapleLive.OpenNPAresolveAlreadyLoginedUserView();				
				break;
			case MSG_TSI_PAY:
			{
				CMIMEArguments _AnalyticsTSI_PAY_Args = (CMIMEArguments) msg.obj;
				
				mapleLive.TSI_Pay( _AnalyticsTSI_PAY_Args.m_TSI_PAY_pid, _AnalyticsTSI_PAY_Args.m_TSI_PAY_candycount, _AnalyticsTSI_PAY_Args.m_TSI_PAY_orderSerial, _AnalyticsTSI_PAY_Args.m_TSI_PAY_price, _AnalyticsTSI_PAY_Args.m_TSI_PAY_callbackUrl, _AnalyticsTSI_PAY_Args.m_TSI_PAY_vivoAccessKey, _AnalyticsTSI_PAY_Args.m_TSI_PAY_vivoOrderNumber, _AnalyticsTSI_PAY_Args.m_TSI_PAY_vivoOrderAmount );
				break;
			}
			default:
				// Unknown ids are left to the caller and do not clear messagePending.
				return false;
		}
		} catch ( Exception e ) { e.printStackTrace(); Log.v( "MapleLive", "handleMessage err : " + msg.what ); }

		// Reached after every case that breaks normally and after a caught exception, so the
		// request no longer counts as pending for isView.
		messagePending = false;
	 	return true;
	}
}
