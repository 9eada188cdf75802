/*
 * Chooses a default URL by Natives.GetNationCode, lets the maplelive.mlink system property
 * override it, downloads the file and sets MapleLive.marketLinkStr to one of its lines chosen by
 * the activity's store code. Lines are joined with commas and split again, so each line is one
 * entry: store "G" takes the first, "N" the second and "T" the third. Any other store code leaves
 * marketLinkStr as it was, and any failure is logged only when GetIsCheat is true.
 */
package com.callalin.mapleliven;

import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class MarketLinkFetcher implements Runnable {
	@Override
	public void run() {
		HttpURLConnection conn = null;

		String addr = "http://cdn-kr.example/mlink.txt";
		// Nation codes 1 and 2 select their own default address; any other value keeps the first
		// one.
		if( Natives.GetNationCode() == 1 )
			addr = "http://patch-cn.example/resource/PocketMapleStory/mlink.txt";
		else if( Natives.GetNationCode() == 2 )
			addr = "http://download-jp.example/PocketMapleStory/mlink.txt";
		
		String marketlink = System.getProperty("maplelive.mlink", addr);
		StringBuilder getData = new StringBuilder();
		try {
			URL url = new URL(marketlink);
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
						getData.append(line + ",");
					}
					br.close();

					String[] chttpServerList = getData.toString().split(",");
					if ( Natives.GetIsCheat())
					{
						Log.v("MapleLive", " getMarketLink : " + chttpServerList[0]);
						Log.v("MapleLive", " getMarketLink : " + chttpServerList[1]);
						Log.v("MapleLive", " getMarketLink : " + chttpServerList[2]);
						Log.v("MapleLive", " getMarketLink : " + chttpServerList[3]);
					}
					// MapleLive.mActivity must implement MapleLiveStoreInfo; otherwise the cast
					// throws and the catch leaves marketLinkStr unchanged.
					MapleLiveStoreInfo storeInfo = (MapleLiveStoreInfo)(MapleLive.mActivity);

					if(storeInfo.getStoreInfoString().equals("G"))
						MapleLive.marketLinkStr = chttpServerList[0];
					else if( storeInfo.getStoreInfoString().equals("N") )
						MapleLive.marketLinkStr = chttpServerList[1];
					else if( storeInfo.getStoreInfoString().equals("T") )
						MapleLive.marketLinkStr = chttpServerList[2];
					
					
					if ( Natives.GetIsCheat())
						Log.v("MapleLive", " mAc.getStoreInfoString() : " + storeInfo.getStoreInfoString() + "    marketLinkStr : " + MapleLive.marketLinkStr);

				}
			}
		} catch (Exception e) {
			if ( Natives.GetIsCheat())
				Log.v("MapleLive", "==== marketLinkStr exception ===" + e.getMessage());
		} finally {
			if (conn != null)
				conn.disconnect();
		}

	}
}
