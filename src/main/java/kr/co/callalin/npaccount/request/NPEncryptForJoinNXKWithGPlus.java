/*
 * Builds an NXK encrypt request for joining with GPlus from an email, a nickname and an optional
 * birth value. It uses the common cipher both ways and parses the reply into NPNXKEncryptResult.
 * set stores the three values, and onPreExec checks them in order, adding each as a parameter and
 * stopping at the first missing required value. Because of that order, an email error is reported
 * before a nickname error.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPNXKEncryptResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPEncryptForJoinNXKWithGPlus extends NPRequest {
    private String email;
    private String nexonName;
    private String birth;
    /**
     * Parameter keys sent for the three fields.
     */
    private static final String EMAIL_KEY = "email";
    private static final String NEXON_NAME_KEY = "nexonName";
    private static final String BIRTH_KEY = "birth";

    public NPEncryptForJoinNXKWithGPlus(final NPAccount.NPListener listener) {
        super(NPRequestType.EncryptForJoinNXKWithGPlus, listener);
    }

    @Override
    public byte[] decrypt(byte[] bytes) {
        return decCommon(bytes);
    }

    @Override
    public byte[] encrypt(byte[] bytes) {
        return encCommon(bytes);
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message) {
        return new NPNXKEncryptResult(errorCode, message);
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message, String message2) {
        return new NPNXKEncryptResult(errorCode, message, message2);
    }

    @Override
    public NPResult makeResult(String data) {
        return new Gson().fromJson(data, NPNXKEncryptResult.class);
    }

    @Override
    public void onPostExec(NPResult npResult) {
        if (listener != null) {
            listener.onResult(npResult);
        }
    }

    @Override
    public boolean onPreExec() {
        boolean result = false;
        // Null and "" are treated alike. The error result is built directly, without a requestTag,
        // and result stays false.
        if (email == null || "".equals(email)) {
            if (listener != null) {
                NPResult npResult = new NPNXKEncryptResult(10005, "", "Need email information");
                listener.onResult(npResult);
            }
        } else {
            // The email is added before the nickname is checked, so a failed nickname check leaves
            // the email parameter already added.
            addParam(EMAIL_KEY, email);

            if (nexonName == null || "".equals(nexonName)) {
                if (listener != null) {
                    NPResult npResult = new NPNXKEncryptResult(10005, "", "Need nickname information");
                    listener.onResult(npResult);
                }
            } else {
                addParam(NEXON_NAME_KEY, nexonName);

                // Birth is optional: when it is null or empty it is left out and the request still
                // proceeds. Separators are stripped, so "12-34/56" becomes "123456", and the
                // stripped value is written back to the field.
                if (birth != null && !"".equals(birth)) {
                    birth = birth.replace("-", "");
                    birth = birth.replace("/", "");

                    addParam(BIRTH_KEY, birth);
                }

                result = true;
            }
        }

        return result;
    }

    public void set(String email, String nexonName, String birth) {
        this.email = email;
        this.nexonName = nexonName;
        this.birth = birth;
    }
}
