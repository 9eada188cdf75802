/*
 * Hostname verifier for NXHttpURLRequestTask HTTPS connections: passes each hostname to
 * NXLog.debug, then returns the decision of the platform's default hostname verifier for that host
 * and session.
 */
package kr.co.callalin.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import kr.co.callalin.util.NXLog;

class TaskHostnameVerifier implements HostnameVerifier {

	final NXHttpURLRequestTask task;

	TaskHostnameVerifier(NXHttpURLRequestTask task) {
		this.task = task;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		NXLog.debug(hostname);
		// Check the host against the server certificate
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
