package com.unity3d.ads.android;

import android.app.Activity;

import standin.StandInDialog;

/**
 * Stand-in for Unity Ads' rewarded video (not the real SDK): init with a game id fetches a video,
 * and showing it opens a plain dialog whose buttons watch it to the end or skip it.
 */
public class UnityAds {

    private static Activity activity;
    private static String gameId;
    private static IUnityAdsListener listener;
    private static boolean fetched;
    private static boolean showing;

    public static void init(Activity activity, String gameId, final IUnityAdsListener listener) {
        UnityAds.activity = activity;
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
        fetched = StandInDialog.hasId(gameId);
        StandInDialog.post(new Runnable() {
            @Override
            public void run() {
                if (fetched) {
                    listener.onFetchCompleted();
                } else {
                    listener.onFetchFailed();
                }
            }
        });
    }

    /**
     * Started with a game id and no video on screen.
     */
    public static boolean canShow() {
        return StandInDialog.hasId(gameId) && !showing;
    }

    public static boolean show() {
        if (!fetched || !canShow()) return false;
        fetched = false;
        showing = true;
        StandInDialog.show(activity, "Unity Ads", "Watch to the end", new Runnable() {
            @Override
            public void run() {
                finish(false);
            }
        }, "Skip", new Runnable() {
            @Override
            public void run() {
                finish(true);
            }
        });
        listener.onShow();
        listener.onVideoStarted();
        return true;
    }

    private static void finish(boolean skipped) {
        showing = false;
        listener.onVideoCompleted("gift", skipped);
        listener.onHide();
    }
}
