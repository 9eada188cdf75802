/*
 * Receives a result code, message and Bundle; success uses code 0.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

public interface NPSnsListener {
	
	public abstract void onResult(int resultCode, String resultMessage, Bundle result);

}
