package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPResult;

/** Test helper: records what a connector hands its listener (SNS, friends or account form). */
class Results implements NPSnsListener, NPSnsFriendsListener, NPAccount.NPListener {
	/**
	 * One list serves all three listener kinds, so the order of answers across them is kept.
	 */
	final List<Integer> codes = new ArrayList<Integer>();
	String message;
	Bundle bundle;
	boolean hasNext;
	List<NPSnsUser> users;
	NPResult result;

	/**
	 * The callbacks may come on other threads. synchronized and notifyAll wake await.
	 */
	@Override
	public synchronized void onResult(int resultCode, String resultMessage, Bundle result) {
		codes.add(resultCode);
		message = resultMessage;
		bundle = result;
		notifyAll();
	}

	@Override
	public synchronized void onResult(int resultCode, String errorDesc, boolean hasNext, List<NPSnsUser> userlist) {
		codes.add(resultCode);
		message = errorDesc;
		this.hasNext = hasNext;
		users = userlist;
		notifyAll();
	}

	@Override
	public synchronized void onResult(NPResult result) {
		codes.add(result.errorCode);
		this.result = result;
		notifyAll();
	}

	int last() {
		// Gives MIN_VALUE when there is no answer, so an expected 0 fails instead of throwing.
		return codes.isEmpty() ? Integer.MIN_VALUE : codes.get(codes.size() - 1);
	}

	/** Waits (up to 10 s) for the count of answers to reach n, for connectors that answer on their own threads. */
	synchronized Results await(int n) throws InterruptedException {
		// On timeout this returns without throwing, and the caller's assertion on the count or
		// last code fails.
		long end = System.currentTimeMillis() + 10000;
		while (codes.size() < n && System.currentTimeMillis() < end) {
			wait(100);
		}
		return this;
	}
}
