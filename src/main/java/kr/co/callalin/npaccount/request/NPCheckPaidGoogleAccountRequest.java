/*
 * Requests a CheckPaidGoogleAccount check for one account, with private-key encryption both ways
 * and the result passed straight to the listener. It overrides neither makeResult nor
 * makeDefaultResult, so results are built by the base class.
 */
package kr.co.callalin.npaccount.request;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPCheckPaidGoogleAccountRequest extends NPRequest {
    public NPCheckPaidGoogleAccountRequest(final NPAccount.NPListener listener) {
        super(NPRequestType.CheckPaidGoogleAccount, listener);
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
    public void onPostExec(NPResult npResult) {
        if (listener != null) {
            listener.onResult(npResult);
        }
    }

    @Override
    public boolean onPreExec() {
        return true;
    }

    /**
     * Adds the "googleID" parameter at once rather than in onPreExec, so the value counts as soon
     * as this is called.
     */
    public void setGoogleAccount(String googleAccount) {
        addParam("googleID", googleAccount);
    }
}
