package kr.co.callalin.util;

import android.util.Log;

/**
 * Logging wrapper that tags each line as Class.method(line) of the caller. warning always logs;
 * the other levels log only when bLogFlag is true.
 */
public class NXLog {
	
	public static boolean bLogFlag = false;
	
	private static String callerLocation() {
		StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
		// Index 4 assumes exactly one level method sits between callerLocation and the caller.
		// Adding another wrapper layer tags the wrong frame.
		StackTraceElement stackElement = stackElements[4];
		int iLineNumber = stackElement.getLineNumber();
		String strClassName = stackElement.getClassName();
		String strMethodName = stackElement.getMethodName();

		// Keeps the simple class name, so "kr.co.callalin.util.NXUtil" becomes "NXUtil". With no
		// dot, lastIndexOf gives -1 and the whole name is kept.
		strClassName = strClassName.substring(strClassName.lastIndexOf(".") + 1);
		String strLocation = strClassName + "." + strMethodName + "(" + iLineNumber + ")";

		return strLocation;
	}

	/**
	 * debug 로그 출력
	 * @param strLog - 표시할 로그 string 입니다.
	 */
	public static void debug(String strLog) { 
		// ""+strLog logs a null message as the text "null" instead of throwing.
		if (bLogFlag)
		{ Log.d(callerLocation(),""+strLog); } 
	}
	
	/**
	 * error 로그 출력
	 * @param strLog - 표시할 로그 string 입니다.
	 */
	public static void error(String strLog) {
		if (bLogFlag) {
			Log.e(callerLocation(),""+strLog);
		}
	}
	
	/**
	 * warning 로그 출력 (bLogFlag 와 관계없이 항상 출력)
	 * @param strLog - 표시할 로그 string 입니다.
	 */
	public static void warning(String strLog){ 
		Log.w(callerLocation(),""+strLog); 
	}
	
	/**
	 * info 로그 출력
	 * @param strLog - 표시할 로그 string 입니다.
	 */
	public static void info(String strLog){ 
		if (bLogFlag){
			Log.i(callerLocation(),""+strLog); 
		}
	}
	
	/**
	 * verbose 로그 출력
	 * @param strLog - 표시할 로그 string 입니다.
	 */
	public static void verbose(String strLog){ 
		if (bLogFlag){
			Log.v(callerLocation(),""+strLog); 
		}
	}
}
