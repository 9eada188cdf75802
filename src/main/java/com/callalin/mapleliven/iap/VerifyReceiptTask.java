package com.callalin.mapleliven.iap;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a T-store receipt ({appid, txid, signdata}) to the receipt check server and hands its answer to
 * the payment's UI handler. The setting maplelive.receiptcheck replaces the server's address.
 */
class VerifyReceiptTask extends AsyncTask<String, Void, String>
{
	final PaymentFragment fragment;

	VerifyReceiptTask(PaymentFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(String... json)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(System.getProperty("maplelive.receiptcheck", "https://iap.tstore.example/verify")).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			OutputStream out = conn.getOutputStream();
			out.write(json[0].getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; )
				body.write(buffer, 0, n);
			in.close();
			return body.toString("UTF-8");
		}
		catch (Exception e)
		{
			return "receipt check failed : " + e;
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}

	@Override
	protected void onPostExecute(String answer)
	{
		fragment.uiHandler.obtainMessage(100, answer).sendToTarget();
	}
}
