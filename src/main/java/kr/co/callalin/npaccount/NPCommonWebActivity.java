/*
 * Hosts a JavaScript-enabled WebView for account pages and bridges its script to the native image
 * picker. onCreate must run first, because it creates the progress dialog and gets the NPAccount
 * instance that the header and JSON builders read. showWebView configures the view through
 * initWebView, shows the dialog and loads the URL with extra headers. A page call to Android.open
 * stores a tag id and opens the gallery. The picked image returns through onActivityResult, is
 * resolved to a file and goes to an upload task, while file-chooser results go to the pending
 * ValueCallback for the platform level.
 */
package kr.co.callalin.npaccount;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.callalin.npaccount.view.NPProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.util.NXLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NPCommonWebActivity extends NPActivity {
	/** Activity Result Code */
	private final static int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Request code for the gallery pick started by callGallery; onActivityResult sends it to
	 * uploadImage rather than to a file-chooser callback, so it must differ from
	 * FILECHOOSER_RESULTCODE.
	 */
	private final static int FILECHOOSER_KITKAT = 10002;

	public WebView webView;
	public WebViewClient webClient;
	public WebViewOnPageFinishedListener listener;
	public NPProgressDialog progressDialog;
	public Button endBtn, arrowBtn;
	int extraCode;
	/**
	 * Id passed in from page script through callGallery and kept for when the picked image is
	 * handled.
	 */
	String tagId;
	boolean webViewErrorFlag;
	public NPAccount npAccount;

	/** Android Version 4.4 이하 버전은 업로드 결과값이 Uri 딱 1개이기 때문에 사용한다 */
	ValueCallback<Uri> mUploadMessage;

	/** Android 5.0 이상 버전은 업로드 결과값을 배열로 받기 때문에 업로드는 배열형식이지만 결과는 처리되는 값이 Uri 배열형태이기 때문에 배열로 선언하여 사용해야한다 */
	ValueCallback<Uri[]> mFilePathCallback;

	/**
	 * Any exception from the lookup or put is swallowed, so callers always get a JSON string, at
	 * worst "{}".
	 */
	final String getEmailAddress() {
		JSONObject jobj;

		jobj = new JSONObject();
		try {
			// 이메일 통합의 이메일 계정인 경우
			if (npAccount.getLoginType() == 4) {
				jobj.put("emailAddr", NPPrefCtl.getInstance().getEmailId());

				// 이외 이메일 계정인 경우
			} else {
				jobj.put("emailAddr", "");
			}

		} catch (Exception e) {
		}
		return jobj.toString();
	}

	final String getLanguage() {
		JSONObject jobj;

		jobj = new JSONObject();
		try {
			jobj.put("language", npAccount.getLocale().getLocaleCode());
			jobj.put("country", npAccount.getCountry().getCountryCode());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobj.toString();
	}

	/**
	 * If the "meta" extra is not valid JSON, the JSONException is only printed: the fields put
	 * before it remain and gameMetaInfo is left out.
	 */
	final String getMetaInfo() {
		Intent intent;
		String extra;
		JSONObject jobj;

		intent = getIntent();
		extra = intent.getStringExtra("meta");
		jobj = new JSONObject();
		try {
			jobj.put("language", npAccount.getLocale().getLocaleCode());
			jobj.put("country", npAccount.getCountry().getCountryCode());
			jobj.put("os", "Android " + Build.VERSION.RELEASE);
			jobj.put("device", Build.MODEL);
			jobj.put("sdk", "1.1.13");
			if(extra != null && !extra.equals("")) {
				jobj.put("gameMetaInfo", new JSONObject(extra));
			} else {
				jobj.put("gameMetaInfo", new JSONObject());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobj.toString();
	}

	/**
	 * Builds the headers sent with the first page load. The stored client id is read as
	 * "prefix:id" and only the second field is sent, so "a:123" gives "123"; a value with no
	 * colon, or "a:", throws on split[1] and falls back to "". Underscores in the locale code
	 * become hyphens, so "ko_KR" is sent as "ko-KR".
	 */
	final Map<String, String> getToyExtraHeader() {
		Map<String, String> headers;
		String locale;
		String clientInfo;
		String[] split;

		headers = new HashMap<String, String>();
		locale = npAccount.getLocale().getLocaleCode();
		clientInfo = NPCommonPrefCtl.getInstance().getClientID();
		if (!"".equals(clientInfo)) {
			split = clientInfo.split(":");
			try {
				// ID만 Split한다.
				clientInfo = split[1];
			} catch (IndexOutOfBoundsException e) {
				clientInfo = "";
				NXLog.debug(e.getMessage());
			}
		}
		headers.put("x-toy-locale", locale.replace("_", "-"));
		headers.put("x-toy-client-id", clientInfo);
		return headers;
	}

	/**
	 * initializing WebView with settings
	 */
	private void initWebView(int mode) {

		// Must run before showWebView loads the URL: it turns on JavaScript, registers the bridge
		// under the name "Android" so page script can call Android.open(id), and installs the
		// chrome and page clients, which receive this activity and the mode.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
			webView.getSettings().setMixedContentMode(0);
		}
		webView.addJavascriptInterface(new WebViewJavaScriptInterface(this), "Android");

		webView.setWebChromeClient(new FileChooserChromeClient(this));
		webView.setWebViewClient(new PageWebViewClient(this, mode));
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	public abstract String loadingMessage();

	/**
	 * Called only from the FILECHOOSER_KITKAT branch of onActivityResult; the Uri is turned into a
	 * File first, because UploadImageTask is given a File.
	 */
	private void uploadImage(Uri uri) {
		File file = uriToFile(uri);

		UploadImageTask uploadImageTask = new UploadImageTask(this, file);
		uploadImageTask.execute();
	}

	/**
	 * Finds the image's path through the MediaStore DATA column. A path containing ':' is read as
	 * a document id such as "image:42", and the part after the colon is looked up by _ID among
	 * external images. Other content Uris are queried directly, and any other scheme uses the Uri
	 * path as it is. When no row matches, path stays empty and the File has an empty path.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private File uriToFile(Uri uri) {
		String path = "";

		if (uri.getPath().contains(":")) {
			String id = uri.getLastPathSegment();
			id = (id.split(":"))[1];
			String[] columns = { MediaStore.Images.Media.DATA };
			String sel = MediaStore.Images.Media._ID + "=?";
			Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, sel, new String[] { id }, null);
			int columnIndex = cursor.getColumnIndex(columns[0]);
			if (cursor.moveToFirst()) {
				path = cursor.getString(columnIndex);
			}
			cursor.close();
		} else {
			String[] projection = { MediaStore.Images.Media.DATA };
			if (uri.getScheme().equalsIgnoreCase("content")) {
				Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					path = cursor.getString(columnIndex);
				}
			} else {
				path = uri.getPath();
			}
		}

		File file = new File(path);
		return file;
	}

	/**
	 * Reached from page script through WebViewJavaScriptInterface.open; the chooser result comes
	 * back to onActivityResult with FILECHOOSER_KITKAT.
	 */
	public void callGallery(String id) {
		this.tagId = id;

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, "Select Image"), FILECHOOSER_KITKAT);
	}

	/**
	 * Scales the longer side down to at most 720 px, keeping the aspect ratio, then returns JPEG
	 * quality 100 as unwrapped Base64. For example 1440x960 gives ratio 0.5 and 720x480; a square
	 * image takes the height branch, and images within 720 keep their size. Returns an empty
	 * string if compression throws.
	 */
	public String fileToString(File file) {
		String imgStr = new String();

		Bitmap bm = BitmapFactory.decodeFile(file.getPath());
		int width = bm.getWidth();
		int height = bm.getHeight();

		if ( width > height ) { // 가로
			if (720 < width) {
				float ratio = (float)720 / (float)width ;
				width = 720;
				height = (int) (height * ratio);
			}
		} else { // 세로
			if (720 < height) {
				float ratio = (float)720 / (float)height ;
				height = 720;
				width = (int) (width * ratio);
			}
		}

		bm = Bitmap.createScaledBitmap(bm, width, height, true);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);

			byte[] bt = bos.toByteArray();

			imgStr = new String(Base64.encodeToString(bt, Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return imgStr;
	}

	/**
	 * From Lollipop on, a file-chooser result reaches mFilePathCallback once, as a one-element Uri
	 * array or null on cancel or no data, and is then cleared so it cannot fire twice; other
	 * codes, except the gallery pick, go to the superclass. Below Lollipop, non-OK results for
	 * other codes stop here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (requestCode == FILECHOOSER_RESULTCODE && mFilePathCallback != null) {
				Uri[] results = null;
				// Check that the response is a good one
				if (resultCode == Activity.RESULT_OK) {
					String dataString = intent.getDataString();
					if (dataString != null) {
						results = new Uri[] { Uri.parse(dataString) };
					}
				}

				if (mFilePathCallback != null) {
					mFilePathCallback.onReceiveValue(results);
					mFilePathCallback = null;
				}
				return;
			} else if (requestCode != FILECHOOSER_KITKAT) {
				super.onActivityResult(requestCode, resultCode, intent);
				return;
			}
		} else if (resultCode != Activity.RESULT_OK && requestCode != FILECHOOSER_RESULTCODE) {
			return;
		}
		// 기존의 4.4이하 버전 처리
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == this.mUploadMessage)
				return;

			Uri recData = null;
			if (null != intent && resultCode == Activity.RESULT_OK)
				recData = intent.getData();
			this.mUploadMessage.onReceiveValue(recData);
			this.mUploadMessage = null;
			return;

		} else if (requestCode == FILECHOOSER_KITKAT) {
			Uri recData = null;
			if (null != intent && resultCode == Activity.RESULT_OK)
				recData = intent.getData();
			if (recData != null)
				uploadImage(recData);

			return;

		} else {
			if (null != this.mUploadMessage) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
			return;
		}

	}

	/**
	 * Walks back through WebView history first and leaves the activity only when there is no
	 * earlier page.
	 */
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new NPProgressDialog(this);
		npAccount = NPAccount.getInstance();
	}

	public void setExtraCode(int extraCode) {
		this.extraCode = extraCode;
	}

	/** A page has been finished loading. */
	public void setWebViewOnPageFinishedListener(WebViewOnPageFinishedListener listener) {
		this.listener = listener;
	}

	/**
	 * show WebView
	 * 
	 * @param url
	 *            to show
	 */
	public void showWebView(int mode, String url, Button endBtn, Button arrowBtn) {
		// A subclass must assign webView before this call, because initWebView and loadUrl use it
		// directly.
		this.endBtn = endBtn;
		this.arrowBtn = arrowBtn;

		initWebView(mode);
		progressDialog.show();
		NXLog.debug(url);
		webView.loadUrl(url, getToyExtraHeader());
	}

	/**
	 * Exposed to page script as "Android"; only methods annotated with JavascriptInterface can be
	 * reached, here just open. The activity argument is not stored.
	 */
	public class WebViewJavaScriptInterface {

		public WebViewJavaScriptInterface(Activity activity) {
		}

		@JavascriptInterface
		public void open(final String id) {
			callGallery(id);
		}
	}

	public interface WebViewOnPageFinishedListener {
		void setTitleOnPageFinished(String title);
	}
}
