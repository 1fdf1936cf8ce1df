package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for Google Play's in-app billing service (IInAppBillingService, API 3). There is no
 * Play Store here, so asInterface hands every binding this local service. It answers unpaid:
 * its list of owned items is empty unless a test calls Stub.setOwned.
 */
public interface IInAppBillingService extends IInterface {
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    class Stub extends Binder implements IInAppBillingService {
        private static final ArrayList<String> owned = new ArrayList<>();

        /** For tests only: the items the user is to own from now on. */
        public static void setOwned(String... items) {
            owned.clear();
            owned.addAll(Arrays.asList(items));
        }

        public static IInAppBillingService asInterface(IBinder service) {
            return service instanceof IInAppBillingService ? (IInAppBillingService) service : new Stub();
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            for (String item : owned) {
                data.add("{\"packageName\":\"" + packageName + "\",\"productId\":\"" + item + "\"}");
                signatures.add("");
            }
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return bundle;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
