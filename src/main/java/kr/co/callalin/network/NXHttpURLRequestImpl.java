package kr.co.callalin.network;

/**
 * Shared setup and call contract of the synchronous and task request classes; setters must run
 * before request().
 */
public interface NXHttpURLRequestImpl {

	/**
	 * addParameter
	 * @param key
	 * @param value
	 */
	public abstract void addParameter(String key, String value);

	/**
	 * setConnectionTimeout
	 * @param timeout
	 */
	public abstract void setConnectionTimeout(int timeout);

	/**
	 * setHTTPBody
	 * @param body
	 */
	public abstract void setHTTPBody(byte[] body);

	/**
	 * setHeader
	 * @param key
	 * @param value
	 */
	public abstract void setHeader(String key, String value);

	/**
	 * setReadTimeout
	 * @param timeout
	 */
	public abstract void setReadTimeout(int timeout);

	/**
	 * Blocks until done; failures come back in the result's bErr and errmsg.
	 */
	public abstract NXHttpURLRequestResult request() ;
}
