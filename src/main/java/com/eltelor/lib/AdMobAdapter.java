/*
 * Puts one AdMob interstitial unit behind AdAdapterBase. The constructor creates the ad with appId
 * as its unit id and maps AdMob's events to the AdListener. loadAd requests a new ad, and show
 * displays it only once it has loaded.
 */
package com.eltelor.lib;

import android.app.Activity;

import com.controller.util.Logger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobAdapter extends AdAdapterBase {

    private InterstitialAd interstitialAd;

    public AdMobAdapter(Activity context, String appId, int id, String name) {
        super(context, appId, id, name);
        // If creation throws, interstitialAd stays null: loadAd's call then fails inside its own
        // try and is logged, and isReady stays false.
        initSdk();
    }

    private void initSdk() {
        try {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(appId);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    if (adListener != null) adListener.onReady();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Goes through the base count, so the fifth failure disables the adapter.
                    onLoadFailed();
                }

                @Override
                public void onAdOpened() {
                    // Counts each opening of the ad.
                    showCount++;
                    if (adListener != null) adListener.onShown();
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) adListener.onDismissed();
                }

                @Override
                public void onAdLeftApplication() {
                    // Leaving the app is reported as a click.
                    if (adListener != null) adListener.onClicked();
                }
            });
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }

    @Override
    public void loadAd() {
        try {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }

    @Override
    public void show() {
        try {
            // When no ad is ready nothing happens, and no listener is told.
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
        return interstitialAd != null && interstitialAd.isLoaded();
    }
}
