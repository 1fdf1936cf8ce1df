/*
 * Loads and displays full-screen interstitial ads, preferring AdMob and falling back to Yandex.
 * The constructor configures the Yandex ad with its listener, subscribes showInterstitialIfAllowed
 * to AdsConfig changes and arms the same 20 s AdMob timeout as the banner.
 * showInterstitialIfAllowed loads from the selected network when ads are available, while the
 * public showInterstitial displays whatever that network has ready. Show and dismiss callbacks
 * from both networks keep adShown and AdsConfig's interstitial-showing state in step. Each
 * reported dismissal drops the used ad and requests the next load.
 */
package com.obleza.calculator.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import adsconfig.AdsAvailableProvider;
import adsconfig.AdsConfig;

import adsinterstitial.AdmobInterstitialLoader;
import com.obleza.calculator.ads.interstitial.YandexInterstitialListener;
import adsinterstitial.YandexInterstitialLoader;

import androidx.lifecycle.c_2;
import androidx.lifecycle.i_2;
import androidx.lifecycle.o_2;

import com.obleza.calculator.R;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import f1.k_2;
import f1.l_2;

import i6.e_2;

import java.util.Timer;
import java.util.TimerTask;

public final class AdsInterstitialController implements c_2 {
    private final Context context;

    private final AdsAvailableProvider adsAvailableProvider;

    /**
     * Holds the AdMob ad that is ready to show, or null when none is loaded. admobLoadCallback
     * sets it, and it is cleared on load failure and after a dismissal.
     */
    private p1.a_2 interstitialAd;

    private final InterstitialAd yandexInterstitialAd;
    /**
     * Holds the AdMob interstitial unit id string. The anonymous invoke passes the controller to
     * the static helper, which reads the id from the context's resources, and getAdUnitId unwraps
     * it with getValue.
     */
    private final e_2 adUnitIdLazy = i6.f_2.a(
            i6.i_2.NONE,
            new u6.a_2() {
                private static final String invoke(AdsInterstitialController _this) {
                    String string = _this.context.getResources()
                            .getString(R.string.admob_interstitial_id);
                    return string;
                }

                @Override
                public final String invoke() {
                    return invoke(AdsInterstitialController.this);
                }
            }
    );
    /**
     * True between a shown callback and the matching dismissal. The dismiss handlers use it to
     * ignore a dismissal that had no prior show.
     */
    private boolean adShown;

    private Timer timeoutTimer = new Timer();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdsInterstitialController(
            Context context,
            i_2 lifecycle,
            AdsAvailableProvider adsAvailableProvider
    ) {
        this.context = context;
        this.adsAvailableProvider = adsAvailableProvider;
        this.yandexInterstitialAd = new InterstitialAd(context);
        this.yandexInterstitialAd.setAdUnitId(context.getString(R.string.yandex_interstitial_id));
        // yandexCallback is declared further down, but all field initializers run before the
        // constructor body, so it is already assigned here.
        this.yandexInterstitialAd.setInterstitialAdEventListener(this.yandexCallback);

        // Every config change reruns showInterstitialIfAllowed, which loads an ad rather than
        // displaying one.
        AdsConfig.addConfigListener(() -> AdsInterstitialController.this.showInterstitialIfAllowed());
        // Uses the same 20 s AdMob timeout as the banner controller. On expiry, the static flag is
        // cleared and a Yandex load is requested on the main thread.
        if (AdsConfig.admobAvailable && adsAvailableProvider.areAdsAvailable()) {
            // If AdMob has not loaded in time, stop using it and fall back to Yandex.
            timeoutTimer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            AdsConfig.admobAvailable = false;
                            mainHandler.post(() -> {
                                Log.d("AdsInterstitialCntrlr", "admob time is out");
                                AdsInterstitialController.this.showInterstitialIfAllowed();
                            });
                        }
                    },
                    20_000L
            );
        }

        lifecycle.a(this);
    }

    private final String getAdUnitId() {
        return (String) this.adUnitIdLazy.getValue();
    }

    private final k_2 admobCallback = new k_2() {
        @Override
        public void e() {
            Log.d("AdsInterstitialCntrlr", "admob interstitial is shown");
            AdsConfig.INSTANCE.setInterstitialShowing(true);
            AdsInterstitialController.this.adShown = true;
        }


        // Example: after a show, this resets both flags, notifies AdsConfig, drops the used ad and
        // requests the next load. A dismissal without a prior show returns early, keeping
        // interstitialAd and loading nothing.
        @Override
        public void b() {
            Log.d("AdsInterstitialCntrlr", "admob interstitial is dismissed");
            if (AdsInterstitialController.this.adShown) {
                AdsConfig.INSTANCE.setInterstitialShowing(false);
                AdsInterstitialController.this.adShown = false;
            } else {
                Log.d("AdsInterstitialCntrlr", "but admob interstitial was not shown");
                return;
            }
            AdsConfig.onInterstitialDismissed();
            AdsInterstitialController.this.interstitialAd = null;
            AdsInterstitialController.this.showInterstitialIfAllowed();
        }
    };
    private final YandexInterstitialListener yandexCallback = new YandexInterstitialListener() {
        @Override
        public void onReturnedToApplication() {
            YandexInterstitialListener.DefaultImpls.onReturnedToApplication(this);
        }

        @Override
        public void onLeftApplication() {
            YandexInterstitialListener.DefaultImpls.onLeftApplication(this);
        }

        @Override
        public void onImpression(ImpressionData data) {
            Log.d("AdsInterstitialCntrlr", "yandex interstitial successfully accepted");
        }

        // Counterpart of the AdMob shown callback, setting the same two flags that onAdDismissed
        // later checks and clears.
        @Override
        public void onAdShown() {
            Log.d("AdsInterstitialCntrlr", "yandex interstitial is shown");
            AdsConfig.INSTANCE.setInterstitialShowing(true);
            AdsInterstitialController.this.adShown = true;
        }

        @Override
        public void onAdLoaded() {
            Log.d("AdsInterstitialCntrlr", "yandex interstitial loaded");
        }

        @Override
        public void onAdFailedToLoad(AdRequestError adRequestError) {
            Log.d("AdsInterstitialCntrlr", "failed to load yandex interstitial: " + adRequestError);
        }

        // Follows the same steps as the AdMob dismissal, and the early return likewise skips
        // notification and reload when no show was reported.
        @Override
        public void onAdDismissed() {
            Log.d("AdsInterstitialCntrlr", "yandex interstitial is dismissed");
            if (AdsInterstitialController.this.adShown) {
                AdsConfig.INSTANCE.setInterstitialShowing(false);
                AdsInterstitialController.this.adShown = false;
            } else {
                Log.d("AdsInterstitialCntrlr", "but yandex interstitial was not shown");
                return;
            }
            AdsConfig.onInterstitialDismissed();
            AdsInterstitialController.this.interstitialAd = null;
            AdsInterstitialController.this.showInterstitialIfAllowed();
        }

        @Override
        public void onAdClicked() {
            YandexInterstitialListener.DefaultImpls.onAdClicked(this);
        }
    };

    private final p1.b_2 admobLoadCallback = new p1.b_2() {
        @Override
        public void b(Object loadedAd) {
            // Casts the loaded object to the p1.a_2 ad type and hands it on.
            onInterstitialLoaded((p1.a_2) loadedAd);
        }

        public void onInterstitialLoaded(p1.a_2 interstitialAd) {
            Log.d("AdsInterstitialCntrlr", "admob interstitial loaded");
            // Cancelling the timeout keeps AdMob selected. The listener is attached before the ad
            // is stored, so it is in place before showAdmobInterstitial can display the ad.
            AdsInterstitialController.this.timeoutTimer.cancel();
            interstitialAd.c(AdsInterstitialController.this.admobCallback);
            AdsInterstitialController.this.interstitialAd = interstitialAd;
        }

        @Override
        public void a(l_2 loadAdError) {
            Log.d(
                    "AdsInterstitialCntrlr",
                    "failed to load admob interstitial: " + loadAdError
            );

            // The timeout is not cancelled here, so after a failed load the 20 s timer can still
            // switch to Yandex.
            AdsInterstitialController.this.interstitialAd = null;
        }
    };

    private final void refreshInterstitial() {
        // Uses the same choice rule as showInterstitial, so while the flags stay unchanged, the
        // network that loads is the one later shown. A null or false enabled value counts as
        // disabled.
        if (Boolean.TRUE.equals(AdsConfig.isAdmobEnabled()) && AdsConfig.admobAvailable) {
            loadAdmobInterstitial();
        } else if (Boolean.TRUE.equals(AdsConfig.isYandexEnabled())) {
            loadYandexInterstitial();
        }
    }

    private final void showInterstitialIfAllowed() {
        if (adsAvailableProvider.areAdsAvailable()) {
            refreshInterstitial();
        }
    }

    private final void loadYandexInterstitial() {
        YandexInterstitialLoader.INSTANCE.load(yandexInterstitialAd);
    }

    private final void loadAdmobInterstitial() {
        AdmobInterstitialLoader.INSTANCE.load(context, getAdUnitId(), admobLoadCallback);
    }
    public final void showInterstitial(Activity activity) {
        // If the flags changed since the last load, the chosen network may have nothing ready, and
        // both show helpers then display nothing.
        if (Boolean.TRUE.equals(AdsConfig.isAdmobEnabled()) && AdsConfig.admobAvailable) {
            this.showAdmobInterstitial(activity);
        } else if (Boolean.TRUE.equals(AdsConfig.isYandexEnabled())) {
            this.showYandexInterstitial();
        }
    }
    private final void showAdmobInterstitial(Activity activity) {
        // Copied to a local before the null check. With no loaded AdMob ad, the call is skipped
        // silently.
        p1.a_2 interstitialAd2 = this.interstitialAd;
        if (interstitialAd2 != null) {
            interstitialAd2.e(activity);
        }
    }

    private final void showYandexInterstitial() {
        // Shows the Yandex ad only once it reports loaded; otherwise this only logs, and a later
        // call can try again.
        if (yandexInterstitialAd.isLoaded()) {
            yandexInterstitialAd.show();
        } else {
            Log.d(
                    "AdsInterstitialCntrlr",
                    "trying to show yandex interstitial, but it is not loaded yet."
            );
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
        // Cancels the pending AdMob timeout so its task cannot run after this callback.
        this.timeoutTimer.cancel();
    }

    @Override
    public void h(o_2 owner) {
        androidx.lifecycle.b_2.e(this, owner);
    }
}
