/*
 * Tracks a single HTTP request that runs on its own thread. Connect resets the state, drops any
 * earlier connection and response buffer, and starts an HttpConnectRunnable given this object.
 * Callers poll GetRequestState and then read the buffer and its size through the getters. The
 * fields are package-private, so code in this package can update them from the worker thread.
 */
package com.callalin.skyproject.fw;

import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import java.net.HttpURLConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class CMHttpUrlConnection
{
	/**
	 * Request state values reported by GetRequestState.
	 */
	public static final int	HTTPSTATE_NONE			= 0;
	public static final int	HTTPSTATE_CONNECTING	= 1;
	public static final int	HTTPSTATE_COMPLETE		= 2;
	public static final int	HTTPSTATE_FAIL			= 3;
	
	HttpURLConnection	connection = null;
	String				url		= null;
	int					state	= HTTPSTATE_NONE;
	byte[]				requestBuf	=null;
	int					httpRecBufSize;
	
	/**
	 * Passing null key and trust managers makes the TLS context use the platform defaults, and its
	 * factory becomes the default for later HTTPS connections. If this fails, the error is printed
	 * and the earlier default stays.
	 */
	static void trustAllCertificates()
	{
	    // Install a TLS context using the platform trust managers as the default for HTTPS connections
	    try
	    {
	        SSLContext sc = SSLContext.getInstance("TLS");
	        
	        sc.init(null, null, new java.security.SecureRandom());
	        
	        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	    }
	    catch( Exception e )
	    {
	        e.printStackTrace();
	    }
	}
	
	public void Connect( String szURL )
	{
		state	= HTTPSTATE_NONE;
		url		= szURL;
		
		// An existing connection is closed and its response buffer dropped before the new request
		// starts.
		if( connection != null )
		{
			connection.disconnect();
			requestBuf = null;
		}
		connection = null;
		
		try
		{
			Thread t = new Thread( new HttpConnectRunnable(this), "httpConnThread" );
			
			t.start();
		}
		catch( Exception e )
		{
			e.printStackTrace();
			// Only a failure to start the thread is marked here. Logging happens only when the
			// native cheat flag is set.
			state = HTTPSTATE_FAIL;

			if( Natives.GetIsCheat() )
				Log.v( "MapleLive", " thread 실패 : %s" + e.getMessage() );
		}
	}
				
	public int GetHTTPRequestRecBufSize()
	{
		return httpRecBufSize;
	}
	
	public int GetRequestState()
	{
		return state;
	}

	static private final HostnameVerifier hostnameVerifier = new HttpHostnameVerifier();
	
	public byte[] GetRequestBuf()
	{
		// Returns the stored array itself, not a copy.
		return requestBuf==null ? null : requestBuf;
	}
}
