// Stand-in for Google Play's in-app billing (v3) service interface, which Google ships as an AIDL file
// and no registry serves: the calls the billing helper makes, and a local Stub to implement them.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
	String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IInAppBillingService asInterface(IBinder binder) {
			return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
