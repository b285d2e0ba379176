package com.eltelor.lib.ui;

import com.controller.util.Logger;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppSDK;

/**
 * Deferred Runnable that starts third-party networks, loads the created ad units and later starts
 * ServiceData; it reads AdSDK's package-private fields directly.
 */
class AdSDK$9 implements Runnable {
    final AdSDK sdk;

    AdSDK$9(AdSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        Exception e;
        // A MobileCore failure is logged and the remaining steps still run.
        try {
            if (Debug.ENABLE_MOBILECORE && sdk.configAds.mobileCoreEnabled) {
                MobileCore.init(sdk.activity, sdk.configAds.mobileCoreDevHash, MobileCore.LOG_TYPE.PRODUCTION,
                        MobileCore.AD_UNITS.INTERSTITIAL);
            }
        } catch (Exception e2) {
            try {
                Logger.warn("SDK_TEST", e2.getMessage());
            } catch (Exception e3) {
                e = e3;
                Logger.error("TAG", e.getMessage(), e);
                // Return only happens if logging itself throws, which skips every later step.
                return;
            }
        }
        try {
            try {
                // StartApp is started only when one of its formats is enabled and the build allows
                // it.
                if ((sdk.configAds.startAppInterstitialEnabled || sdk.configAds.startAppBannerEnabled) && Debug.ENABLE_STARTAPP) {
                    StartAppSDK.init(sdk.activity, sdk.configAds.startAppId);
                }
            } catch (Exception e4) {
                Logger.warn("SDK_TEST", e4.getMessage());
            }
            // Loads only units already created by loadConfigAd; banner and stick are not preloaded
            // here.
            if (sdk.adInteristitial != null) {
                sdk.adInteristitial.load();
            }
            if (sdk.adVideo != null) {
                sdk.adVideo.load();
            }
            if (sdk.adFeature != null) {
                sdk.adFeature.load();
            }
            // ServiceData starts 4000 ms later on the AdSDK handler; this needs that handler to be
            // non-null, otherwise the exception is only logged.
            sdk.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ServiceData.start(sdk.activity, false);
                }
            }, 4000L);
        } catch (Exception e32) {
            e = e32;
            Logger.error("TAG", e.getMessage(), e);
        }
    }
}
