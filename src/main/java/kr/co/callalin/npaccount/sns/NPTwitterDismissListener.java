/*
 * Runs when the auth dialog closes. A zero errorCode starts TwitterAccessTokenTask on a new thread
 * with the dialog's oauthVerifier. Any other code goes straight to the listener with the dialog's
 * detail and bundle.
 */
package kr.co.callalin.npaccount.sns;

import android.content.DialogInterface;

import kr.co.callalin.util.NXLog;

class NPTwitterDismissListener implements DialogInterface.OnDismissListener{

	final NPTwitter twitter;
	private final NPSnsListener listener;
	
	NPTwitterDismissListener(NPTwitter twitter, NPSnsListener listener)
	{
		this.twitter = twitter;
		this.listener = listener;
	}
		@Override
  	public void onDismiss(DialogInterface dialog) {
  		NXLog.debug("onDismiss");
  		if(twitter.authDialog.errorCode == 0)
  		{
  			String oauthVerifier = twitter.authDialog.bundle.getString("oauthVerifier");
  			new Thread(new TwitterAccessTokenTask(this , oauthVerifier, listener)).start();
  		}
  		else
  		{
  			listener.onResult(
  					twitter.authDialog.errorCode, 
  					twitter.authDialog.errorDetail, 
  					twitter.authDialog.bundle);
  		}
      }
    
  }
