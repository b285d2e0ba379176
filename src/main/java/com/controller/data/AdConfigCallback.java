/*
 * Receives the ad config once it loads, or onFail when it can't.
 */
package com.controller.data;

import com.controller.data.config.AdConfigData;

public interface AdConfigCallback {
    void onLoaded(AdConfigData config);

    void onFail();
}
