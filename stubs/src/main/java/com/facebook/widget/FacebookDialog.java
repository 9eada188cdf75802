// Stand-in for the Facebook SDK 3.x: the share dialog. Presenting it records the share (no Facebook app).
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FacebookDialog {
	public static final List<String> shares = Collections.synchronizedList(new ArrayList<String>());

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public static class PendingCall {
		public final int requestCode;

		PendingCall(int requestCode) {
			this.requestCode = requestCode;
		}
	}

	public static class ShareDialogBuilder {
		private String link;
		private String name;
		private String description;

		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public ShareDialogBuilder setName(String name) {
			this.name = name;
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			this.description = description;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(name + " | " + description + " | " + link);
		}
	}

	private final String share;

	private FacebookDialog(String share) {
		this.share = share;
	}

	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		return true;
	}

	public PendingCall present() {
		shares.add(share);
		return new PendingCall(0xface);
	}
}
