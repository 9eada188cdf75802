/*
 * Posts a status update through the NPTwitter's twitter4j client. run makes the network call
 * synchronously, so NPTwitter.sendPost starts it on its own thread.
 */
package kr.co.callalin.npaccount.sns;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPResult;

import twitter4j.Status;
import twitter4j.TwitterException;

class NPTwitterPostTask implements  Runnable{

	final NPTwitter twitter;
	private final String text;
	private final NPAccount.NPListener listener;
	
	NPTwitterPostTask(NPTwitter twitter , String text ,NPAccount.NPListener listener)
	{
		this.twitter = twitter;
		this.text = text;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			Status s = twitter.twitter.updateStatus(text);
			if (s==null)
			{
				if(listener != null)
				{
					// A null status and a TwitterException both report code 90909090. Success
					// reports 0 with the posted text as the message.
					listener.onResult(new NPResult(90909090,
							"return status is null",
							"return status is null"));
				}
			}
			else
			{
				if(listener != null)
				{
					listener.onResult(new NPResult(0,s.getText()));
				}
			}
		} catch (TwitterException e) {
			e.printStackTrace();
			if(listener != null)
			{
				listener.onResult(new NPResult(90909090,
						"updateStatus failed",
						e.toString()));
			}
		}
	}
	
}
