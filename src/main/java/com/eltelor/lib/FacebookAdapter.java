/*
 * Runs one Facebook ads SDK interstitial under the AdAdapterBase contract. The constructor creates
 * the ad for the given id and attaches a listener. That listener passes loaded, shown, dismissed
 * and clicked events to adListener and hands load errors to onLoadFailed. loadAd fetches the ad,
 * show displays it only when isReady, and onDestroy releases it.
 */
package com.eltelor.lib;

import android.app.Activity;

import com.controller.util.Logger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookAdapter extends AdAdapterBase {

    private InterstitialAd interstitialAd;

    private final InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            if (adListener != null) adListener.onReady();
        }

        @Override
        public void onError(Ad ad, AdError error) {
            Logger.warn("SDK_TEST", error.getErrorMessage());
            // Load errors go through the base's onLoadFailed rather than straight to adListener.
            onLoadFailed();
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // showCount rises only when the SDK reports the ad on screen, not when show() is
            // called.
            showCount++;
            if (adListener != null) adListener.onShown();
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            if (adListener != null) adListener.onDismissed();
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (adListener != null) adListener.onClicked();
        }
    };

    public FacebookAdapter(Activity context, String appId, int id, String name) {
        super(context, appId, id, name);
        try {
            interstitialAd = new InterstitialAd(activity, appId);
            interstitialAd.setAdListener(listener);
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }

    @Override
    public void loadAd() {
        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }

    @Override
    public void show() {
        try {
            // If the constructor failed, interstitialAd is null and isReady is false, so show does
            // nothing; onShowFailed comes only from an exception.
            if (isReady()) interstitialAd.show();
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
            if (adListener != null) {
                adListener.onShowFailed();
            }
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) interstitialAd.destroy();
    }
}
