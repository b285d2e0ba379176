/*
 * Receives the loaded InforAdData, or onFail when loading fails.
 */
package com.controller.data;

import com.controller.data.config.InforAdData;

public interface InforCallback {
    void onLoaded(InforAdData data);

    void onFail();
}
