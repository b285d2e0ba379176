/*
 * Imitates the Audience Network interstitial offline: a load succeeds whenever the placement id is
 * non-empty, and showing opens a local dialog instead of an ad.
 */
package com.facebook.ads;

import android.content.Context;

import standin.StandInDialog;

/**
 * Stand-in for Facebook Audience Network's interstitial (not the real SDK): loads when it has a
 * placement id, and showing it opens a plain dialog.
 */
public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = StandInDialog.hasId(placementId);
        StandInDialog.post(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, new AdError("No placement id"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        StandInDialog.show(context, "Facebook", "Close", new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        }, null, null);
        listener.onInterstitialDisplayed(this);
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
