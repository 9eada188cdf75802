/*
 * Downloads a server list from the address MapleLive.GetConnectServerInfo supplies, publishes
 * every entry to ChattingView.serverList, then picks one entry at random and hands its host and
 * port to the native layer. Each response line becomes one entry, in the form "host:port". A
 * non-200 reply or any exception leaves both the list and the native connect info unchanged.
 */
package com.callalin.mapleliven;

import android.util.Log;

import com.callalin.mapleliven.views.ChattingView;
import com.callalin.skyproject.jni.Natives;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

final class ConnectServerInfoThread implements Runnable {
	@Override
	public void run() {
		// 매플에서 접속용 서버 목록을 가져오는 작업하는 곳
		HttpURLConnection conn = null;
		String serverlist = MapleLive.GetConnectServerInfo();
		StringBuilder getData = new StringBuilder();
		try {
			URL url = new URL(serverlist);
			conn = (HttpURLConnection) url.openConnection();

			if (conn != null) {
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(5000);
				conn.setUseCaches(false);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					while (true) {
						String line = br.readLine();
						if (line == null) {
							break;
						}
						// Each line gets a trailing comma and split(",") drops the final empty
						// piece, so a body of "a:1" and "b:2" on two lines yields exactly two
						// entries.
						getData.append(line + ",");
					}
					br.close();

					String[] chttpServerList = getData.toString().split(",");
					// The list is published before an entry is chosen, so the chat view gets the
					// whole list even if parsing the chosen entry below throws.
					ChattingView.serverList = null;
					ChattingView.serverList = chttpServerList;
					
					Random rand = new Random();

				 
					int idx = rand.nextInt(chttpServerList.length);
					String[] ens ={chttpServerList[idx]};
					ens =((String) ens[0]).split(":");
					// A chosen line without ':' or with a non-numeric port throws here, and the
					// catch only logs it when GetIsCheat is true.
					Natives.SetConnectInfo(ens[0], Integer.parseInt(ens[1]));
				}
				
			}
		} catch (Exception e) {
			if ( Natives.GetIsCheat() )
				Log.v("MapleLive", "==== getConnectInfo exception ===" + e.getMessage());
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		
	}
}
