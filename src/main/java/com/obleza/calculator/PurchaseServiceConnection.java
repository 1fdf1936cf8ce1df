/*
 * After binding to the in-app billing service, asks it for the user's owned in-app items. If the
 * no-ads item is among them, it saves that fact, turns ads off in the main activity and detaches
 * the banner layout from its parent. The activity's billingService field is set on connect and
 * cleared on disconnect, so other code can use it only between those two callbacks. Any exception
 * during the query is caught and logged rather than passed on.
 */
package com.obleza.calculator;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.LinearLayout;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

class PurchaseServiceConnection implements ServiceConnection {
    final MainActivity activity;
    final LinearLayout layout;
    PurchaseServiceConnection(MainActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            activity.billingService = IInAppBillingService.Stub.asInterface(service);
            // Queries with billing API version 3 and item type inapp.
            Bundle bundle = activity.billingService.getPurchases(3, activity.getPackageName(), "inapp", MainActivity.billingPublicKey);
            // Only response code 0 reads the lists; any other code is logged the same way as
            // owning nothing.
            if (bundle.getInt("RESPONSE_CODE") == 0) {
                ArrayList<String> parsedList = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseData = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                bundle.getString("INAPP_CONTINUATION_TOKEN");
                // The three lists run in parallel: index i of the SKU list, the purchase data and
                // the signatures all describe the same purchase.
                if (purchaseData.size() != 0) {
                    for (int i = 0; i < purchaseData.size(); ++i) {
                        String tmpData = purchaseData.get(i);
                        String tmpSignature = signatureList.get(i);
                        // Only the no-ads SKU changes any state; every other owned SKU just writes
                        // a log line.
                        if (parsedList.get(i).equals(MainActivity.skuNoAds)) {
                            // noAdvertisement=1 records the purchase so it persists across
                            // launches.
                            SharedPreferences.Editor editor = MainActivity.preferences.edit();
                            editor.putInt("noAdvertisement",1);
                            activity.adsEnabled = false;
                            activity.adsRemoved = true;
                            editor.apply();
                            // Removal needs the parent to be a LinearLayout. A missing parent, for
                            // example after an earlier match has already removed the view, throws
                            // here, and that is swallowed so the purchase is still logged.
                            try {
                                ((LinearLayout) layout.getParent()).removeView(layout);
                                activity.logEvent("Info","Banner advertisement adview removed");
                            }
                            catch (Exception e) { /* removing the banner is best effort */ }
                            activity.logEvent("Info","User previously bought the no advertisement package");
                        }
                        else { activity.logEvent("Info","User previously bought something"); }
                    }
                }
                else { activity.logEvent("Info","User did not buy the no advertisement package"); }
            }
            else { activity.logEvent("Info","User did not buy the no advertisement package"); }
        } catch (Exception e) {
            // This also catches a RemoteException from the service and any null list, so the
            // connection callback itself never throws.
            activity.logEvent("Error","Error while loading advertisement preferences " + e.toString());
        }
    }
    @Override
    public void onServiceDisconnected(ComponentName name) { activity.billingService = null; }
}
