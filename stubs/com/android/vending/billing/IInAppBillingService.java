// Stand-in for the Play Store's billing interface (version 3), which ships as AIDL source inside
// each app: the five calls GooglePlayBilling makes, and Stub.asInterface for a local binder.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService {
    int isBillingSupported(int apiVersion,String packageName,String type) throws RemoteException;
    Bundle getSkuDetails(int apiVersion,String packageName,String type,Bundle skusBundle) throws RemoteException;
    Bundle getBuyIntent(int apiVersion,String packageName,String sku,String type,String developerPayload) throws RemoteException;
    Bundle getPurchases(int apiVersion,String packageName,String type,String continuationToken) throws RemoteException;
    int consumePurchase(int apiVersion,String packageName,String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        public static IInAppBillingService asInterface(IBinder obj) {
            return (obj instanceof IInAppBillingService) ? (IInAppBillingService)obj : null;
        }
    }
}
