package kr.co.callalin.npaccount;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import kr.co.callalin.crypto.NXMPCrypto;

/**
 * 플랫폼의 저장된 정보에 대한 처리<p> 해당 API는 NPSDK 내부용</p>
 * 약관동의, 지역설정값, EmailID 등의 설정값을 저장/조회 합니다.
 */
public class NPCommonPrefCtl {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private Context context;
    private String accountName;
    /**
     * File name is "NPACommon.<accountName>", or "NPACommon" when accountName is null. For
     * example, accountName "a" gives "NPACommon.a".
     */
    private String prefixName = "NPACommon";
    private String androidId;

    public NPCommonPrefCtl(Context context, String accountName) {
        this.context = context;
        this.accountName = accountName;

        // Read once at construction and cached for getAndroidID.
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private SharedPreferences getPreferences() {
        // Created lazily under the class lock.
        if (this.preferences == null) {
            synchronized (NPCommonPrefCtl.class) {
                String name = this.accountName != null ? this.prefixName + "." + this.accountName : this.prefixName;

                this.preferences = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        }

        return this.preferences;
    }

    private SharedPreferences.Editor getEditor() {
        // One editor is shared by every setter. Each setter commits synchronously and ignores the
        // returned success flag.
        if (this.editor == null) {
            synchronized (NPCommonPrefCtl.class) {
                this.editor = getPreferences().edit();
            }
        }

        return this.editor;
    }

    private static NPCommonPrefCtl instance;

    /**
     * 생성된 인스턴스가 없으면 null
     * @return 생성된 instance
     */
    public static NPCommonPrefCtl getInstance() {
        // Returns null until getInstance(Context, String) has been called.
        return instance == null ? null : instance;
    }

    /**
     * instance 생성
     * @param context
     * @param accountName
     * @return instance
     */
    public static NPCommonPrefCtl getInstance(Context context, String accountName) {
        if (instance == null) {
            synchronized (NPCommonPrefCtl.class) {
                if (instance == null) {
                    // Keeps the application context, so the singleton holds no activity. The
                    // accountName of later calls is ignored.
                    instance = new NPCommonPrefCtl(context.getApplicationContext(), accountName);
                }
            }
        }

        return instance;
    }

    /**
     * 설정된 사용 국가.
     *
     * @return 저장된 국가 값
     */
    public String getCountry() {
        // Getters return "" or false for keys never written.
        return getPreferences().getString("country", "");
    }

    /**
     * 설정된 사용자 로케일.
     * @return 저장된 로케일 값
     */
    public String getLocale() {
        return getPreferences().getString("locale", "");
    }

    /**
     * 저장된 language 값 가져오기.
     * @return
     * @deprecated {@link kr.co.callalin.npaccount.NPCommonPrefCtl#getLocale()} 함수를 통해 로케일을 얻는 것을 권장.
     */
    @Deprecated
    public String getLanguage() {
        return getPreferences().getString("language", "");
    }

    public boolean getIsGlobal() {
        return getPreferences().getBoolean("isGlobal", false);
    }

    public String getEndingBanner() {
        return getPreferences().getString("endingBanner", "");
    }

    public String getSaveTerms() {
        return getPreferences().getString("saveTerms", "");
    }

    public String getCustomerService() {
        return getPreferences().getString("customerService", "");
    }

    public String getServiceID() {
        return getPreferences().getString("serviceID", "");
    }

    /**
     * 암호화되어 저장된 Last using Email값을 복호화해 리턴합니다.
     *
     * @return Last using Email
     */
    public String getLastUsingEamilId() {
        String emailId = getPreferences().getString("emailId", "");

        try {
            // The stored value is hex of encrypted bytes. Reading goes hex to bytes, decrypt to
            // hex, then hex to bytes to String. Any failure returns "".
            return "".equals(emailId) ? "" : new String(NXMPCrypto.HexStringToBytes(NXMPCrypto.AES128DecryptToHex("EmailUser", NXMPCrypto.HexStringToBytes(emailId))));
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }
    }

    /**
     * 설정된 client id 값을 가져옴
     * @return
     */
    public String getClientID() {
        return getPreferences().getString("client_id", "");
    }

    /**
     * 약관동의 했는지 여부를 가져옴
     * @return
     */
    public boolean getIsTermsOfAgree() {
        return getPreferences().getBoolean("isTermsOfAgree", false);
    }

    /**
     * 사용하는 디바이스의 Android ID 값 가져옴
     * @return
     */
    public String getAndroidID() {
        return this.androidId;
    }

    /**
     * preference 값 전부 지우기.
     */
    public void removeAll() {
        // Clears every key in this file, including the terms agreement and client ID.
        getEditor().clear().commit();
    }

    /**
     * @param country 저장할 국가 값
     */
    public void setCountry(String country) {
        getEditor().putString("country", country).commit();
    }

    /**
     * @param locale 저장할 로케일 값
     */
    public void setLocale(String locale) {
        getEditor().putString("locale", locale).commit();
    }

    /**
     * @param language
     * @deprecated {@link kr.co.callalin.npaccount.NPCommonPrefCtl#setLocale(String)} 함수를 권장합니다.
     */
    @Deprecated
    public void setLanguage(String language) {
        getEditor().putString("language", language).commit();
    }

    /**
     * @param isGlobal
     */
    public void setIsGlobal(boolean isGlobal) {
        getEditor().putBoolean("isGlobal", isGlobal).commit();
    }

    /**
     * @param endingBanner
     */
    public void setEndingBanner(String endingBanner) {
        getEditor().putString("endingBanner", endingBanner).commit();
    }

    /**
     * @param saveTerms
     */
    public void setSaveTerms(String saveTerms) {
        getEditor().putString("saveTerms", saveTerms).commit();
    }

    /**
     * @param customerService
     */
    public void setCustomerService(String customerService) {
        getEditor().putString("customerService", customerService).commit();
    }

    /**
     * @param serviceID
     */
    public void setServiceID(String serviceID) {
        getEditor().putString("serviceID", serviceID).commit();
    }

    /**
     * 암호화된 Last using Email값을 저장합니다.
     *
     * @param emailId 저장할 Last using Email
     */
    public void setLastUsingEmailId(String emailId) {
        // Stored exactly as given. The caller must pass the already-encrypted hex that
        // getLastUsingEamilId decodes.
        getEditor().putString("emailId", emailId).commit();
    }

    /**
     * 클라이언트 ID 저장
     */
    public void setClientID(String clientID) {
        getEditor().putString("client_id", clientID).commit();
    }

    /**
     * 약관동의 값 저장
     */
    public void setIsTermsOfAgree(boolean isTermsOfAgree) {
        getEditor().putBoolean("isTermsOfAgree", isTermsOfAgree).commit();
    }

}
