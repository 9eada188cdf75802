/*
 * Downloads one URL on run() into the static MapleLive.rcvData and reports progress through
 * liveActivity.SetHttpState. It sets 1 once connected, 2 when the request ends normally, and 3 on
 * any failure. Downloaded bytes that do not decode as an image are dropped, but the state still
 * ends at 2.
 */
package com.callalin.mapleliven;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloader implements Runnable{
	final MapleLive liveActivity;
	final String url;
	ImageDownloader( MapleLive activity, String urlString ){
		liveActivity = activity;
		url=urlString;
	}
	
	@Override
	public void run() {
	
	        HttpURLConnection con = null;
	        try {
	        	if( Natives.GetIsCheat() ) Log.v("MapleLive", "conUrl"+url);
	        	con = (HttpURLConnection) new URL(url).openConnection();
	            // Reports failure with state 3 and returns before any state-1 report.
	            if ( con == null ) {
	            	if( Natives.GetIsCheat() )Log.v("MapleLive", " kakaoImage LoadFail");
	            	
	            	liveActivity.SetHttpState(3);
	            	return;
	            }
	            if( Natives.GetIsCheat() )Log.v("MapleLive", " HTTPSTATE_CONNECTING ");
	        	liveActivity.SetHttpState(1);
				
	            // A 10-second connect timeout, set before getResponseCode opens the connection; no
	            // read timeout is set.
	            con.setConnectTimeout(10*1000);
	            con.setUseCaches(false);
	            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
	                int len = con.getContentLength();
	                // The loop below reads exactly len bytes, so a response without a
	                // Content-Length is treated as a failure.
	                if (len < 0)
	                	throw new IOException("content length unknown");
	                InputStream is = con.getInputStream();

	                int rdLen=8096;
	                // Initial capacity is min(len, 8096); for example, a 500-byte image starts
	                // with a 500-byte buffer.
	                ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, rdLen));
	                byte[] buf = new byte[rdLen];
	                int offset=0;
	                while (offset<len) {
	                	// Each read asks for at most the bytes still missing. For len 20000 the
	                	// requests are up to 8096, 8096 and then 3808, and offset grows by
	                	// whatever read actually returned.
	                	rdLen = Math.min(len-offset, buf.length);
	                	int n = is.read(buf, 0, rdLen);
	                	// If the stream ends before len bytes, this throws; the catch below then
	                	// sets state 3.
	                	if (n < 0)
	                		throw new EOFException("stream ended at " + offset + " of " + len);
	                	out.write(buf, 0, n);
	                	offset+=n;
	                }
	                is.close();
	                // Published before the image check, which may reset it to null.
	                MapleLive.rcvData=out.toByteArray();
	                
	                try{
	                	// only check that the data decodes as an image
	                	BitmapFactory.Options bitop = new BitmapFactory.Options();
	                	// Bounds-only decoding reads just the header without allocating a bitmap.
	                	// A null outMimeType means the bytes are not a recognised image.
	                	bitop.inJustDecodeBounds = true;
	                	BitmapFactory.decodeByteArray(MapleLive.rcvData, 0, MapleLive.rcvData.length, bitop);
	                	if( bitop.outMimeType  == null )
	                		MapleLive.rcvData=null;
	                }
	                catch(Exception ex){
	                	Log.v("MapleLive", "bitmap.. e : "+ex);
	                	MapleLive.rcvData=null;
	                }
	            }
	            
	            // also reached when the response code is not 200
	            liveActivity.SetHttpState(2);
	        }
	        catch (Exception e) {
	            // Any exception, including the length and EOF checks above, ends in state 3.
	            e.printStackTrace();
	            Log.v("MapleLive", " read 실패 : "+e.getMessage()+" url : "+url);
	            liveActivity.SetHttpState(3);
	        } finally {
	            // The connection is closed on every path, including the early return.
	            if (con != null) {
	                con.disconnect();
	            }
	        }
	    
	}
};
