package com.callalin.skyproject.fw;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks the host against the server certificate, as the platform does.
 */
class HttpHostnameVerifier implements HostnameVerifier
{
	@Override
	public boolean verify(String hostname, SSLSession session)
	{
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
