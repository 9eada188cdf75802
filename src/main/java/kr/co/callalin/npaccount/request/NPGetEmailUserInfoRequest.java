/*
 * Fetches email user info without encrypting the payload: encrypt and decrypt return their input
 * as it is. Authorization comes instead from a bearer header built from the stored token. The
 * reply is parsed into NPGetEmailUserInfoResult and forwarded to the listener.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPGetEmailUserInfoResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetEmailUserInfoRequest extends NPRequest {
    public NPGetEmailUserInfoRequest(final NPAccount.NPListener listener) {
        super(NPRequestType.GetEmailUserInfo, listener);
    }

    @Override
    public byte[] decrypt(byte[] bytes) {
        return bytes;
    }

    @Override
    public byte[] encrypt(byte[] bytes) {
        return bytes;
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message) {
        return new NPGetEmailUserInfoResult(errorCode, message);
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message, String message2) {
        return new NPGetEmailUserInfoResult(errorCode, message, message2);
    }

    @Override
    public NPResult makeResult(String data) {
        return new Gson().fromJson(data, NPGetEmailUserInfoResult.class);
    }

    @Override
    public void onPostExec(NPResult npResult) {
        if (listener != null) {
            listener.onResult(npResult);
        }
    }

    @Override
    public boolean onPreExec() {
        // The token is read when onPreExec runs, not at construction, so a token stored earlier
        // through setNPToken is the one used. A null token gives the header "Bearer null" by
        // string concatenation.
        addHeader("Authorization", "Bearer " + NPPrefCtl.getInstance().getNPToken());

        return true;
    }
}
