/*
 * fetch relays the base loader's download result to an AdLoadCallback, and parseData turns the
 * decrypted text into the VersionConfigData that is relayed.
 */
package com.controller.data;

import android.content.Context;

import com.controller.data.config.AdData;
import com.controller.data.config.VersionConfigData;
import com.controller.util.Logger;
import com.google.gson.GsonBuilder;

/**
 * Downloads the version numbers of every config from the version hosts. It keeps no cache file.
 */
public class ConfigFetcher extends BaseDataLoader {

    public ConfigFetcher(Context context) {
        super(context);
        // hosts and hostConfig come from the base class; a missing key leaves an empty host list.
        hosts = hostConfig.getHosts("hosts_main_version");
    }

    /**
     * Hands the downloaded VersionConfigData to onLoaded, or calls onLoadFailed.
     */
    public void fetch(final AdLoadCallback callback) {
        fetchFromNetwork(new DownloadCallback() {
            @Override
            public void onDownloaded(AdData adData, String dataEncrypt) {
                // A null callback drops the result.
                if (callback != null)
                    callback.onLoaded(adData);
            }

            @Override
            public void onDownloadFailed() {
                if (callback != null)
                    callback.onLoadFailed();
            }
        });
    }

    @Override
    protected AdData parseData(String dataDecrypt) {
        try {
            return new GsonBuilder().create().fromJson(dataDecrypt, VersionConfigData.class);
        } catch (Exception e) {
            // Malformed JSON is logged and yields null instead of throwing.
            Logger.error("TAG", e.getMessage());
        }
        return null;
    }
}
