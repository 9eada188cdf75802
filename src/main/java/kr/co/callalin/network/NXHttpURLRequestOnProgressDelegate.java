/*
 * Receives NXHttpURLRequestTask upload progress as a whole percentage from 0 to 100.
 */
package kr.co.callalin.network;

public interface NXHttpURLRequestOnProgressDelegate {
	public void onProgress(int progress);
}
