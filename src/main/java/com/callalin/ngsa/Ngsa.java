/*
 * Wraps the native "ngsai" library, which is loaded when the class is first used. start passes the
 * activity to native Init and then calls Start, and stop calls Stop and then Clear. Each of these
 * returns the bitwise AND of its two native results.
 */
package com.callalin.ngsa;

import android.app.Activity;

public class Ngsa {
	static {
		System.loadLibrary("ngsai");
	}
	
	private native int Init(Activity act);
	private native int Start();
	private native int Stop();
	private native int SetupCallback();
	private native int Clear();
	private native String GetVString();
	
    private Activity activity;

	public static interface Listener {
		static final int hackdetected = 0x80000000;
		static final int dbgdetected = 0x81000000;
        public void onNgsaEvent(int ecode);
	}
	
	public String getVString() {
		return GetVString();
	}
	
    public int setupCallback() {
    	return SetupCallback();
    }
    
    public int start(Activity act) {
    	int r1 = 0;
    	int r2 = 0;

        this.activity = act;
    	
    	r1 = Init(this.activity);
		r2 = Start();
		
    	// The two codes are combined bit by bit rather than tested for success, so results 1 and 2
    	// give 0.
    	return r1 & r2;
    }
    
    public int stop() {
    	int r1 = 0;
    	int r2 = 0;
    	
    	r1 = Stop();
    	r2 = Clear();
		
    	return r1 & r2;
    }
	
}
