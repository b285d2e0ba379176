/*
 * Callback pair that reports whether an initialization succeeded or failed.
 */
package com.eltelor.lib;

public interface InitCallback {
    void onInited();

    void onError();
}
