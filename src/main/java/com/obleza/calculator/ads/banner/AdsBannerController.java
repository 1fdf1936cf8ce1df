/*
 * Shows a single banner area backed by AdMob, with Yandex as the fallback network. The constructor
 * hides the container, creates both banner views, subscribes refreshBanners to AdsConfig changes
 * and, when AdMob is usable, arms a 20 s timer that clears AdsConfig.admobAvailable and reruns
 * refreshBanners on the main thread. refreshBanners checks availability and asks
 * updateBannerVisibility to load from the chosen network. Each network's load-success callback
 * then goes through showBannersIfAllowed to reveal the container. The static
 * AdsConfig.admobAvailable flag is also written by the interstitial controller, and a successful
 * AdMob load cancels the timer before it can clear the flag.
 */
package com.obleza.calculator.ads.banner;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import adsbanner.AdmobBannerHelper;
import adsbanner.YandexBannerHelper;
import adsbanner.YandexBannerListener;

import adsconfig.AdsAvailableProvider;
import adsconfig.AdsConfig;

import androidx.lifecycle.c_2;
import androidx.lifecycle.i_2;
import androidx.lifecycle.o_2;

import com.obleza.calculator.R;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import f1.h_2;
import f1.l_2;

import java.util.Timer;
import java.util.TimerTask;

public final class AdsBannerController implements c_2 {

    /**
     * Outer layout that stays GONE until a banner loads while ads are available; in this class
     * only setBannersVisible makes it visible again.
     */
    private final ViewGroup adsBannersContainer;

    private final BannerAdView yandexBannerView;

    private final h_2 admobBannerView;

    private final AdsAvailableProvider adsAvailableProvider;
    /**
     * Brings the timeout's work back to the main thread, because TimerTask.run executes on the
     * Timer's own background thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final BannerAdEventListener yandexBannerListener = new YandexBannerListener() {
        @Override
        public void onReturnedToApplication() {
            YandexBannerListener.DefaultImpls.onReturnedToApplication(this);
        }

        @Override
        public void onLeftApplication() {
            YandexBannerListener.DefaultImpls.onLeftApplication(this);
        }

        @Override
        public void onImpression(ImpressionData data) {
            YandexBannerListener.DefaultImpls.onImpression(this, data);
        }

        // Passes false so that setBannersVisible turns on the Yandex view itself as well as the
        // container.
        @Override
        public void onAdLoaded() {
            Log.d("AdsBannerController", "yandex banner successfully loaded");
            AdsBannerController.this.showBannersIfAllowed(false);
        }

        @Override
        public void onAdFailedToLoad(AdRequestError adRequestError) {
            Log.d(
                    "AdsBannerController",
                    "failed to load yandex banner: " + adRequestError
            );
        }

        @Override
        public void onAdClicked() {
            YandexBannerListener.DefaultImpls.onAdClicked(this);
        }
    };

    private final f1.c_2 admobBannerListener = new f1.c_2() {
        @Override
        public void m(l_2 error) {
            Log.d("AdsBannerController", "failed to load admob banner: " + error);
        }

        // Cancels the 20 s timeout first, so it cannot later clear AdsConfig.admobAvailable and
        // switch a working AdMob banner over to Yandex.
        @Override
        public void r() {
            Log.d("AdsBannerController", "admob banner successfully loaded");
            AdsBannerController.this.timeoutTimer.cancel();
            AdsBannerController.this.showBannersIfAllowed(true);
        }
    };

    private Timer timeoutTimer = new Timer();

    public AdsBannerController(
            ViewGroup adsBannersLayout,
            ViewGroup googleAdsBannerContainerView,
            Activity activity,
            Resources resources,
            i_2 lifecycle,
            AdsAvailableProvider adsAvailableProvider
    ) {
        this.adsAvailableProvider = adsAvailableProvider;
        this.adsBannersContainer = adsBannersLayout;
        AdmobBannerHelper.init();
        adsBannersContainer.setVisibility(View.GONE);

        admobBannerView = AdmobBannerHelper.createBannerView(googleAdsBannerContainerView);
        admobBannerView.setAdUnitId(resources.getString(R.string.admob_banner_id));
        admobBannerView.setAdListener(admobBannerListener);

        // Converts the screen size from pixels to dp for the Yandex banner. For example, 1080 px
        // wide at density 2.75 gives 392.7, which the int cast truncates to 392.
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float width = displayMetrics.widthPixels;
        float height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        int dpWidth = (int) (width / density);
        int dpHeight = (int) (height / density);

        yandexBannerView = YandexBannerHelper.createBannerView(
                activity,
                resources.getString(R.string.yandex_banner_id),
                dpWidth,
                dpHeight,
                yandexBannerListener
        );

        // In this class, loading starts only here or in the timeout. Each config change reruns
        // refreshBanners, which does nothing while ads are unavailable.
        AdsConfig.addConfigListener(() -> AdsBannerController.this.refreshBanners());
        // The timeout is armed only when AdMob is still flagged available and ads may be shown.
        // 20_000L is the delay in milliseconds, i.e. 20 seconds.
        if (AdsConfig.admobAvailable && adsAvailableProvider.areAdsAvailable()) {
            // If AdMob has not loaded in time, stop using it and fall back to Yandex.
            timeoutTimer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            // The flag is static on AdsConfig, so clearing it makes
                            // updateBannerVisibility fall through to the Yandex branch from then
                            // on.
                            AdsConfig.admobAvailable = false;
                            mainHandler.post(() -> {
                                Log.d("AdsBannerController", "admob time is out");
                                AdsBannerController.this.refreshBanners();
                            });
                        }
                    },
                    20_000L
            );
        }

        lifecycle.a(this);
    }
    private void updateBannerVisibility() {
        // Boolean.TRUE.equals treats a null from the enabled checks as disabled. AdMob wins when
        // both networks qualify, and if neither is enabled nothing is loaded.
        if (Boolean.TRUE.equals(AdsConfig.isAdmobEnabled()) && AdsConfig.admobAvailable) {
            admobBannerView.post(() -> {
                AdsBannerController.this.loadAdmobBanner();
            });
        } else if (Boolean.TRUE.equals(AdsConfig.isYandexEnabled())) {
            // Hides the AdMob view so the Yandex banner does not share the container with it.
            admobBannerView.setVisibility(View.GONE);
            yandexBannerView.post(() -> {
                AdsBannerController.this.releaseYandexBanner();
            });
        }
    }
    private void refreshBanners() {
        if (this.adsAvailableProvider.areAdsAvailable()) {
            updateBannerVisibility();
        }
    }
    private void loadAdmobBanner() {
        AdmobBannerHelper.loadBanner(admobBannerView);
    }

    private void releaseYandexBanner() {
        YandexBannerHelper.loadBanner(yandexBannerView);
    }
    /**
     * With isAdmob true, only the container is made visible, and the AdMob view's own visibility
     * is left as it is.
     */
    private void setBannersVisible(boolean isAdmob) {
        adsBannersContainer.setVisibility(View.VISIBLE);
        if (!isAdmob) {
            yandexBannerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rechecks availability when the load finishes, so a banner that arrives after ads were turned
     * off stays hidden.
     */
    private void showBannersIfAllowed(boolean isAdmob) {
        if (adsAvailableProvider.areAdsAvailable()) {
            setBannersVisible(isAdmob);
        }
    }

    @Override
    public void a(o_2 owner) {
        androidx.lifecycle.b_2.d(this, owner);
    }

    @Override
    public void b(o_2 owner) {
        androidx.lifecycle.b_2.a(this, owner);
    }

    @Override
    public void d(o_2 owner) {
        androidx.lifecycle.b_2.c(this, owner);
    }

    @Override
    public void e(o_2 owner) {
        androidx.lifecycle.b_2.f(this, owner);
    }

    @Override
    public void f(o_2 owner) {
        // Cancels the pending timeout so it cannot fire after this callback; a cancelled Timer
        // accepts no further tasks.
        timeoutTimer.cancel();
    }

    @Override
    public void h(o_2 owner) {
        androidx.lifecycle.b_2.e(this, owner);
    }
}
