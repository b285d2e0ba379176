/*
 * Receives loaded AdData, or onLoadFailed when nothing could be loaded.
 */
package com.controller.data;

import com.controller.data.config.AdData;

public interface AdLoadCallback {
    void onLoaded(AdData adData);

    void onLoadFailed();
}
