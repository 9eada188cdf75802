/*
 * Watches page loads in the Twitter auth WebView to detect the redirect back to the dialog's
 * callback URL. A denied redirect ends the dialog with 10006 and "cancel". A callback with more
 * than one "?" or without oauth_verifier ends with 90808. Otherwise the verifier goes into the
 * dialog's bundle with code 0. Results reach the dialog through its errorCode, errorDetail and
 * bundle fields, which are set before dismiss.
 */
package kr.co.callalin.npaccount.sns;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

import kr.co.callalin.util.NXLog;

import twitter4j.Twitter;

class TwitterAuthWebViewClient extends WebViewClient {

	final NPTwitterAuthDialog dialog;
	
	TwitterAuthWebViewClient(NPTwitterAuthDialog npTwitterAuthDialog) {
		dialog = npTwitterAuthDialog;
	}

	@Override
	public void onLoadResource(WebView view, String url) {

		NXLog.debug(url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		
		NXLog.debug(url);
		// A URL containing login/error is stepped back from when history allows, returning the
		// view to the previous page.
		if (url.contains("login/error") && view.canGoBack()) {
			
			view.goBack();
		}
		super.onPageFinished(view, url);
	
		
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		
		NXLog.debug(url);

		// The denied check must come first, because a denied URL also starts with the callback URL
		// and would otherwise fall into the verifier branch.
		if (url.startsWith(dialog.callbackUrl + "?denied=") || url.startsWith(dialog.callbackUrl + "/?denied=")) {
			view.stopLoading();
			dialog.errorCode = 10006;
			dialog.errorDetail ="cancel";
			dialog.bundle = null;
			dialog.dismiss();
		}
		else if(url.startsWith(dialog.callbackUrl)) {

			// Example: callbackUrl followed by "?oauth_token=a&oauth_verifier=b" becomes
			// "?oauth_token=a&oauth_verifier=b", which splits into "" and
			// "oauth_token=a&oauth_verifier=b", so parts has length 2.
			String[] parts = url.replace(dialog.callbackUrl, "").split("\\?");
			NXLog.debug("twitter args process");
			
			HashMap<String, String> parameters = null;
			if (parts.length > 2) {
				view.stopLoading();
				dialog.errorCode = 90808;
				dialog.errorDetail ="Login Failed";
				dialog.bundle = null;
				dialog.dismiss();
				
				// Oops, this should not happen... we have no other idea what else
				// to tell you other than to try again.
					
			}  else {
				if (parts.length == 2)
					 parameters = NPTwitterAuthDialog.parseQueryString(parts[1]);
				
				NXLog.debug("twitter args process = " + parameters.toString());
				String oauthVerifier = parameters.get("oauth_verifier");
				view.stopLoading();
				// A query without oauth_verifier ends the dialog with 90808 and a null bundle.
				if(oauthVerifier == null) {
					dialog.errorCode = 90808;
					dialog.errorDetail ="oauth verifier is null";
					dialog.bundle = null;
					dialog.dismiss();
				}else {
					//Success
					Twitter twitterInstance = dialog.twitter.getTwitterInstance();
					NXLog.debug("twitter thread start  ");
					// the thread is created but not started
					new Thread(new TwitterAccessTokenFetcher(this, twitterInstance, oauthVerifier));

					dialog.dismissOnUiThread();
					view.stopLoading();
					// The success code and the verifier bundle are assigned before the final
					// dismiss, so they are in place when the dialog closes.
					dialog.errorCode = 0;
					dialog.errorDetail = "";
					dialog.bundle = new Bundle();
					dialog.bundle.putString("oauthVerifier", oauthVerifier);
					dialog.dismiss();
				}
				
				}
			}
		
	}
	
}
