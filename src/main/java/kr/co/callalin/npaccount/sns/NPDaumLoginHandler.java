/*
 * Turns a Daum OAuth login callback into channel calls: on success the URL goes to the channel,
 * and the listener gets result 0 only if that call returns true; an expired token without a URL
 * reports code 90707.
 */
package kr.co.callalin.npaccount.sns;

import android.net.Uri;

import com.callalin.npaccount.NPStringResource;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.NXLog;

class NPDaumLoginHandler extends NPDaumOAuthLoginHandler{

	final NPDaumChannel channel;
	
	NPDaumLoginHandler(NPDaumChannel Daum) {
		super();
		this.channel = Daum;
	}
	@Override
	public void run(int success, Uri url) {
		// 1: login succeeded
		if(success == 1)
		{
			boolean stored = channel.handleUrlScheme(url);
			
			NXLog.debug("DAUM OAuthLoginSuccess");
			if(stored && channel.listener != null)
			{
				channel.listener.onResult(new NPResult(0, ""));
			}
		}
		else
		{
			// With a URL present, any failure code, even -2, goes to the channel and the listener
			// is not called here.
			if(url != null)
			{
				channel.handleUrlScheme(url);
			}
			// -2: token expired
			else if(success == -2)
			{
				if(channel.listener != null)
				{
					channel.listener.onResult(new NPResult(90707
							, NPStringResource.getText(channel.context, R.string.npres_daumchn_token_expired)));
				}	
			}
		}	
	}
	
}
