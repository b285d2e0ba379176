/*
 * Adapts the StartApp SDK to the shared adapter base through one StartAppAd instance: the
 * constructor initializes the SDK and creates the ad object, loadAd requests an offer-wall ad, and
 * show displays it. eventListener reports load results and counts failures, while displayListener
 * reports display, dismissal and clicks. onPause and onResume forward to the ad object; onStart,
 * onStop and onDestroy do nothing.
 */
package com.eltelor.lib;

import android.app.Activity;

import com.controller.util.Logger;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class StartAppAdapter extends AdAdapterBase {
    private static final String sdktestma = "2020202928";

    private StartAppAd startAppAd;

    public StartAppAdapter(Activity context, String appId, int id, String name) {
        super(context, appId, id, name);
        initSdk();
    }

    private void initSdk() {
        try {
            // SDK init has its own try, so a failure there is only logged and the StartAppAd
            // object is still created.
            try {
                StartAppSDK.init(activity, appId);
            } catch (Exception ex) {
                Logger.warn("TAG", ex.getMessage());
            }
            if (startAppAd == null) {
                startAppAd = new StartAppAd(activity);
            }
        } catch (Exception e) {
            Logger.warn("TAG", e.getMessage());
            if (adListener != null) {
                adListener.onError("init error");
            }
        }
    }

    public void loadAd() {
        try {
            if (startAppAd != null) {
                // Requests offer-wall mode; the load result arrives later on eventListener, not as
                // a return value.
                startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL, eventListener);
            }
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
            if (adListener != null) {
                adListener.onError("init error");
            }
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    @Override
    public void show() {
        try {
            // With no ad object the call does nothing and no callback fires.
            if (startAppAd != null) {
                startAppAd.showAd(displayListener);
            }
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
            if (adListener != null) {
                adListener.onShowFailed();
            }
        }
    }

    @Override
    public boolean isReady() {
        try {
            if (startAppAd != null) {
                return startAppAd.isReady();
            }
        } catch (Exception e) {
            Logger.warn("SDK_TEST", e.getMessage());
        }
        // Returns false when there is no ad object or when the SDK call throws.
        return false;
    }

    public void onPause() {
        try {
            if (startAppAd != null) {
                startAppAd.onPause();
            }
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }

    public void onDestroy() {
    }

    public void onResume() {
        try {
            if (startAppAd != null) {
                startAppAd.onResume();
            }
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }

    /**
     * adHidden maps to onDismissed, which AdsManager answers by queueing the next StartApp load;
     * showCount rises only in adDisplayed.
     */
    private AdDisplayListener displayListener = new AdDisplayListener() {
        @Override
        public void adNotDisplayed(Ad ad) {
            if (adListener != null) {
                adListener.onShowFailed();
            }
        }

        @Override
        public void adHidden(Ad ad) {
            if (adListener != null) {
                adListener.onDismissed();
            }
        }

        @Override
        public void adDisplayed(Ad ad) {
            showCount++;
            if (adListener != null) {
                adListener.onShown();
            }
        }

        @Override
        public void adClicked(Ad ad) {
            if (adListener != null) {
                adListener.onClicked();
            }
        }
    };

    /**
     * Both listener fields are initialized before the constructor body runs, so they exist before
     * loadAd or show can pass them to the SDK.
     */
    private AdEventListener eventListener = new AdEventListener() {

        @Override
        public void onReceiveAd(Ad ad) {
            if (adListener != null) {
                adListener.onReady();
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            // failCount is never reset here, so the fifth failed load calls disable, and each
            // later failure calls it again.
            failCount++;
            if (failCount >= 5) {
                disable();
            }
            if (adListener != null) {
                adListener.onLoadFailed();
            }
        }
    };


}
