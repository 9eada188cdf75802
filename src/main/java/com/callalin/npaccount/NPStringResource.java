/*
 * Looks up localized strings for the SDK screens. It uses a locale saved in NPCommonPrefCtl when
 * there is one, and the device default otherwise. getText does the lookup through a temporary
 * Resources object built for that locale. The two error helpers turn numeric codes into a string
 * id and pass it to getText; unmapped codes give an empty string.
 */
package com.callalin.npaccount;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

import kr.co.callalin.npaccount.NPCommonPrefCtl;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.NXLog;
import kr.co.callalin.util.StringUtil;

public class NPStringResource {
    /**
     * Fills errorText from errorCode only when no text is set, so any existing message is kept.
     */
    public static void convertErrorText(Context context, NPResult result) {
        if (!StringUtil.isNotNull(result.errorText)) {
            result.errorText = getCommonErrorText(context, result.errorCode);
        }
    }

    public static String getCommonErrorText(Context context, int errorCode) {
        int resId = 0;
        // For example, 10008 maps to the check-network message; unmapped codes leave resId at 0.
        switch (errorCode) {
            case 10001:
            case 10002:
            case 10003:
                resId = R.string.npres_request_failed;
                break;
            case 10004:
            case 10008:
            case 10009:
            case 10010:
                resId = R.string.npres_check_network;
                break;
            case 10005:
                resId = R.string.npres_invalid_args_error;
                break;
            default:
                break;
        }
        return getText(context, resId);
    }

    public static String getText(Context context, int resId) {
        NXLog.debug("base Locale setting: " + context.getResources().getConfiguration().locale);
        String localeName;
        if (StringUtil.isNull(NPCommonPrefCtl.getInstance().getLocale())) {
            localeName = Locale.getDefault().toString();
        } else {
            localeName = NPCommonPrefCtl.getInstance().getLocale();
        }
        Configuration configuration = new Configuration();
        // A name such as ko_KR is split into language and country, while a name without an
        // underscore becomes a language-only Locale. Only the first two parts are used, so
        // anything after a second underscore is dropped.
        if (localeName.contains("_")) {
            String[] parts = localeName.split("_");
            configuration.locale = new Locale(parts[0], parts[1]);
        } else {
            configuration.locale = new Locale(localeName);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        Resources resources = new Resources(context.getAssets(), metrics, configuration);
        NXLog.debug("temp Locale setting: " + configuration.locale);
        // A resId of 0 means no mapped string and gives an empty string without reading the
        // resources.
        String text = resId == 0 ? "" : resources.getString(resId);
        // restores the shared assets to the context's original configuration
        new Resources(context.getAssets(), metrics, context.getResources().getConfiguration());
        return text;
    }

    public static String getWebViewClientErrorText(Context context, int errorCode) {
        int resId = 0;
        switch (errorCode) {
            // Codes -1, -2 and -6 share the network message; every other code gives an empty
            // string.
            case -6:
            case -2:
            case -1:
                resId = R.string.npres_check_network;
                break;
            default:
                break;
        }
        return getText(context, resId);
    }
}
