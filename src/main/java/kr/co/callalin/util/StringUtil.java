package kr.co.callalin.util;

public class StringUtil {

	public static boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}
}
