/*
 * Requests service info through the GetSvcInfoForCS request type. It sends no parameters, uses the
 * common cipher both ways, and has Gson parse replies into NPGetCustomerServiceInfoResult. Error
 * results are of the same type via makeDefaultResult. onPostExec only forwards the result, so the
 * caller is left to act on its contents.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPGetCustomerServiceInfoResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetCustomerServiceInfoRequest extends NPRequest {
    public NPGetCustomerServiceInfoRequest(final NPAccount.NPListener listener) {
        super(NPRequestType.GetSvcInfoForCS, listener);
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
        return new NPGetCustomerServiceInfoResult(errorCode, message);
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message, String message2) {
        return new NPGetCustomerServiceInfoResult(errorCode, message, message2);
    }

    @Override
    public NPResult makeResult(String data) {
        return new Gson().fromJson(data, NPGetCustomerServiceInfoResult.class);
    }

    @Override
    public void onPostExec(NPResult npResult) {
        if (listener != null) {
            listener.onResult(npResult);
        }
    }

    /**
     * Always true, because there is no input to check.
     */
    @Override
    public boolean onPreExec() {
        return true;
    }
}
