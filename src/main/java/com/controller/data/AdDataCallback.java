package com.controller.data;

import com.controller.data.config.AdData;

/**
 * The one result of a refresh from the config hosts.
 */
public interface AdDataCallback {
    /**
     * Only onUpdated carries data.
     */
    void onUpdated(AdData adData);

    void onUnchanged();

    void onError();
}
