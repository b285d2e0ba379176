package com.eltelor.lib;

/**
 * Events of the rewarded video unit.
 */
public interface AdVideoListener {
    /**
     * AdVideo passes the same unity item to every event and calls neither onClick nor
     * onImperession.
     */
    void onBegin(AdItem adItem);

    void onClick(AdItem adItem);

    void onImperession(AdItem adItem);

    void onCanceled();

    void onClosed();

    void onError(String error);

    void onCompleted(AdItem adItem);
}
