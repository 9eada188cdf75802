/*
 * Sends one HTTP or HTTPS request synchronously on the calling thread and hands the outcome to a
 * delegate. Callers set parameters, headers, a raw body and timeouts, then call exec or request.
 * request opens the connection, applies timeouts and headers, writes any POST body, reads the
 * status and the whole response into memory, and disconnects in its finally block. Failures are
 * caught and returned as a result with bErr and errmsg set rather than thrown.
 */
package kr.co.callalin.network;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import kr.co.callalin.util.NXLog;

public class NXHttpURLRequest implements NXHttpURLRequestImpl{

	/**
	 * targetURL
	 */
	protected String targetURL;

	/**
	 * delegate
	 */
	private NXHttpURLRequestDelegate delegate;

	/**
	 * method
	 */
	private String method;

	/**
	 * requestTag
	 */
	protected int requestTag;

	/**
	 * args
	 */
	protected ArrayList<NXHttpURLRequestKVPair> args;

	/**
	 * body
	 */
	private byte[] body;

	/**
	 * connectionTimeOut
	 */
	protected int connectionTimeOut = 30000;

	/**
	 * headers
	 */
	private HashMap<String, String> headers;

	/**
	 * readTimeOut
	 */
	protected int readTimeOut = 30000;

	/**
	 * NXHttpURLRequest
	 * @param method
	 * @param delegate
	 * @param targetURL
	 * @param requestTag
	 */
	public NXHttpURLRequest(String method, NXHttpURLRequestDelegate delegate,String targetURL, int requestTag)
	{
		// Only a method equal to POST, ignoring case, writes a body; timeouts start at 30000 ms
		// until the setters change them.
		this.targetURL = targetURL;
		this.delegate = delegate;
		this.method = method;
		this.requestTag = requestTag;
		args = new ArrayList<NXHttpURLRequestKVPair>();
		headers = new HashMap<String, String>();
	}
	

	/**
	 * applyRequestHeaders
	 * @param connection
	 */
	private void applyRequestHeaders(URLConnection connection) {
		// Must run before writePostBody: opening the output stream connects, and URLConnection
		// refuses new request properties once connected.
		if (this.headers.size() > 0) {
			Set keySet = this.headers.keySet();
			Iterator iterator = keySet.iterator();

			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				String value = (String) this.headers.get(key);
				connection.setRequestProperty(key, value);
			}

		}
	}

	/**
	 * writePostBody
	 * @param connection
	 * @throws IOException
	 */
	private void writePostBody(URLConnection connection) throws IOException {
		// A non-empty raw body wins; otherwise parameters are joined in insertion order, e.g.
		// (a,1),(b,null) becomes "a=1&b=", sent exactly as given and encoded with the platform
		// default charset.
		if ("POST".equalsIgnoreCase(method)) {

			// Send post request
			connection.setDoOutput(true);
			connection.setDoInput(true);

			byte[] outBuffer = null;
			if (body != null && body.length > 0) {
				outBuffer = body;
			} else if (args.size() > 0) {

				String strBody = "";

				for (int i = 0; i < args.size(); i++) {
					NXHttpURLRequestKVPair info = (NXHttpURLRequestKVPair) args.get(i);
					strBody += info.key+"="+info.value;
					if (i < args.size() - 1)
						strBody += "&";
				}
				NXLog.debug("NXHttpURLRequestTask:request:POST strBody = " + strBody);
				outBuffer = strBody.getBytes();
			}

			BufferedOutputStream out = new BufferedOutputStream(
					connection.getOutputStream());
			NXLog.debug("total sendLength = " + outBuffer.length);
			out.write(outBuffer);
			out.flush();
			NXLog.debug("NXHttpURLRequestTask:request:POST end");
		}
	}
	
	/**
	 * True only when the caller's own Accept-Encoding header and the response Content-Encoding
	 * both contain gzip, ignoring case; a gzip response without that request header is read raw.
	 */
	private boolean isGzipEncoded( URLConnection connection) {
		String acceptedEncoding = connection.getRequestProperty("Accept-Encoding");

		if(acceptedEncoding != null && acceptedEncoding.toLowerCase().contains("gzip")) {
			if(connection.getHeaderField("Content-Encoding") != null && connection.getHeaderField("Content-Encoding").toLowerCase().contains("gzip")) {
				return true;
			}
		}

		return false;
	}

	/**
	 * addParameter
	 */
	public void addParameter(String key, String value) {
		// Null keys are ignored, null values become empty strings, and repeated keys are all kept
		// in call order.
		if (key != null) {
			if (value == null)
				value = "";
			args.add(new NXHttpURLRequestKVPair(key, value));
		}
	}

	/**
	 * exec
	 */
	public void exec() {

		// Blocks the calling thread; a null result or one with bErr goes to requestError, anything
		// else to requestComepete.
		NXHttpURLRequestResult result = this.request();
		if (result == null) {
			delegate.requestError(new Exception("result is null"));
		} else if (result.bErr) {
			delegate.requestError(new Exception(result.errmsg));
		} else {
			delegate.requestComepete(result);
		}

	}

	/**
	 * makeConnection
	 * @return
	 * @throws IOException
	 */
	protected URLConnection makeConnection() throws IOException {

		URLConnection connection;
		// Only URLs starting with "https" get RequestHostnameVerifier; other URLs are cast to
		// HttpURLConnection, so a non-HTTP scheme fails with ClassCastException, which request
		// reports as an error.
		if (targetURL.startsWith("https")) {
			URL url = new URL(targetURL);
			HttpsURLConnection conn = (HttpsURLConnection) url
					.openConnection();
			conn.setHostnameVerifier(new RequestHostnameVerifier(this));
			connection = conn;
		} else {
			connection = (HttpURLConnection) new URL(targetURL)
					.openConnection();
		}
	
		return connection;
	}

	/**
	 * processRecvData
	 * @param connection
	 * @throws IOException
	 */
	protected ByteArrayOutputStream processRecvData(URLConnection connection) throws IOException 
	{
		// Keeps the whole body in memory, reading up to 65535 bytes at a time; with gzip the
		// decompressing stream wraps the buffered one, so the bytes stored are already inflated.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		// For error statuses HttpURLConnection throws here, so such responses end in request's
		// catch with httpStatus already set.
		BufferedInputStream in = new BufferedInputStream(
				connection.getInputStream());
		

		final int BUFFER_SIZE = 65535;
		byte[] buffer = new byte[BUFFER_SIZE];
		int recvLength = 0;
		if(isGzipEncoded(connection)) {
			NXLog.debug("GZIP ContentEncoding!!");
			GZIPInputStream gzis = new GZIPInputStream(in);

			while ((recvLength = gzis.read(buffer)) != -1) {
				baos.write(buffer, 0, recvLength);
			}

		}else {
			while ((recvLength = in.read(buffer)) != -1) {
				baos.write(buffer, 0, recvLength);
			}

		}
		
		in.close();
		baos.close();
		return baos;
	}

	
	/**
	 * request
	 */
	public NXHttpURLRequestResult request() {

		NXLog.debug("NXHttpURLRequestTask:request " + targetURL);

		URLConnection connection = null;
		NXHttpURLRequestResult result = new NXHttpURLRequestResult();
		result.tag = this.requestTag;
		
		try {

			connection = makeConnection();

			if(connection == null)
			{
				NXLog.debug("wrong..");
				return null;
			}
			
			connection.setConnectTimeout(connectionTimeOut);
			connection.setReadTimeout(readTimeOut);
			
			applyRequestHeaders(connection);

			writePostBody(connection);

			// getResponseCode sends the request if needed and waits for the status line; both
			// casts work because HttpsURLConnection extends HttpURLConnection.
			if (connection.getURL().getProtocol().equals("https")) {
				HttpsURLConnection conn = (HttpsURLConnection) connection;
				result.httpStatus = conn.getResponseCode();
			} else {
				HttpURLConnection conn = (HttpURLConnection) connection;
				result.httpStatus = conn.getResponseCode();
			}

			NXLog.debug("HTTPSTATUS = " + result.httpStatus);
			
			result.bytes = processRecvData(connection).toByteArray();
			result.responseHeaders = connection.getHeaderFields();

		} catch (MalformedURLException ex) {
			ex.printStackTrace();
			result.bErr = true;
			result.errmsg = ex.toString();
		} catch (SocketTimeoutException ex) {
			ex.printStackTrace();
			result.bErr = true;
			result.errmsg = ex.toString();
		}
		catch (IOException ex) {
			ex.printStackTrace();
			result.bErr = true;
			result.errmsg = ex.toString();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			result.bErr = true;
			result.errmsg = ex.toString();
		}
		finally {
			
			// The cast holds because makeConnection returns only HttpURLConnection or its HTTPS
			// subclass.
			if(connection != null)
			{
				HttpURLConnection conn = (HttpURLConnection) connection;
				conn.disconnect();
			}
		}

		return result;
	}

	/**
	 * setConnectionTimeout
	 */
	public void setConnectionTimeout(int timeout) {

		this.connectionTimeOut = timeout;
	}

	/**
	 * setHTTPBody
	 */
	public void setHTTPBody(byte[] body) {

		// A non-empty array replaces parameter encoding; null or empty falls back to the added
		// parameters.
		this.body = body;
	}

	/**
	 * setHeader
	 */
	public void setHeader(String key, String value) {
		if (key != null) {
			if (value == null)
				value = "";
			// A repeated key overwrites the earlier value; null keys are ignored and null values
			// stored as empty.
			headers.put(key, value);
		}
	}

	/**
	 * setReadTimeout
	 */
	public void setReadTimeout(int timeout) {

		this.readTimeOut = timeout;
	}
	
	
}
