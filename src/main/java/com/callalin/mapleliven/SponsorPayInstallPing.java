/*
 * Sends one GET to an install-tracking endpoint, whose base URL the maplelive.installping property
 * can override, appending a fixed app id and the "macaddress_id" value from default shared
 * preferences. Only getResponseCode is called, which makes the request go out; the body is never
 * read and every exception is dropped silently.
 */
package com.callalin.mapleliven;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.net.HttpURLConnection;
import java.net.URL;

final class SponsorPayInstallPing implements Runnable {
	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(MapleLive.mActivity);
			
			String strLink = null;
			String mac_add_id = null;  

			if ( settings.getString("macaddress_id", null) != null )
				mac_add_id = settings.getString("macaddress_id", null);
			 
			 
			// A missing preference becomes an empty string, so the mac_address parameter is still
			// sent, just empty.
			if ( mac_add_id == null )
				mac_add_id = "";

			strLink = System.getProperty("maplelive.installping", "http://service.sponsorpay.com/installs")
					+ "?appid=YOUR_APP_ID&mac_address=" + mac_add_id;
			URL url = new URL(strLink);
			conn = (HttpURLConnection) url.openConnection();
			if (conn != null) {
				conn.setConnectTimeout(5000); 
				conn.setUseCaches(false);
				// only the request matters, the response is ignored
				conn.getResponseCode();
			}
		} catch (Exception e) {
			return;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
