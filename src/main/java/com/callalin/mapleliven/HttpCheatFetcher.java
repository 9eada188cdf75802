/*
 * Fetches a text file, whose URL the maplelive.cheat system property can override, and passes its
 * lines to Natives.SetHttpCheatProcess as a string array. Lines are joined with ':' and split on
 * ':' again, so a line that itself contains ':' becomes several elements. Only a 5-second connect
 * timeout is set, with no read timeout, and failures are logged only when GetIsCheat is true.
 */
package com.callalin.mapleliven;

import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpCheatFetcher implements Runnable {
	@Override
	public void run() {

		HttpURLConnection conn = null;
		StringBuilder getData = new StringBuilder();
		try {
			URL url = new URL(System.getProperty("maplelive.cheat", "http://config-kr.example/cheat.txt"));
			conn = (HttpURLConnection) url.openConnection();
			if (conn != null) {
				conn.setConnectTimeout(5000);
				conn.setUseCaches(false);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					for (;;) {
						String line = br.readLine();
						if (line == null)
							break;
						getData.append(line + ":");
					}
					br.close();
					String ens = getData.toString();
					Natives.SetHttpCheatProcess(ens.split(":"));
				}
			}
		} catch (Exception e) {
			if ( Natives.GetIsCheat())
				Log.v("MapleLive", "==== HttpCheatThread exception ===" + e.getMessage());
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	} 
}
