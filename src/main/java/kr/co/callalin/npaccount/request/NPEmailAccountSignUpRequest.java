/*
 * Signs up an email account. set stores the ID and password, the constructor captures the storage
 * GUID, and onPreExec validates them and adds ID, password, GUID and Android ID as parameters.
 * Replies are parsed into NPLoginResult. On success, onPostExec writes the NPSN, token, master
 * key, login type 4 and email ID into the temporary preference slots; on errorCode 1301 it saves
 * the credentials encrypted under the GUID instead. Every path ends by handing the result to the
 * listener.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.crypto.NXMPCrypto;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPCommonPrefCtl;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPLoginResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.storage.NPAStorage;

public class NPEmailAccountSignUpRequest extends NPRequest {
    private String userID = null;
    private String password = null;
    private String guid = null;
    /**
     * Public key names that match the literal keys onPreExec passes to addParam.
     */
    public static final String kUserID = "userID";
    public static final String kPasswd = "passwd";
    public static final String kUUID = "uuid";
    public static final String kUUID2 = "uuid2";
    public static final String kMemType = "memType";

    public NPEmailAccountSignUpRequest(final NPAccount.NPListener listener) {
        super(NPRequestType.EmailAccountSignUp, listener);

        // Read once here, so onPreExec sends the GUID as it was at construction, while the 1301
        // branch of onPostExec reads it again.
        guid = NPAStorage.getInstance().getGUID();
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
        return new NPLoginResult(errorCode, message);
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message, String message2) {
        return new NPLoginResult(errorCode, message, message2);
    }

    @Override
    public NPResult makeResult(String data) {
        return new Gson().fromJson(data, NPLoginResult.class);
    }

    @Override
    public void onPostExec(NPResult npResult) {
        if (npResult.errorCode == 0) {
            NPLoginResult result = (NPLoginResult) npResult;

            NPPrefCtl prefCtl = NPPrefCtl.getInstance();

            // The NPSN is stored on every success, but the token and master key are stored only
            // when they are non-null, so a reply without them keeps the earlier temporary values.
            prefCtl.setTempNPSN(result.result.npSN);

            if (result.result.npToken != null) {
                prefCtl.setTempNPToken(result.result.npToken);
            }

            if (result.result.umKey != null) {
                prefCtl.setTempMasterKey(result.result.umKey);
            }

            prefCtl.setTempLoginType(4);
            prefCtl.setTempEmailAccountID(userID);
        }

        // The id, pw and loginType entries are turned into JSON by Gson, encrypted with
        // AES128EncryptToHex keyed by the GUID, and saved as hex. If encryption throws, the stack
        // trace is printed and null is saved.
        if (npResult.errorCode == 1301) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", userID);
            map.put("pw", password);
            map.put("loginType", 4);

            String encBody = null;

            try {
                encBody = NXMPCrypto.AES128EncryptToHex(NPAStorage.getInstance().getGUID(), new Gson().toJson(map).getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }

            NPPrefCtl.getInstance().setWithDrawalUserInfo(encBody);
        }

        if (listener != null) {
            listener.onResult(npResult);
        }
    }

    @Override
    public boolean onPreExec() {
        // Missing credentials are reported straight to the listener as code 10005, tagged with
        // this request type's code, and false is returned. Empty strings pass this check.
        if (userID == null || password == null) {
            if (listener != null) {
                NPResult result = makeDefaultResult(10005, "", "ID or password error");
                result.requestTag = requestType.getCode();
                listener.onResult(result);
            }
            return false;
        } else {
            addParam("userID", userID);
            addParam("passwd", password);
            addParam("uuid", guid);

            NPCommonPrefCtl npPref = NPCommonPrefCtl.getInstance();
            addParam("uuid2", npPref.getAndroidID());

            return true;
        }
    }

    /**
     * Must be called before the request runs; null for either value makes onPreExec fail.
     */
    public void set(String userID, String password) {
        this.userID = userID;
        this.password = password;
    }
}
