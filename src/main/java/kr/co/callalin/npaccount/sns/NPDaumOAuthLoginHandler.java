/*
 * Abstract Handler that passes each Message's what code and its obj, cast to Uri, on to run.
 */
package kr.co.callalin.npaccount.sns;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

public abstract class NPDaumOAuthLoginHandler extends Handler {

	public abstract void run(int actionID, Uri uri);

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		run(msg.what, (Uri) msg.obj);
	}
}
