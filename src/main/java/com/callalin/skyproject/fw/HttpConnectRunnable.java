package com.callalin.skyproject.fw;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * The GET of a CMHttpUrlConnection: fills its data and moves its state to complete or fail.
 */
class HttpConnectRunnable implements Runnable
{
	final CMHttpUrlConnection owner;

	HttpConnectRunnable(CMHttpUrlConnection owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.state = CMHttpUrlConnection.HTTPSTATE_CONNECTING;
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(owner.url).openConnection();
			if (connection instanceof HttpsURLConnection)
				((HttpsURLConnection) connection).setHostnameVerifier(new HttpHostnameVerifier());
			owner.connection = connection;
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setUseCaches(false);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				owner.state = CMHttpUrlConnection.HTTPSTATE_FAIL;
				return;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; )
				out.write(buffer, 0, n);
			in.close();
			owner.requestBuf = out.toByteArray();
			owner.httpRecBufSize = owner.requestBuf.length;
			owner.state = CMHttpUrlConnection.HTTPSTATE_COMPLETE;
		}
		catch (Exception e)
		{
			Log.v("MapleLive", "http request failed : " + e);
			owner.state = CMHttpUrlConnection.HTTPSTATE_FAIL;
		}
	}
}
