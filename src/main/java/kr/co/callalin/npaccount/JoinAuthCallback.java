package kr.co.callalin.npaccount;

import android.widget.Toast;

import com.callalin.npaccount.NPStringResource;

import kr.co.callalin.npaccount.resultset.NPNXKEncryptResult;
import kr.co.callalin.npaccount.resultset.NPResult;

/**
 * The encrypted join data of {@link NPNXJoinWebActivity}: opens the member portal's join page with it.
 */
class JoinAuthCallback implements NPAccount.NPListener {
	static final String JOIN_URL = "https://member.portal.example/mobile/join/join.aspx?pagetype=2&atl=";

	final NPNXJoinWebActivity activity;

	JoinAuthCallback(NPNXJoinWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final NPResult result) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (result.errorCode == 0) {
					activity.webview.loadUrl(JOIN_URL + activity.serviceATLLevel + "&appcrypt=" + ((NPNXKEncryptResult) result).result.encrypt);
				} else {
					activity.progressDialog.dismiss();
					NPStringResource.convertErrorText(activity, result);
					Toast.makeText(activity, result.errorText, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
