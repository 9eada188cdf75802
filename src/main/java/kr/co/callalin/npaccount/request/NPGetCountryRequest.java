/*
 * Looks up a country from an mcc/mnc pair, with the common cipher used in both directions. set
 * stores both numbers, and onPreExec adds them as the "mcc" and "mnc" parameters. The reply is
 * parsed into NPGetCountryResult and forwarded to the listener.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPGetCountryResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetCountryRequest extends NPRequest {
    /**
     * Both default to 0 if set is never called, and they are sent as ints without a range check.
     */
    private int mcc;
    private int mnc;

    public NPGetCountryRequest(final NPAccount.NPListener listener) {
        super(NPRequestType.GetCountry, listener);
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
        return new NPGetCountryResult(errorCode, message);
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message, String message2) {
        return new NPGetCountryResult(errorCode, message, message2);
    }

    @Override
    public NPResult makeResult(String data) {
        return new Gson().fromJson(data, NPGetCountryResult.class);
    }

    @Override
    public void onPostExec(NPResult npResult) {
        if (listener != null) {
            listener.onResult(npResult);
        }
    }

    @Override
    public boolean onPreExec() {
        addParam("mcc", this.mcc);
        addParam("mnc", this.mnc);

        return true;
    }

    /**
     * Must run before the request executes, because onPreExec reads these fields at that point.
     */
    public void set(int mcc, int mnc) {
        this.mcc = mcc;
        this.mnc = mnc;
    }
}
