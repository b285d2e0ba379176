/*
 * Imitates AdMob's interstitial offline: the request argument is ignored, a load succeeds whenever
 * the ad unit id is non-empty, and showing opens a local dialog.
 */
package com.google.android.gms.ads;

import android.content.Context;

import standin.StandInDialog;

/**
 * Stand-in for AdMob's interstitial (not the real SDK): loads when it has an ad unit id, and
 * showing it opens a plain dialog.
 */
public class InterstitialAd {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = StandInDialog.hasId(adUnitId);
        StandInDialog.post(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        StandInDialog.show(context, "AdMob", "Close", new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        }, null, null);
        listener.onAdOpened();
    }
}
