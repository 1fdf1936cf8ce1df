package com.obleza.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

/** The no-ads purchase check, the banner and the interstitial. */
public class AdsTest extends AppTest {

    @Test
    public void unpaidTheBannerShowsFromTheSecondLaunch() throws Exception {
        MainActivity first = launch();
        LinearLayout banner = (LinearLayout) first.findViewById(R.id.bannerRow);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(first.adsRemoved);

        MainActivity second = launch();
        assertEquals(View.VISIBLE, second.findViewById(R.id.bannerRow).getVisibility());
        assertTrue(second.adsEnabled);
    }

    @Test
    public void ownedNoAdsItemRemovesTheBannerForGood() throws Exception {
        launch();
        IInAppBillingService.Stub.setOwned(MainActivity.skuNoAds);
        MainActivity bought = launch();
        assertNull(bought.findViewById(R.id.bannerRow));
        assertFalse(bought.adsEnabled);
        assertEquals(1, MainActivity.preferences.getInt("noAdvertisement", 0));

        IInAppBillingService.Stub.setOwned();
        MainActivity later = launch();
        assertFalse(later.adsEnabled);
        assertEquals(0, ((LinearLayout) later.findViewById(R.id.bannerRow)).getChildCount());
    }
}
