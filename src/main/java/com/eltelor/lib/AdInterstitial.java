/*
 * Forwards loading, showing and each lifecycle step one-to-one to the AdsManager it creates for
 * the given activity, SDK config and InsideAd entry.
 */
package com.eltelor.lib;

import android.app.Activity;

import com.controller.data.config.InsideAd;
import com.eltelor.lib.ui.ConfigAds;

/**
 * The interstitial unit: AdsManager's mediation over the networks of one InsideAd entry.
 */
public class AdInterstitial {
    /**
     * Each AdInterstitial creates its own AdsManager, so no two units share one.
     */
    private final AdsManager adsManager;

    public AdInterstitial(Activity activity, ConfigAds configAds, InsideAd config) {
        adsManager = new AdsManager(activity, configAds, config);
    }

    public void load() {
        adsManager.scheduleLoads();
    }

    public void show() {
        adsManager.showInterstitial();
    }

    public void onStart() {
        adsManager.onStart();
    }

    public void onStop() {
        adsManager.onStop();
    }

    public void onPause() {
        adsManager.onPause();
    }

    public void onResume() {
        adsManager.onResume();
    }

    public void onDestroy() {
        adsManager.onDestroy();
    }
}
