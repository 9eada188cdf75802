/*
 * Static helpers that read device and network state through Android system services: display
 * density and size, external storage space, SIM and operator codes, connectivity, the soft
 * keyboard and whether a given package is installed. Each method looks up its service from the
 * Context, WindowManager or View passed in on every call and keeps nothing between calls, so the
 * methods can be called in any order. Network-type lookup returns the shared -1 ERROR_CODE
 * sentinel, and IP lookup failures go to NXLog.error, which writes only when its bLogFlag is set.
 */
package kr.co.callalin.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceUtil {
	
	private final static String logTag = "DeviceUtil";
	
	public static final int ERROR_CODE = - 1;

	// builder
	public static AlertDialog.Builder builder = null;
	public static AlertDialog ad = null;

	/**
	 * Converts density-independent pixels to physical pixels by multiplying by the display's scale
	 * factor and truncating toward zero; e.g. density 1.5 and 15 dp gives 22.5, returned as 22,
	 * while density 2.0 and 24 dp gives 48.
	 */
	public static int dipToPix(Context context, double value){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int pixel = (int)(metrics.density * value);
		return pixel;
	}

	public static boolean CheckSDCard() {
		// SD카드가 있으면 true를 반환하고, 없으면 false를 반환
		boolean isSDCard = false;
		String checkState = Environment.getExternalStorageState();
		if(checkState != null){
			// Only the MEDIA_MOUNTED state counts, so storage that is mounted read-only or is
			// being checked yields false.
			if(checkState.equals(Environment.MEDIA_MOUNTED)){			
				isSDCard = true;
			}
		}
		return isSDCard;
	}

	public static int getApiVersion(){
		return Build.VERSION.SDK_INT;
	}
	
	/**
	 * Total bytes in the free blocks of the external storage volume; getFreeBlocks also counts
	 * blocks reserved from normal apps, unlike the getAvailableBlocks call in getAvailableTime.
	 * The block size is held in a long before multiplying, so large volumes do not overflow int.
	 */
	public static long getAvailableMemorySize(){
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long availableBlockSize = stat.getFreeBlocks();
		long availableSize = blockSize * availableBlockSize;
		return  availableSize;
	}
	
	/**
	 * 10MB 를 제외한 남은 공간을 650 단위로 나눈 값. 공간이 부족하면 -1
	 */
	public static long getAvailableTime(){
		long availableTime = 0;
		// Example: with 20 MiB available, subtracting this 10,485,760-byte reserve leaves
		// 10,485,760, and dividing by 650 gives 16131; exactly 10 MiB available gives 0.
		long capacity = 10 * 1024 * 1024;
		long bitRate = 650;

		// If StatFs throws IllegalArgumentException the empty catch leaves availableTime at 0,
		// distinct from the -1 returned for too little space.
		try{
			File sdCardDirectory = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdCardDirectory.getPath());
			long blockSizeLong = sf.getBlockSize();
			long blockCountLong = sf.getAvailableBlocks();
			long availableLong = blockCountLong * blockSizeLong;
			availableLong = availableLong - capacity;
			if (availableLong < 0){
				availableTime = -1;
			}else{
				availableLong = Math.abs(availableLong) / bitRate;
				availableTime = availableLong;
			}
		}catch (IllegalArgumentException e){

		}
		return availableTime;
	}

	/**
	 * Returns TelephonyManager's device identifier as is; reading it needs the platform's
	 * phone-state permission.
	 */
	public static String getDeviceId(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public static String getMcc(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String mcc = tm.getSimOperator();

		// getSimOperator gives the MCC followed by the MNC, and the first three digits are the
		// MCC: '12345' gives '123', while null or a string shorter than three characters gives
		// null.
		if(mcc == null || mcc.length() < 3){
			mcc = null;
		}else if(mcc.length() != 3){
			mcc = mcc.substring(0, 3);
		}

		return mcc;
	}

	public static String getMnc(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String mnc = tm.getSimOperator();

		// The MNC is taken as the two characters after the three-digit MCC, so '12345' gives '45';
		// null or a string of three characters or fewer gives null.
		if(mnc != null && mnc.length() > 3){
			mnc = mnc.substring(3, 5);
		}else{
			mnc = null;
		}

		return mnc;
	}

	/**
	 * @param wm
	 * @return: 스크린 높이
	 * 호출시 getSystemService 인자로 넘어가는 변수는
	 *  ((Object) this).getSystemService(Context.WINDOW_SERVICE) 은
	 * 반드시 activity 에서 사용 하시면 액티비티 내부에서 호출 하시고,
	 * activity 이외의 클래스에서 사용하시는 경우 컨텍스트를 받으셔서 사용하시는걸 권장합니다.
	 */
	public static int getScreenHeight(WindowManager wm) {
		// Fills fresh metrics from the window manager's default display and returns its height in
		// pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * @param wm
	 * @return: 스크린 넒이
	 * 호출시 getSystemService 인자로 넘어가는 변수는
	 * ((Object) this).getSystemService(Context.WINDOW_SERVICE) 은
	 * 반드시 activity 에서 사용 하시면 액티비티 내부에서 호출 하시고,
	 * activity 이외의 클래스에서 사용하시는 경우 컨텍스트를 받으셔서 사용하시는걸 권장합니다.
	 */
	public static int getScreenWidth(WindowManager wm) {
		// Same display lookup as getScreenHeight, returning the width in pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * 연결(또는 연결중)된 네트워크의 타입을 반환하고, 없으면 ERROR_CODE 를 반환
	 */
	public static int isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Returns the ConnectivityManager type constant of the active network, such as TYPE_WIFI
		// or TYPE_MOBILE, when it is connected or connecting. TYPE_MOBILE is 0, so callers must
		// test against ERROR_CODE (-1) rather than zero; no active network and one that is neither
		// connected nor connecting both give -1.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			if (info.isConnectedOrConnecting()) {
				return info.getType();
			}
			return ERROR_CODE;
		}
		return ERROR_CODE;
	}

	public static String getipAddress() {
		try {
			// Walks every interface and its addresses in enumeration order and returns the first
			// non-loopback one as text, IPv4 or IPv6 alike; null comes back when only loopback
			// addresses exist or enumeration throws SocketException.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if(!inetAddress.isLoopbackAddress()){
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			NXLog.error("Socket exception in GetIP Address of Utilities:" + ex.toString());
		}
		return null;
	}

	/**
	 * 모바일(3G) 연결 상태.
	 */
	@SuppressWarnings("unused")
	public static boolean is3gConnected(Context context){
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Checks only the mobile network type; a null NetworkInfo yields false.
		boolean _3g = mobile != null && mobile.isConnectedOrConnecting();
		return _3g;
	}

	/**
	 * HIDE_NOT_ALWAYS leaves a keyboard that was shown with the forced flag on screen; the view's
	 * window token picks the window to act on.
	 */
	public static boolean hideSoftInputWindow(View view) {
		return ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * @param context
	 * @return 마켓 앱 설치 여부
	 */
	public static boolean isExistAndroidMarket(Context context) {
		boolean bExist = false;
		try {
			PackageManager packageManager = context.getPackageManager();
			// Only a successful lookup of this package name sets true; NameNotFoundException means
			// it is not installed.
			packageManager.getApplicationInfo("com.android.vending", 0);
			bExist = true;
		}catch (PackageManager.NameNotFoundException e) {
			bExist = false;
		}
		return bExist;
	}

	public static boolean isExistUsim(Context context){
		// USIM 삽입 여부
		boolean bUssimCheck = true;

		TelephonyManager tmManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = tmManager.getSimState();
		// Every SIM state except SIM_STATE_ABSENT counts as present, including unknown, locked and
		// PIN-required states.
		switch(simState){
			case TelephonyManager.SIM_STATE_ABSENT: // 단말에 USIM 카드가 없는 경우
				bUssimCheck = false;
				break;
		}

		return bUssimCheck;
	}

	public static boolean isPossibleUsim(Context context){
		// USIM 동작여부
		boolean bUssimCheck = false;

		TelephonyManager tmManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = tmManager.getSimState();
		// Only SIM_STATE_READY counts, so an absent, locked or unknown SIM gives false.
		switch(simState){
			case TelephonyManager.SIM_STATE_READY : // 단말에 USIM 카드가 있고 정상적으로 동작할 수 있는 경우
				bUssimCheck = true;
				break;
		}

		return bUssimCheck;
	}

	/**
	 * wifi 사용가능 여부
	 */
	public static boolean isWIFIEnabled(Context context){

		boolean isConnected = false;

		WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		// Reports whether the Wi-Fi radio is switched on, not whether a network is joined; a
		// missing WifiManager gives false.
		if(wifi == null){
			isConnected =  false;
		}else{
			isConnected = wifi.isWifiEnabled();
		}

		return isConnected;
	}

	public static boolean isWiFiConnected(Context context){
		// wifi 상태.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Unlike isWIFIEnabled, this requires the Wi-Fi network itself to be connected or
		// connecting.
		boolean _wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		return _wifi;
	}

	/**
	 * SCreen density
	 * @return The screen density expressed as dots-per-inch.
	 */
	@SuppressWarnings("deprecation")
	public static int screenDensity(Context context){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// densityDpi is a bucket value such as 160 or 240, which
		// ImageUtil.getNexonChargeBarcodeWidth switches on.
		return metrics.densityDpi;
	}

	/**
	 * 해당 뷰에 소프트 키보드를 표시합니다.
	 *
	 * @return 성공시 =true 실패시 = false;
	 */
	public static boolean showSoftInputWindow(View view) {
		// 소프트 키보드 표시
		return ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
	}
}
