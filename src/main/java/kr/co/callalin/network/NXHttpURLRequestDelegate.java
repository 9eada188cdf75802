/*
 * Callbacks for a request's outcome: the finished result, or the exception describing failure.
 */
package kr.co.callalin.network;

public interface NXHttpURLRequestDelegate {
	public void requestComepete(NXHttpURLRequestResult result);

	public void requestError(Exception exception);
}
