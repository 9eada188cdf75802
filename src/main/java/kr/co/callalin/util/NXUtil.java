/*
 * Static helpers for time conversion, bitmap scaling and rounding, file reading, URL and
 * phone-number rewriting, and launching intents, broadcasts and toasts. Several time methods shift
 * a Calendar by the zone's raw offset in whole hours: getGMTZeroDate moves now backward so local
 * formatting shows UTC, and two methods build on it, while the string and timestamp converters
 * move forward. Chat image URLs split at '::' and fill an '__imgtype__' placeholder; official URLs
 * get a suffix before their last four characters via getThumUrl. File reading is gated by
 * isContainBytesFromFile.
 */
package kr.co.callalin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class NXUtil {

    public static Date DateStringToDate(String strTargetDate) {
        Date targetDate = null;

        // The fixed pattern is parsed in the default zone and then moved forward by the zone
        // offset, so the result is the instant the string names when read as UTC; at UTC+9 a time
        // of 09:00:00 parses as 00:00 UTC and adding 9 hours gives 09:00 UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            targetDate = dateFormat.parse(strTargetDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calender = Calendar.getInstance();

        try {
            calender.setTime(targetDate);
        } catch (Exception e){
            e.printStackTrace();
        }

        // ZONE_OFFSET excludes daylight saving and is divided down to whole hours, so a +5:30 zone
        // shifts by 5 hours.
        calender.add(Calendar.HOUR, calender.get(Calendar.ZONE_OFFSET) / (60 * 60 * 1000));

        Date dateTimeStamp = calender.getTime();

        return  dateTimeStamp;
    }

    /**
     * Same conversion as DateStringToDate with a caller-supplied pattern; an invalid pattern makes
     * the SimpleDateFormat constructor throw IllegalArgumentException, which is not caught here.
     */
    public static Date DateStringToDateFormat(String strTargetDate, String formatPattern){

        Date targetDate = null;

        SimpleDateFormat dateFormat = new SimpleDateFormat(formatPattern);
        try {
            targetDate = dateFormat.parse(strTargetDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calender = Calendar.getInstance();

        try {
            calender.setTime(targetDate);
        } catch (Exception e){
            e.printStackTrace();
        }

        calender.add(Calendar.HOUR, calender.get(Calendar.ZONE_OFFSET) / (60 * 60 * 1000));

        Date dateTimeStamp = calender.getTime();

        return  dateTimeStamp;
    }






    /**
     * Shrinks to fit within maxWidth by maxHeight keeping the aspect ratio and never enlarges;
     * width is fitted first, then the reduced height is checked. With max 400x400, 800x600 becomes
     * 400x300, and 300x900 keeps its width and then scales by 400/900 to 133x400.
     */
    public static Bitmap convertScaleBitmap(Bitmap source, int maxWidth, int maxHeight) {
        Bitmap bmpDest = null;

        // A null source or a bound below 1 returns null without scaling.
        if (source == null || maxWidth < 1 || maxHeight < 1) {
            return bmpDest;
        }

        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();

        NXLog.debug("srcWidth : " + srcWidth + " srcHeight : " + srcHeight);

        double ratio;

        int destWidth;
        int destHeight;

        if (srcWidth > maxWidth) {
            ratio = (double) maxWidth / srcWidth;

            destWidth = maxWidth;
            destHeight = (int) (srcHeight * ratio);
        } else {
            destWidth = srcWidth;
            destHeight = srcHeight;
        }

        NXLog.debug("destWidth : " + destWidth + " destHeight : " + destHeight);

        if (destHeight > maxHeight) {
            ratio = (double) maxHeight / destHeight;

            destHeight = maxHeight;
            destWidth = (int) (destWidth * ratio);
        }

        NXLog.debug("destWidth : " + destWidth + " destHeight : " + destHeight);

        try {
            // filter false means no bilinear filtering; when the size is unchanged the platform
            // may hand back source itself, so callers should not recycle one without checking the
            // other.
            bmpDest = Bitmap.createScaledBitmap(source, destWidth, destHeight, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmpDest;
    }

    /**
     * A random UUID in its 36-character hyphenated form.
     */
    public static String genRandomUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 주어진 파일 패스를 이용하여 File 객체를 만들고 File 객체의 내용을 byte[] 로 반환한다.
     * 읽을 수 없으면 null 반환
     */
    public static byte[] getBytesFromFilePath(String filePath) {
        byte[] outputBytes = null;

        File file = null;

        // A null path, or a file that isContainBytesFromFile rejects (missing, unreadable, a
        // directory, relative or empty), returns null before any stream is opened.
        if (filePath != null) {
            file = new File(filePath);

            if (!isContainBytesFromFile(file)) {
                return outputBytes;
            }
        } else {
            return outputBytes;
        }

        try {
            FileInputStream in = new FileInputStream(file);
            // The output buffer is presized to the file length, and reading goes in 65535-byte
            // chunks until read returns -1.
            ByteArrayOutputStream stream = new ByteArrayOutputStream((int) file.length());
            byte[] b = new byte[65535];

            int length = -1;

            while ( (length = in.read( b ) ) != -1 ) {
                stream.write(b, 0, length);
            }

            stream.flush();

            // outputBytes is assigned only after the whole read succeeds, so a
            // FileNotFoundException or IOException leaves the method returning null.
            outputBytes = stream.toByteArray( );

            stream.close();
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return outputBytes;
    }

    public static String getChatOriginalUrl(String parseUrl){
        try {
            // The value holds a URL before '::' and size text after it:
            // 'a/__imgtype__/b.jpg::120x90' gives 'a/origin/b.jpg'. Null or empty input is
            // returned as is, and without '::' the substring throws and the empty catch returns
            // the input unchanged.
            if(parseUrl != null && !parseUrl.equals("")){
                parseUrl = parseUrl.substring(0, parseUrl.indexOf("::"));
                parseUrl = parseUrl.replace("__imgtype__", "origin");
            }
        }catch (Exception e){
        }

        return  parseUrl;
    }

    public static String getChatThumbURLSize(String parseUrl){
        try {
            // Returns the text after the first '::', e.g. '120x90' from
            // 'a/__imgtype__/b.jpg::120x90'; a null input is caught and returned as null.
            parseUrl = parseUrl.substring(parseUrl.indexOf("::")+2, parseUrl.length());
        }catch (Exception e){
        }

        return  parseUrl;
    }
    public static String getChatThumbUrl(String parseUrl){
        String contentUrl = "";
        // When StringUtil.isNotNull rejects the input the result is an empty string, not null. A
        // missing '::' is checked here, so the whole value is kept and only the placeholder
        // changes: 'a/__imgtype__/b.jpg' gives 'a/thumbnail/b.jpg'.
        if(StringUtil.isNotNull(parseUrl)){
            if(parseUrl.indexOf("::") >= 0) parseUrl = parseUrl.substring(0,parseUrl.indexOf("::"));
            parseUrl = parseUrl.replace("__imgtype__", "thumbnail");
            contentUrl = parseUrl;
        }
        return  contentUrl;
    }

    /**
     * 현재의 GMTZero 구한다.
     * @param formatString
     */
    public static String getCurrentGMZZeroTimeToFormatString(String formatString) {
        // Formats getGMTZeroDate in the default zone, so the text shows the current UTC wall-clock
        // time.
        SimpleDateFormat dateFomat = new SimpleDateFormat(formatString);

        return  dateFomat.format(getGMTZeroDate());
    }


    /**
     * 현재 시간 구하는 함수
     * @param formatStr
     */
    public static String getCurrentTimeFormat(String formatStr){
        // 현재 시간을 msec으로 구한다.
        long now = System.currentTimeMillis();
        // 현재 시간을 저장 한다.
        Date date = new Date(now);
        // 시간 포맷으로 만든다.
        SimpleDateFormat sdfNow = new SimpleDateFormat(formatStr);
        // 현재 시간을 가져온다.
        return sdfNow.format(date);
    }

    public static String getDateTimeToFormat(long dateTimeStamp, String formatString){
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);

        Calendar calender = Calendar.getInstance();

        try {
            calender.setTimeInMillis(dateTimeStamp);
        } catch (Exception e){
            e.printStackTrace();
        }

        // Moves the timestamp forward by the zone offset in whole hours before formatting in the
        // default zone; at UTC+9 an instant that would print 09:00 prints 18:00.
        calender.add(Calendar.HOUR, calender.get(Calendar.ZONE_OFFSET) / (60 * 60 * 1000));

        return  dateFormat.format( calender.getTime());
    }


    /**
     * 현재 GMTZero와의 시간차를 구한다.
     * @param strTargetDate   비교할 시간 문자열
     * @param formatPattern   formatPattern
     */
    public static long getDiffCurrentGMTZero(String strTargetDate, String formatPattern){
        long timeDiff = 0;

        Date targetDate = null;

        // The target is parsed in the default zone and subtracted from getGMTZeroDate, so it is
        // compared as a UTC wall-clock time. At UTC+9, a local 18:00 now shifts to 09:00, so a
        // target of 08:00 gives 3,600,000 ms; positive means the target lies in the past.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatPattern);
        try {
            targetDate = dateFormat.parse(strTargetDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calender = Calendar.getInstance();

        try {
            calender.setTime(targetDate);
        } catch (Exception e){
            e.printStackTrace();
        }

        long targetTimeStamp = calender.getTime().getTime();

        Date currentGMTZero = getGMTZeroDate();

        long currentTimeStamp = currentGMTZero.getTime();

        timeDiff = currentTimeStamp - targetTimeStamp;

        return timeDiff;
    }

    /**
     * Removes every non-digit, e.g. '+82 10-1234' gives '82101234'.
     */
    public static String getDigitPhoneNumber(String phoneNumber){
        return phoneNumber.replaceAll("[^\\p{Digit}]", "");
    }

    public static String getDomesticPhoneNumber(String phoneNumber){
        // Replaces the first two characters with '0', e.g. '8221234' gives '021234'; strings
        // shorter than two characters throw.
        return "0" + phoneNumber.substring(2, phoneNumber.length());
    }


    /**
     * 시작일과 종료일 사이에 있는지 체크
     * @return 현재조걷 이전 : -1 // 이후 : 0 // 사이 : 1
     */
    public static int getEventState(Calendar startDate, Calendar endDate){

        Calendar cTime = Calendar.getInstance();

        // Comparisons use milliseconds and are strict, so the moments startDate and endDate
        // themselves return 1.
        if(cTime.getTimeInMillis() < startDate.getTimeInMillis()){
            return -1;
        }else if(cTime.getTimeInMillis() > endDate.getTimeInMillis()){
            return 0;
        }
        return 1;

    }

    public static Date getGMTZeroDate(){

        Calendar c = Calendar.getInstance();

        // Moves now back by the raw zone offset in whole hours, giving a Date whose default-zone
        // rendering shows UTC wall-clock time; at UTC+9, 18:00 local becomes a Date that prints
        // 09:00. The instant itself is shifted, so the result is not the true current instant.
        c.add(Calendar.HOUR, -1 * (c.get(Calendar.ZONE_OFFSET) / (60 * 60 * 1000)));

        return  c.getTime();
    }

    public static String getInterNationalPhoneNumber(String phoneNumber){
        // Non-digits are stripped first; a number not already starting with '82' loses its first
        // digit and gains '82', so '010-1234' gives '82101234'. Input with no digits gives null.
        String digitalNumber = phoneNumber.replaceAll("[^\\p{Digit}]", "");
        if(phoneNumber != null && !digitalNumber.equalsIgnoreCase("")){
            if(digitalNumber.indexOf("82", 0) != 0){
                digitalNumber = "82" + digitalNumber.substring(1, digitalNumber.length());
            }
        }else{
            digitalNumber = null;
        }
        return  digitalNumber;
    }

    public static String getNexonEmail(String email){
        String out = "";
        if(StringUtil.isNotNull(email)){
            // Masks the two characters around the middle with '**': for length n, characters
            // before n/2-1 and from n/2+1 are kept, so 'abcdefgh' gives 'abc**fgh'. For an address
            // only the part before '@' is masked and the '@' suffix is appended back; input that
            // StringUtil.isNotNull rejects gives an empty string.
            int at = email.indexOf('@');
            if(at < 0){  // id
                String head = email.substring(0, (email.length() / 2) - 1);
                String last = email.substring((email.length() / 2) + 1, email.length());
                out = head + "**" + last;
            }else{ // 이메일 주소
                String mailId = email.substring(0, at);
                String mailpostfix = email.substring(at, email.length());
                String head = mailId.substring(0, (mailId.length() / 2) - 1);
                String last = mailId.substring((mailId.length() / 2) + 1, mailId.length());
                out = head + "**" + last + mailpostfix;
            }
        }
        return out;
    }



    public static String getOfficialContentThumbURL(String strUrl)
    {
        // Inserts '_hs' before the last four characters: 'img/p.jpg' gives 'img/p_hs.jpg'.
        return getThumUrl(strUrl, "_hs");
    }

    public static String getOfficialMessageThumbURL(String strUrl)
    {
        // Inserts '_ms' before the last four characters: 'img/p.jpg' gives 'img/p_ms.jpg'.
        return getThumUrl(strUrl, "_ms");
    }
    public static String getOriginalUrl(String strUrl){
        if(strUrl == null || strUrl.equalsIgnoreCase("") || strUrl.length() <= 4){
            return strUrl;
        }

        // Inserts '_o' before the last four characters, as getThumUrl does with its suffix:
        // 'img/p.jpg' gives 'img/p_o.jpg'. Null, empty or strings of four characters or fewer are
        // returned unchanged.
        String lastNameToken = strUrl.substring(strUrl.length()-4, strUrl.length());
        int resLastNameStartIn = strUrl.indexOf(lastNameToken, (strUrl.length()-4));
        String url = strUrl.substring(0, resLastNameStartIn);
        return url + "_o" + lastNameToken;
    }

    public static String getPackagNameFromLandingUrl(String marketUrl){
        // Returns the text after the last '=', e.g. 'details?id=com.example.app' gives
        // 'com.example.app'; with no '=' the whole string comes back.
        return marketUrl.substring(marketUrl.lastIndexOf('=')+1, marketUrl.length());
    }

    public static String getRandomUUIDToBase64String() {
        // Base64 of the UUID's 36 ASCII characters is 48 characters, and NO_WRAP keeps it on one
        // line.
        return Base64.encodeToString(genRandomUUID().getBytes(), Base64.NO_WRAP);
    }

    public static String getThumUrl(String strUrl)
    {
        // Default suffix '_s'.
        return getThumUrl(strUrl, "_s");
    }

    public static String getThumUrl(String strUrl, String strHeader)
    {
        // 확장자(마지막 4글자) 앞에 strHeader 를 붙인다.
        if(strUrl == null || strUrl.equalsIgnoreCase("") || strUrl.length() <= 4){
            return strUrl;
        }

        // The last four characters are taken as the extension including its dot, such as '.jpg'.
        // Searching for them from length-4 finds them at length-4, so url is everything before
        // them; with '_s', 'img/p.jpg' becomes 'img/p_s.jpg'.
        String lastNameToken = strUrl.substring(strUrl.length()-4, strUrl.length());
        int resLastNameStartIn = strUrl.indexOf(lastNameToken, (strUrl.length()-4));
        String url = strUrl.substring(0, resLastNameStartIn);
        return url + strHeader + lastNameToken;
    }

    public static boolean isBetweenDate(Calendar startDate, Calendar endDate){
        Calendar cTime = Calendar.getInstance();
        // Inclusive at both ends, matching the 1 result of getEventState.
        return (cTime.getTimeInMillis() >= startDate.getTimeInMillis()) && cTime.getTimeInMillis() <= endDate.getTimeInMillis() ? true : false;
    }

    public static boolean isCheckedToday(long today){
        Calendar eventDate = Calendar.getInstance();
        DateFormat format = new SimpleDateFormat("yyyyMMdd");

        // Both the current time and the given millisecond timestamp are formatted as year, month
        // and day in the default zone, so any two moments on the same local day match.
        String strTodelete = format.format(eventDate.getTime());

        Date date = new Date(today);
        String strDate = format.format(date);
        return strTodelete.equalsIgnoreCase(strDate);
    }


    public static boolean isContainBytesFromFile(File _truck){
        // Accepts only an existing, readable, non-directory file with an absolute path and at
        // least one byte; null returns false.
        if(_truck != null   &&
                _truck.exists() == true &&
                _truck.canRead() == true &&
                _truck.isDirectory() == false &&
                _truck.isAbsolute() == true
                && _truck.length() >= 1)
        {
            return true;
        }
        return false;
    }

    public static boolean isEndEvent(Calendar endDate){
        // True from the end moment onward, so exactly at endDate both this and isBetweenDate
        // return true.
        return Calendar.getInstance().getTimeInMillis() >= endDate.getTimeInMillis() ? true : false;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category, the
        // ones an implicit startActivity can resolve to.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && list.size() > 0;
    }

    public static Bitmap makeThumnailBitmap(Bitmap source, int maxSize, int radius){
        Bitmap ThumbnailBitmap = null;
        Bitmap roundBitmap = null;
        // A null source or maxSize below 1 returns null.
        if (source == null || maxSize < 1) {
            return roundBitmap;
        }

        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();

        NXLog.debug("srcWidth : " + srcWidth + " srcHeight : " + srcHeight);

        double ratio;
        int baseLength = srcHeight > srcWidth ? srcHeight : srcWidth;
        // Scales so the longer side equals maxSize, enlarging small images too: 800x600 with
        // maxSize 200 gives ratio 4 and 200x150, while 100x50 gives ratio 0.5 and 200x100.
        ratio = (double) baseLength / maxSize;
        NXLog.info("ratio = " + ratio);
        System.out.println(ratio);

        int thumbWidth = (int)(srcWidth/ratio);
        int thumbHeight = (int)(srcHeight/ratio);

        try {
            NXLog.debug("destWidth : " + thumbWidth + " destHeight : " + thumbHeight);
            ThumbnailBitmap = Bitmap.createScaledBitmap(source, thumbWidth, thumbHeight, false);

			/*
			 * Rounded Bitmap (Rounded Corner)
			 */
            roundBitmap = Bitmap.createBitmap(ThumbnailBitmap.getWidth(), ThumbnailBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundBitmap);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, ThumbnailBitmap.getWidth(), ThumbnailBitmap.getHeight());
            RectF rectf = new RectF(rect);
            float roundPixels = radius;
            paint.setAntiAlias(true);
            // The canvas is cleared to transparent, an opaque rounded rectangle is drawn, and
            // SRC_IN then keeps thumbnail pixels only where that rectangle has alpha, leaving the
            // corners transparent; the grey colour only supplies alpha.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xFF424242);
            canvas.drawRoundRect(rectf, roundPixels, roundPixels, paint);
            paint.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(ThumbnailBitmap, rect, rect, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (roundBitmap != null) {
            NXLog.info("roundBitmap width = "+ roundBitmap.getWidth() + " : height = "+ roundBitmap.getHeight());
        }
        return roundBitmap;
    }

    public static void moveToMarket(Context context, String sUrl, int id){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is added before launch; the launch goes through an Activity cast, so
            // context must be an Activity, and any exception is swallowed, so the method never
            // throws. When nothing resolves the URI, string resource id is shown as a short toast
            // instead.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(sUrl));
            if(isIntentAvailable(context, intent))
                ((Activity)context).startActivity(intent);
            else
                Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public static HashMap<String, String> parseQueryString(String querys){
        HashMap<String, String> queryMap = new HashMap<String, String>();
        // Splits on '&' then '='; only pairs with exactly two parts are kept, so 'a=' and 'a=b=c'
        // are dropped. Values are URL-decoded as UTF-8 but keys are not, and a repeated key keeps
        // its last value: 'x=1&y=a%20b' gives x=1 and y='a b'.
        String[] qs = querys.split("&");

        for(int i=0; i<qs.length; i++){
            String keys_values[] = qs[i].split("=");
            if(keys_values.length == 2){
                try {
                    queryMap.put(keys_values[0], URLDecoder.decode(keys_values[1], "UTF8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }
        return queryMap;
    }
    public static void sendNXPBroadCast(Context context, String action){
        // Sends a broadcast carrying only the action, with no extras or target package.
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void showCustomToast(Context context, int res){
        // Passing -1 for both ids leaves the inflated layout's text as is.
        showCustomToast(context, res, -1, -1);
    }

    public static void showCustomToast(Context context, int res , int textViewId, int strRes) {
        // Set up the custom view from a layout resource file
        View layout = LayoutInflater.from(context).inflate(res,null);
        // Set up the TextView
        if(textViewId != -1 && strRes != -1){
            // Reached only when both ids differ from -1.
            TextView tv = (TextView) layout.findViewById(textViewId);
            tv.setText(strRes);
        }
        // Display the custom view
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        // makeText with empty text just builds the toast; setView then replaces its content with
        // the inflated layout, shown centred on screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }
}
