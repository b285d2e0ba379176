/*
 * Wraps Unity Ads for rewarded video and turns its callbacks into AdVideoListener events. load()
 * starts the SDK with the configured Unity id. The anonymous listener records in the loaded flag
 * whether a fetched video is waiting, and it passes start, skip, completion and hide to whichever
 * listener was set last. Every item it reports is the one shared UNITY_ITEM.
 */
package com.eltelor.lib;

import android.app.Activity;

import com.controller.data.config.InsideAd;
import com.controller.util.Logger;
import com.eltelor.lib.ui.ConfigAds;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

/**
 * The rewarded video unit over Unity Ads, with the game's Unity id.
 */
public class AdVideo extends AdComponent {

    private static final AdItem UNITY_ITEM = new AdItem("unity");

    private final String appId;
    private AdVideoListener listener;
    /**
     * True from a completed fetch until the video is shown or a fetch fails; canShow asks the SDK
     * itself instead.
     */
    private boolean loaded;

    private final IUnityAdsListener unityListener = new IUnityAdsListener() {
        @Override
        public void onFetchCompleted() {
            loaded = true;
        }

        @Override
        public void onFetchFailed() {
            loaded = false;
            if (listener != null) listener.onError("fetch failed");
        }

        @Override
        public void onShow() {
            loaded = false;
        }

        @Override
        public void onVideoStarted() {
            if (listener != null) listener.onBegin(UNITY_ITEM);
        }

        @Override
        public void onVideoCompleted(String rewardItemKey, boolean skipped) {
            if (listener == null) return;
            // A skipped video reports onCanceled with no reward; only an unskipped one reaches
            // onCompleted.
            if (skipped) {
                listener.onCanceled();
            } else {
                listener.onCompleted(UNITY_ITEM);
            }
        }

        @Override
        public void onHide() {
            if (listener != null) listener.onClosed();
        }
    };

    public AdVideo(Activity activity, ConfigAds configAds, InsideAd config) {
        this.activity = activity;
        this.appId = configAds.unityAppId;
    }

    public void setListener(AdVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Starts Unity Ads with the game's id, which fetches a video.
     */
    public void load() {
        // Init failures are only logged and never reach the listener, so onError comes only from
        // onFetchFailed.
        try {
            UnityAds.init(activity, appId, unityListener);
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }

    /**
     * A video has been fetched and not yet shown.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Unity Ads can show a video now.
     */
    public boolean canShow() {
        return UnityAds.canShow();
    }

    public void show() {
        UnityAds.show();
    }
}
