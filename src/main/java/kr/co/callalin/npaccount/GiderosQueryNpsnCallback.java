package kr.co.callalin.npaccount;

import android.content.Intent;

import com.callalin.npaccount.NPEmailLoginCheckActivity;
import com.callalin.npaccount.NPLoginActivity;

import kr.co.callalin.npaccount.resultset.NPResult;

/**
 * Gideros: the npsn of a Nexon.com (1) or e-mail (4) account, asked on its login screen in its getNpsn
 * mode (38944); the screen's result comes through onActivityResult to onNPAQueryNpsn. Other types have
 * no such screen.
 */
class GiderosQueryNpsnCallback extends GiderosResultCallback implements Runnable {
	private final int loginType;

	GiderosQueryNpsnCallback(int loginType, int callbackId) {
		super(callbackId);
		this.loginType = loginType;
	}

	@Override
	public void run() {
		if (loginType != 1 && loginType != 4) {
			onResult(new NPResult(NPResult.CODE_UNAUTHORIZED_LOGIN_TYPE, "", "login type " + loginType));
			return;
		}
		NPAForGideros.loginListener = this;
		Intent intent = new Intent(NPAForGideros.activityRef.get(), loginType == 1 ? NPLoginActivity.class : NPEmailLoginCheckActivity.class);
		NPAForGideros.activityRef.get().startActivityForResult(intent.putExtra("mode", "getNpsn"), NPAccount.REQ_EMAIL_NPSN);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPAQueryNpsn(json, callbackId);
	}
}
