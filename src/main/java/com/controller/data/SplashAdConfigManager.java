/*
 * Keeps the splash-ad configuration current. checkUpdateData asks a ConfigFetcher for the version
 * record, then on a background thread compares the server's splash version with the one stored in
 * preferences and decides whether to download. After a successful download the parsed AdData goes
 * into a static field shared by every instance, the raw text is passed to saveData and the server
 * version is written to preferences, in that order, before the callback hears onUpdated. parseData
 * is the base loader's hook for turning text into an AdData; here Gson maps it to AdSplashsData.
 */
package com.controller.data;

import android.content.Context;

import com.controller.storage.PrefKeys;
import com.controller.data.config.AdData;
import com.controller.data.config.AdSplashsData;
import com.controller.data.config.VersionConfigData;
import com.controller.util.AdImageUtil;
import com.controller.util.ConfigIds;
import com.controller.util.Logger;
import com.controller.util.NetworkChecker;

public class SplashAdConfigManager extends BaseDataLoader {

    private static final String sdktestma = "2020202928"; private void printDebugMarker() {System.out.println("asdf123_-1360063293");}

    /**
     * Static, so the last downloaded splash config is shared by all instances of this manager, and
     * setAdData from any instance overwrites it.
     */
    private static AdData splashAdData;

    public SplashAdConfigManager(Context context) {
        super(context);
        // The cache file is set here because checkVersionAndUpdate tests its existence and length.
        // The hosts come from the splash-specific host list key.
        this.cacheFile = storage.getFile(ConfigIds.CACHE_FILE);
        this.hosts = hostConfig.getHosts("hosts_main_adsplashs");
        printDebugMarker();
        // serverUpdater must be non-null before checkUpdateData runs, since that method calls
        // fetch on it directly.
        serverUpdater = new ConfigFetcher(context);
    }

    public void setAdData(AdData data) {
        splashAdData = data;
    }

    public void checkUpdateData(final AdDataCallback callback) {
        Logger.debug("SDK_TEST", "ControllerMyAd ...........+checkUpdateData");
        // The version record arrives asynchronously. Success and failure both continue into
        // checkVersionAndUpdate, with null meaning no version is known, which forces a full
        // download.
        serverUpdater.fetch(new AdLoadCallback() {

            @Override
            public void onLoaded(AdData ad) {
                // The fetcher is expected to hand back a VersionConfigData; any other AdData
                // subtype would throw ClassCastException at this cast.
                checkVersionAndUpdate((VersionConfigData) ad, callback);
            }

            @Override
            public void onLoadFailed() {
                checkVersionAndUpdate(null, callback);
            }
        });
    }

    /**
     * Runs in the background and reports exactly one outcome to the callback: onUpdated, onError
     * or onUnchanged. With no network it reports a failure, not "no update".
     */
    private void checkVersionAndUpdate(final VersionConfigData versionConfig, final AdDataCallback callback) {
        asyncRunner.runInBackground(new Runnable() {

            @Override
            public void run() {
                boolean checkUpdateServer = false;
                // Without network the check ends in onError at once and neither the cache nor the
                // stored version is touched.
                if (NetworkChecker.isNetworkAvailable(context)) {
                    if (versionConfig != null) {
                        // A missing preference reads as 0, so on a first run a server version of 0
                        // together with an existing cache file counts as unchanged.
                        int myAdsConfigVersionLocal = AdImageUtil.getPrefInt(context,
                                PrefKeys.adSplashVersionKey(),
                                0);
                        int myAdsConfigVersionServer = versionConfig.versionAdSplash;
                        Logger.debug("SDK_TEST", "ControllerSplashAdData ...........+myAdsConfigVersionLocal"
                                + myAdsConfigVersionLocal);
                        Logger.debug("SDK_TEST", "ControllerSplashAdData ...........+myAdsConfigVersionServer"
                                + myAdsConfigVersionServer);
                        // A zero-length file counts as absent. For example, local 3 and server 4
                        // with a cached file gives true; local 4 and server 4 with a cached file
                        // gives false and ends in onUnchanged.
                        boolean isCacheFileExist = cacheFile.exists() && cacheFile.length() > 0;
                        // download again unless a cached file exists with the same version as the server
                        checkUpdateServer = !isCacheFileExist || myAdsConfigVersionLocal != myAdsConfigVersionServer;
                    } else {
                        // With no version record there is nothing to compare against, so the
                        // splash config is always downloaded.
                        checkUpdateServer = true;
                        Logger.debug("SDK_TEST", "ControllerSplashAdData ...........+checkUpdateServer++++++++"
                                + checkUpdateServer);
                    }
                    if (checkUpdateServer) {
                        fetchFromNetwork(new DownloadCallback() {

                            @Override
                            public void onDownloaded(AdData ad, String content) {
                                try {
                                    // Memory is updated first, then disk, then the stored version.
                                    // If saveData throws, the version is not advanced, so the next
                                    // check downloads again.
                                    setAdData(ad);
                                    saveData(content);
                                    // Only a known server version is recorded; a download forced
                                    // by a missing version record leaves the stored number as it
                                    // was.
                                    if (versionConfig != null) {
                                        AdImageUtil.setPrefInt(context, PrefKeys.adSplashVersionKey(),
                                                versionConfig.versionAdSplash
                                        );
                                    }
                                    Logger.debug("SDK_TEST", "ControllerSplashAdData ...........+checkUpdateServer++++++++okkkkkkkkkkkkkkkkkkkkk");
                                    if (callback != null) callback.onUpdated(ad);
                                } catch (Exception e) {
                                    Logger.error("TAG", e.getMessage());
                                    if (callback != null) callback.onError();
                                }
                            }

                            @Override
                            public void onDownloadFailed() {
                                if (callback != null) callback.onError();
                            }
                        });
                    } else {
                        // Reached only when the versions match and a non-empty cache file exists.
                        if (callback != null) callback.onUnchanged();
                    }
                } else {
                    if (callback != null) callback.onError();
                }
            }
        });
    }


    @Override
    protected AdData parseData(String jsonString) {
        AdSplashsData data = null;
        try {
            // Gson fills AdSplashsData's public fields by JSON name. Malformed text is logged and
            // yields null, so the base loader must cope with a null result.
            data = new com.google.gson.GsonBuilder().create().fromJson(jsonString, AdSplashsData.class);
            return data;
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage());
        }
        return null;
    }
}
