/*
 * Requests a new account token with private-key encryption. On success, onPostExec saves the token
 * through setNPToken rather than into the temporary slot. Gson parses replies into
 * NPCreateTokenResult, and makeDefaultResult builds the same type, so the cast in onPostExec holds
 * on both the success and the error path.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPCreateTokenResult;
import kr.co.callalin.npaccount.resultset.NPResult;

/**
 * Nexon Platform Account 토큰 만들기
 *
 * + onPostExec
 * - 성공 시 계정 토큰을 저장한다.
 *
 */
public class NPCreateTokenRequest extends NPRequest {
    public NPCreateTokenRequest(final NPAccount.NPListener listener) {
        super(NPRequestType.CreateNPToken, listener);
    }

    @Override
    public byte[] decrypt(byte[] bytes) {
        return decPrivate(bytes);
    }

    @Override
    public byte[] encrypt(byte[] bytes) {
        return encPrivate(bytes);
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message) {
        return new NPCreateTokenResult(errorCode, message);
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message, String message2) {
        return new NPCreateTokenResult(errorCode, message, message2);
    }

    @Override
    public NPResult makeResult(String data) {
        return new Gson().fromJson(data, NPCreateTokenResult.class);
    }

    @Override
    public void onPostExec(NPResult npResult) {
        // The cast happens before errorCode is checked, so it relies on every result here being an
        // NPCreateTokenResult; on errorCode 0 the nested result.result is read and must be
        // present.
        NPCreateTokenResult result = (NPCreateTokenResult) npResult;

        if (result.errorCode == 0) {
            NPPrefCtl.getInstance().setNPToken(result.result.npToken);
        }

        // The listener is notified only after the token is stored, so its callback can already
        // read the new token from NPPrefCtl.
        if (listener != null) {
            listener.onResult(npResult);
        }
    }

    @Override
    public boolean onPreExec() {
        return true;
    }
}
