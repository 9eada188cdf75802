// Stand-in for the TSI store's sign-in and payment services of the China builds (GP_Ch_CT, GP_Ch_NT), which
// can't be had here. A sign-in gives a local made-up account; a payment is answered cancelled unless a
// test's own call (payNext) makes the next one paid. Answers come on the main thread, after the call.
package com.tsi;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class TSIStore {
	public interface Listener {
		/** @param ok whether the sign-in or payment went through; detail: the account, or the order number */
		void onResult(boolean ok, String detail);
	}

	private static String account;
	private static boolean payNext;

	private TSIStore() {
	}

	/** A test's call: the next payment is paid instead of cancelled. */
	public static void payNext() {
		payNext = true;
	}

	public static void login(final Listener listener) {
		if (account == null) {
			account = "tsi-" + UUID.randomUUID().toString().substring(0, 8);
		}
		answer(listener, true, account);
	}

	public static void pay(String orderNumber, final Listener listener) {
		boolean paid = payNext;
		payNext = false;
		answer(listener, paid, orderNumber);
	}

	private static void answer(final Listener listener, final boolean ok, final String detail) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(ok, detail);
			}
		});
	}
}
