/*
 * Sends the user's term agreements as an AgreeTerms request and, on success, keeps the returned
 * token as the temporary token. set copies each term's ID and agreement flag into a fresh list and
 * adds it as the "terms" parameter. onPreExec adds nothing, so set must be called before the
 * request executes. The body and headers use the temporary private key, and replies are parsed
 * with Gson into NPAgreeTermResult.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPAgreeTermResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPTerm;

public class NPAgreeTermsRequest extends NPRequest {
    public NPAgreeTermsRequest(final NPAccount.NPListener listener) {
        super(NPRequestType.AgreeTerms, listener);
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
     * Returning true makes the headers use the temporary key as well, matching the
     * encTempPrivate/decTempPrivate cipher used for the body.
     */
    @Override
    public boolean useTempKeyForHeaders() {
        return true;
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message) {
        return new NPAgreeTermResult(errorCode, message);
    }

    @Override
    public NPResult makeDefaultResult(int errorCode, String message, String message2) {
        return new NPAgreeTermResult(errorCode, message, message2);
    }

    @Override
    public NPResult makeResult(String data) {
        return new Gson().fromJson(data, NPAgreeTermResult.class);
    }

    @Override
    public void onPostExec(NPResult npResult) {
        // The cast assumes makeResult or makeDefaultResult produced this result type.
        NPAgreeTermResult result = (NPAgreeTermResult) npResult;

        // Only errorCode 0 stores result.result.npToken, so a failed reply leaves the stored
        // temporary token untouched.
        if (npResult.errorCode == 0) {
            NPPrefCtl.getInstance().setTempNPToken(result.result.npToken);
        }

        if (listener != null) {
            listener.onResult(npResult);
        }
    }

    @Override
    public boolean onPreExec() {
        return true;
    }

    /**
     * Each copy blanks contents and title to "", so only termID and isAgree carry data; a term
     * with a long title goes out with title "". An empty list adds an empty "terms" list, and a
     * null list throws at the loop.
     */
    public void set(List<NPTerm> terms) {
        List<NPTerm> addTerms = new ArrayList<>();
        for (NPTerm term : terms) {
            NPTerm newTerms = new NPTerm();
            newTerms.termID = term.termID;
            newTerms.isAgree = term.isAgree;
            newTerms.contents = "";
            newTerms.title = "";
            addTerms.add(newTerms);
        }

        addParam("terms", addTerms);
    }
}
