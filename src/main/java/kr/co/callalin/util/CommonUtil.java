package kr.co.callalin.util;

import android.util.Patterns;

public class CommonUtil {

	public static boolean isValidEmail(String email) {
		return StringUtil.isNotNull(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
