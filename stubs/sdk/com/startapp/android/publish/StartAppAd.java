/*
 * Imitates StartApp's interstitial offline: the mode is ignored, a load succeeds whenever
 * StartAppSDK got a non-empty app id, and onPause and onResume do nothing.
 */
package com.startapp.android.publish;

import android.app.Activity;

import standin.StandInDialog;

/**
 * Stand-in for StartApp's interstitial (not the real SDK): loads when the SDK was started with an
 * app id, and showing it opens a plain dialog.
 */
public class StartAppAd extends Ad {

    public enum AdMode {OFFERWALL}

    private final Activity activity;
    private boolean ready;

    public StartAppAd(Activity activity) {
        this.activity = activity;
    }

    public void loadAd(AdMode mode, final AdEventListener listener) {
        ready = StandInDialog.hasId(StartAppSDK.appId);
        StandInDialog.post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onReceiveAd(StartAppAd.this);
                } else {
                    listener.onFailedToReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(final AdDisplayListener listener) {
        if (!ready) {
            listener.adNotDisplayed(this);
            return false;
        }
        ready = false;
        StandInDialog.show(activity, "StartApp", "Close", new Runnable() {
            @Override
            public void run() {
                listener.adHidden(StartAppAd.this);
            }
        }, null, null);
        listener.adDisplayed(this);
        return true;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
