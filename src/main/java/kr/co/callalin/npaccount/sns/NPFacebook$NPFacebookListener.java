package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

public interface NPFacebook$NPFacebookListener {
	public void onResult(int resultCode, String resultMessage, Bundle jsonObject);
}
