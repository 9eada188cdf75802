/*
 * Starts a password reset for an email account. setUserID stores the ID, onPreExec adds it as
 * "userID", and the common cipher wraps both the request and the reply. Gson turns the response
 * into NPEmailAccountResetPasswordResult, which goes to the listener with no local state changed.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPEmailAccountResetPasswordResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPEmailAccountResetPasswordRequest extends NPRequest {
    /**
     * Must be set before the request runs; onPreExec adds it even when it is null.
     */
    private String userID;

    public NPEmailAccountResetPasswordRequest(final NPAccount.NPListener listener) {
        super(NPRequestType.EmailAccountResetPassword, listener);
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
        return new NPEmailAccountResetPasswordResult(errorCode, message);
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message, String message2) {
        return new NPEmailAccountResetPasswordResult(errorCode, message, message2);
    }

    @Override
    public NPResult makeResult(String data) {
        return new Gson().fromJson(data, NPEmailAccountResetPasswordResult.class);
    }

    @Override
    public void onPostExec(NPResult npResult) {
        if (listener != null) {
            listener.onResult(npResult);
        }
    }

    @Override
    public boolean onPreExec() {
        addParam("userID", userID);

        return true;
    }

    /**
     * Calling this after onPreExec has run does not change the parameter already added.
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }
}
