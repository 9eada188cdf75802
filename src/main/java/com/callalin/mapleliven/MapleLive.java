package com.callalin.mapleliven;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.callalin.mapleliven.views.DebugView;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.fw.CMAudioManager;
import com.callalin.skyproject.fw.CMFile;
import com.callalin.skyproject.fw.CMHttpUrlConnection;
import com.callalin.skyproject.fw.CMIME;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

import kr.co.callalin.npaccount.NPAccount;

/**
 * The game controller every store activity creates and forwards its lifecycle to: it builds the game
 * screen, joins the engine (Natives) to the Java services and the ViewController, and passes input on.
 */
public class MapleLive
{
	public static Activity mActivity;
	public static ViewController m_ViewController;
	public static CMAudioManager m_AudioMgr;
	public static CMFile m_File;
	public static CMIME m_Ime;

	/** The store page link fetched by MarketLinkFetcher; "" until then. */
	public static String marketLinkStr = "";

	public static float scaleDensity;
	public static int m_ScreenWidth;
	public static int m_ScreenHeight;
	public static String m_DeviceModel = Build.MODEL;
	/** Devices whose SoundPool misbehaves, so each effect gets its own player. */
	public static String[] m_SoundDiffModel = new String[0];

	/** The last image fetched by Connect (ImageDownloader); null if it was not an image. */
	public static byte[] rcvData;

	private static boolean paused = false;
	private static boolean imageRequest = false;
	private static int imageRequestState = CMHttpUrlConnection.HTTPSTATE_NONE;
	private static final CMHttpUrlConnection httpConnection = new CMHttpUrlConnection();
	private static final Pattern NICKNAME_INVALID = Pattern.compile("[^\\p{L}\\p{N}]");

	public NPAccount account;
	public DebugView mDebugView;

	private OpenGLSurfaceView glView;
	private Ngsa ngsa;

	public MapleLive(Activity activity)
	{
		mActivity = activity;
	}

	private static int resourceId(String name, String type)
	{
		return mActivity.getResources().getIdentifier(name, type, mActivity.getPackageName());
	}

	public void onCreate(Bundle savedInstanceState)
	{
		Window window = mActivity.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
		m_ScreenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
		m_ScreenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
		scaleDensity = metrics.scaledDensity;

		mActivity.setContentView(resourceId("main", "layout"));
		FrameLayout parent = (FrameLayout) mActivity.findViewById(resourceId("MainLayout", "id"));
		glView = new OpenGLSurfaceView(mActivity);
		parent.addView(glView, 0);

		m_ViewController = ViewController.GetInstens();
		m_ViewController.Init(mActivity, glView, new ViewMessageHandler(this), this);
		m_ViewController.setParent(parent);

		m_File = CMFile.GetInstens();
		m_File.init(mActivity);
		m_Ime = CMIME.GetInstens();
		m_Ime.setIME();
		m_AudioMgr = CMAudioManager.getInstance(mActivity);

		account = NPAccount.getInstance(mActivity);

		ngsa = new Ngsa();
		ngsa.setupCallback();
		ngsa.start(mActivity);

		if (Natives.GetIsDebugInfo())
		{
			mDebugView = new DebugView(mActivity, m_ScreenWidth, m_ScreenHeight);
			parent.addView(mDebugView);
		}

		new Thread(new MarketLinkFetcher()).start();
		new Thread(new ConnectServerInfoThread()).start();
	}

	public void onStart()
	{
	}

	public void onRestart()
	{
	}

	public void onResume()
	{
		paused = false;
		glView.onResume();
		Natives.nativeResume();
	}

	public void onPause()
	{
		paused = true;
		Natives.nativePause();
		glView.onPause();
	}

	public void onStop()
	{
	}

	public void onDestroy()
	{
		if (m_AudioMgr != null)
		{
			m_AudioMgr.stopSound();
			m_AudioMgr.releaseSounds();
		}
	}

	/** The activity is finishing: the engine stops. */
	public void kill()
	{
		Natives.stopNative();
	}

	public void killNGSA()
	{
		if (ngsa != null)
			ngsa.stop();
		ngsa = null;
	}

	public void onNgsaEvent(int event)
	{
		if (event == Ngsa.Listener.hackdetected || event == Ngsa.Listener.dbgdetected)
			Natives.GotHack();
	}

	public void onNewIntent(Intent intent)
	{
		mActivity.setIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		m_ViewController.onActivityResult(requestCode, resultCode, data);
	}

	public Dialog onCreateDialog(int id)
	{
		return m_ViewController.onCreateDialog(id);
	}

	/**
	 * While a view of the ViewController is up, it takes the keys (BACK closes it); otherwise they go to
	 * the engine, which keeps BACK and MENU.
	 */
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (m_ViewController.isView())
			return m_ViewController.dispatchKeyEvent(event);

		if (event.getAction() == KeyEvent.ACTION_DOWN)
			Natives.OnEvent(Natives.EV_KEYDOWN, event.getKeyCode(), 0, 0);
		else if (event.getAction() == KeyEvent.ACTION_UP)
			Natives.OnEvent(Natives.EV_KEYUP, event.getKeyCode(), 0, 0);

		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU;
	}

	/** Touches go to the engine in screen pixels, with the pointer id. */
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		int index = event.getActionIndex();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				sendTouch(Natives.EV_TOUCH_PRESS, event, index);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				sendTouch(Natives.EV_TOUCH_RELEASE, event, index);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++)
					sendTouch(Natives.EV_TOUCH_MOVE, event, i);
				break;
			default:
				return false;
		}
		return true;
	}

	private static void sendTouch(int ev, MotionEvent event, int index)
	{
		Natives.OnEvent(ev, event.getPointerId(index), (int) event.getX(index), (int) event.getY(index));
	}

	// ---- what the engine asks through Natives

	public static boolean GetPauseState()
	{
		return paused;
	}

	public static String GetStoreInfo()
	{
		return ((MapleLiveStoreInfo) mActivity).getStoreInfoString();
	}

	public static String getPIDString(int packId)
	{
		return ((MapleLiveStoreInfo) mActivity).getPIDString(packId);
	}

	/** The address of the list of chat servers ("ip:port" lines); the setting maplelive.serverlist replaces it. */
	public static String GetConnectServerInfo()
	{
		return System.getProperty("maplelive.serverlist", "http://cdn-kr.example/serverlist.txt");
	}

	public static void callAdenAppHttpThread()
	{
		new Thread(new SponsorPayInstallPing()).start();
	}

	public static void callHttpCheatThread()
	{
		new Thread(new HttpCheatFetcher()).start();
	}

	/** 1 when the nickname holds anything but letters and digits. */
	public static int isNickNameRegularExpressionSearch(String nickName)
	{
		return NICKNAME_INVALID.matcher(nickName).find() ? 1 : 0;
	}

	// ---- HTTP: the engine polls the state and the data of its last request

	public static void ConnectHttpUrl(String url)
	{
		imageRequest = false;
		httpConnection.Connect(url);
	}

	/** Fetches an image for the engine (ViewController.GetUrlImageData). */
	public void Connect(String url)
	{
		imageRequest = true;
		rcvData = null;
		imageRequestState = CMHttpUrlConnection.HTTPSTATE_NONE;
		new Thread(new ImageDownloader(this, url)).start();
	}

	public void SetHttpState(int state)
	{
		imageRequestState = state;
	}

	public static byte[] GetHttpRequestRcvBuf()
	{
		return imageRequest ? rcvData : httpConnection.GetRequestBuf();
	}

	public static int GetHTTPRequestRecBufSize()
	{
		if (imageRequest)
			return rcvData == null ? 0 : rcvData.length;
		return httpConnection.GetHTTPRequestRecBufSize();
	}

	public static int GetHttpRequestState()
	{
		return imageRequest ? imageRequestState : httpConnection.GetRequestState();
	}

	// ---- named blobs the engine keeps across runs

	private static File dbFile(String fileName)
	{
		return new File(mActivity.getDir("DB", Context.MODE_PRIVATE), fileName.replace('/', '~'));
	}

	public static int FileExistsDB(String fileName)
	{
		return dbFile(fileName).isFile() ? 1 : 0;
	}

	public static byte[] FileLoadDB(String fileName)
	{
		File file = dbFile(fileName);
		byte[] data = new byte[(int) file.length()];
		try
		{
			FileInputStream in = new FileInputStream(file);
			try
			{
				int read = 0;
				for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0; )
					read += n;
			}
			finally
			{
				in.close();
			}
			return data;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public static void FileSaveDB(String fileName, byte[] data)
	{
		try
		{
			FileOutputStream out = new FileOutputStream(dbFile(fileName));
			try
			{
				out.write(data);
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	// ---- store page

	public void OpenDownloadPage()
	{
		((MapleLiveStoreInfo) mActivity).CallMarketLink();
	}

	// ---- analytics SDKs this build does not carry (TalkingData, Metaps, TPT, TSI, QuaneMex): nothing to send

	public static void TPTbuy(String value) {}
	public static void TPTfirstTimeExperience(String value) {}
	public static void TPTretention(String marketNo, String charNo) {}
	public void TSI_Login() {}
	public void TSI_Pay(int pid, int candyCount, String orderSerial, int price, String callbackUrl, String vivoAccessKey,
			String vivoOrderNumber, String vivoOrderAmount) {}
	public void CallQuaneMex(String serviceCode, String region) {}
	public void TalkingData_SetAccount(String accountID, String accountName, int level) {}
	public void TalkingData_OnChargeRequest(String orderID, String iapID, float currencyAmount, String currencyType,
			float virtualCurrencyAmount, String paymentType) {}
	public void TalkingData_OnChargeSuccess(String orderID) {}
	public void TalkingData_OnReward(float virtualCurrencyAmount, String reason) {}
	public void TalkingData_OnPurchase(String itemName, int itemNum, float itemPrice) {}
	public void TalkingData_OnUse(String itemName, int itemNum) {}
	public void TalkingData_OnBegin(String missionID) {}
	public void TalkingData_OnCompleted(String missionID) {}
	public void TalkingData_OnFailed(String missionID, String cause) {}
	public void TalkingData_OnEvent(String event, String value) {}
	public void TalkingDataAppCpa_OnRegister(String account) {}
	public void TalkingDataAppCpa_OnLogin(String userID) {}
	public void TalkingDataAppCpa_OnPlaceOrder(String orderID, int total, String currencyType, String itemCategory,
			String itemName, int unitPrice, int count, String account) {}
	public void TalkingDataAppCpa_OnOrderPaySucc(String account, String orderID, int amount, String currencyType,
			String payType) {}
	public void TalkingDataAppCpa_OnPay(String account, String orderID, int amount, String currencyType, String payType) {}
	public void TalkingDataAppCpa_OnCreateRole(String name) {}
	public void MetApsTrackEvent(String category, String name, int value) {}
	public void MetApsTrackPurchase(String productID, double price, String currency) {}
	public void MetApsTrackSpend(String category, String name, int value) {}

	// ---- the account screens, Kakao and the analytics the account SDK carries: the game's account jobs

	public void OpenNPALoginView(boolean showCustomerCenter) {}
	public void OpenNPALogOutView() {}
	public void OpenNpaShareView() {}
	public void OpenNpaStartBannerView() {}
	public void OpenNpaEndBannerView() {}
	public void OpenNpaNoticeView() {}
	public void OpenNPAFAQ() {}
	public void OpenNPACustomerService() {}
	public void OpenNPACoupon() {}
	public void OpenNPAShowTerms() {}
	public void OpenNPATitleLogin() {}
	public void OpenNPATitleBasePlate() {}
	public void OpenNPAresolveAlreadyLoginedUserView() {}
	public void NPAUnregisterServer() {}
	public void NPARecoverUser() {}
	public void CheckNPAConnectioin() {}
	public void kakaoLogin() {}
	public void kakaoLogout() {}
	public void kakaoUnregister(boolean unregister) {}
	public void GetFriend() {}
	public void sendInviteLinkMessage(String message) {}
	public void GoogleAnalytics_SendScreen(String screen) {}
	public void GoogleAnalytics_SendEvent(String category, String action, String label, int value) {}
	public void GoogleAnalytics_SendEcommerceItem(String transactionID, String name, String sku, String category,
			double price, int quantity, String currencyCode) {}
	public void AppsFlyer_SendScreen(String screen) {}
	public void AppsFlyer_SendEvent(String action, String label) {}
	public void AppsFlyer_SendEcommerceItem(double price, String currencyCode) {}
}
