package com.eltelor.lib;

import android.app.Activity;

/**
 * Base of the interstitial network adapters that AdsManager mediates. An adapter stays loadable
 * until disable() (after five failed loads); clear() resets the counts and enables it again.
 */
public abstract class AdAdapterBase {
    protected Activity activity;
    protected String appId;
    protected AdListener adListener;
    protected int failCount;
    protected int showCount;
    /**
     * Set only by disable() and cleared only by clear().
     */
    private boolean disabled;

    public AdAdapterBase(Activity activity, String appId, int id, String name) {
        this.activity = activity;
        this.appId = appId;
    }

    public void setListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void disable() {
        disabled = true;
    }

    /**
     * Only means not disabled; whether an ad can be shown is isReady().
     */
    public boolean isLoaded() {
        return !disabled;
    }

    /**
     * Makes a disabled adapter loadable again, with fresh counts.
     */
    public void clear() {
        failCount = 0;
        showCount = 0;
        disabled = false;
    }

    /**
     * Counts one failed load, disables the adapter at the fifth and tells the listener.
     */
    protected void onLoadFailed() {
        failCount++;
        // Failures one to four leave the adapter loadable. The listener hears of every failure,
        // the fifth included.
        if (failCount >= 5) {
            disable();
        }
        if (adListener != null) {
            adListener.onLoadFailed();
        }
    }

    public abstract void loadAd();

    public abstract void show();

    public abstract boolean isReady();

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
