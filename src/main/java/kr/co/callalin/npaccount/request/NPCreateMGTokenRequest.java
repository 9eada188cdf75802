/*
 * Requests an MG token and sends no parameters of its own. The payload is encrypted and decrypted
 * with the private key, and Gson parses the reply into NPCreateMGTokenResult. makeDefaultResult
 * builds the same type from an error code and messages. onPostExec only forwards the result and
 * stores nothing, and onPreExec never blocks the request.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPCreateMGTokenResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPCreateMGTokenRequest extends NPRequest {
    public NPCreateMGTokenRequest(final NPAccount.NPListener listener) {
        super(NPRequestType.CreateMGToken, listener);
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
        return new NPCreateMGTokenResult(errorCode, message);
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message, String message2) {
        return new NPCreateMGTokenResult(errorCode, message, message2);
    }

    @Override
    public NPResult makeResult(String data) {
        return new Gson().fromJson(data, NPCreateMGTokenResult.class);
    }

    @Override
    public void onPostExec(NPResult npResult) {
        // With a null listener, the result is dropped without notice.
        if (listener != null) {
            listener.onResult(npResult);
        }
    }

    @Override
    public boolean onPreExec() {
        return true;
    }
}
