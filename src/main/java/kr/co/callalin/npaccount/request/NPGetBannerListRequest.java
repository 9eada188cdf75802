/*
 * Fetches a banner list for one group code, with the common cipher on both the request and the
 * reply. setGroupCode stores the code and onPreExec adds it as "groupCode", so it must be set
 * before the request runs. The reply is parsed into NPGetBannerListResult and passed unchanged to
 * the listener.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPGetBannerListResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetBannerListRequest extends NPRequest {
    /**
     * Defaults to 0 when setGroupCode is never called, and 0 is then sent like any other code.
     */
    private int groupCode;

    public NPGetBannerListRequest(final NPAccount.NPListener listener) {
        super(NPRequestType.GetBannerList, listener);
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
        return new NPGetBannerListResult(errorCode, message);
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message, String message2) {
        return new NPGetBannerListResult(errorCode, message, message2);
    }

    @Override
    public NPResult makeResult(String data) {
        return new Gson().fromJson(data, NPGetBannerListResult.class);
    }

    @Override
    public void onPostExec(NPResult npResult) {
        if (listener != null) {
            listener.onResult(npResult);
        }
    }

    @Override
    public boolean onPreExec() {
        addParam("groupCode", groupCode);

        return true;
    }

    public void setGroupCode(int groupCode) {
        this.groupCode = groupCode;
    }
}
