package com.eltelor.lib;

/**
 * Events of one interstitial network, as its adapter reports them.
 */
public interface AdListener {
    /**
     * Each adapter calls these from its network's own callbacks.
     */
    void onShowFailed();

    void onShown();

    void onReady();

    void onLoadFailed();

    void onError(String error);

    void onDismissed();

    void onClicked();
}
