package com.startapp.android.publish;

/**
 * Stand-in for StartApp's load listener (not the real SDK).
 */
public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
