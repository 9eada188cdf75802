/*
 * Requests NXK encryption for real-name authentication and sends no parameters of its own, using
 * the temporary private key for the payload and headers. Gson parses replies into
 * NPNXKEncryptResult, the same type makeDefaultResult builds for errors. onPostExec forwards the
 * result to the listener without storing anything.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPNXKEncryptResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPEncryptForNXKRealNameAuthentication extends NPRequest {
    public NPEncryptForNXKRealNameAuthentication(final NPAccount.NPListener listener) {
        super(NPRequestType.EncryptForNXKRealNameAuthentication, listener);
    }

    @Override
    public byte[] decrypt(byte[] bytes) {
        return decTempPrivate(bytes);
    }

    @Override
    public byte[] encrypt(byte[] bytes) {
        return encTempPrivate(bytes);
    }

    /**
     * True, so the headers are also built with the temporary key that encTempPrivate and
     * decTempPrivate use for the body.
     */
    @Override
    public boolean useTempKeyForHeaders() {
        return true;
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
        return true;
    }
}
