/*
 * Asks whether an email user ID is registered, using the common cipher for both directions and
 * Gson to parse the reply into NPCheckEmailAccountRegisteredResult. setUserID only holds the ID in
 * a field, and onPreExec adds it as the "userID" parameter, so setUserID must come first. The
 * result reaches the listener unchanged.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPCheckEmailAccountRegisteredResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPCheckEmailAccountRegisteredRequest extends NPRequest {
    /**
     * Null until setUserID is called; onPreExec adds it as it stands, null included, because
     * nothing checks it.
     */
    private String userID;

    public NPCheckEmailAccountRegisteredRequest(final NPAccount.NPListener listener) {
        super(NPRequestType.CheckEmailAccountRegistered, listener);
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
        return new NPCheckEmailAccountRegisteredResult(errorCode, message);
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message, String message2) {
        return new NPCheckEmailAccountRegisteredResult(errorCode, message, message2);
    }

    @Override
    public NPResult makeResult(String data) {
        return new Gson().fromJson(data, NPCheckEmailAccountRegisteredResult.class);
    }

    @Override
    public void onPostExec(NPResult npResult) {
        if (listener != null) {
            listener.onResult(npResult);
        }
    }

    /**
     * Always returns true, so a missing ID is not caught here.
     */
    @Override
    public boolean onPreExec() {
        addParam("userID", userID);

        return true;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
