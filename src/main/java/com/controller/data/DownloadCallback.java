package com.controller.data;

import com.controller.data.config.AdData;

/**
 * Reports one network fetch: the parsed data with its raw text, or a failure.
 */
public interface DownloadCallback {
    /**
     * dataEncrypt is the text as downloaded, which is what the stores cache.
     */
    void onDownloaded(AdData adData, String dataEncrypt);

    void onDownloadFailed();
}
