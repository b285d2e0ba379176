/*
 * Keeps the ad configuration in a static in-memory copy, backed by an encrypted cache file and an
 * encrypted asset bundled with the app. loadData answers from the static copy when it is set.
 * Otherwise it asks BaseDataLoader to read and parse the cache file, and falls back to the asset
 * when that fails. refreshData first asks a ConfigFetcher for version data, then fetchFromServer
 * compares the server's ad-config version with the one kept in preferences and downloads only on a
 * mismatch or an empty cache. A successful download replaces the static copy, rewrites the cache
 * file and records the new version.
 */
package com.controller.data;

import android.content.Context;

import com.controller.crypto.CryptoUtils;
import com.controller.storage.PrefKeys;
import com.controller.data.config.AdConfigData;
import com.controller.data.config.AdData;
import com.controller.data.config.VersionConfigData;
import com.controller.util.AdImageUtil;
import com.controller.util.ConfigIds;
import com.controller.util.Logger;
import com.controller.util.NetworkChecker;
import com.controller.util.StreamUtils;

/**
 * Reads ConfigIds.ADCONFIG for its cache file and the "hosts_main_adconfig" host list, and parses
 * into AdConfigData.
 */
public class AdConfigStore extends BaseDataLoader {
    /**
     * Static, so all AdConfigStore instances share one copy; once loadData or a download sets it,
     * later loadData calls return it without reading the file again.
     */
    private static AdData cachedAdData;

    public static int defaultTabCount = 12;

    public static String[] tabNames = {"TOP NEW", "TOP FEATURED", "TRENDING"};

    public static String gridLayoutName = "GridView";
    public static String listLayoutName = "ListView";

      private static final String sdktestma = "2020202928";

    public AdConfigStore(Context context) {
        super(context);
        // cacheFile and hosts must be assigned here, after super, because loadData,
        // fetchFromNetwork and saveData in BaseDataLoader read them.
        cacheFile = storage.getFile(ConfigIds.ADCONFIG);
        hosts = hostConfig.getHosts("hosts_main_adconfig");
        printDebugMarker();
        serverUpdater = new ConfigFetcher(context);
    }
    private void printDebugMarker() {
        System.out.println("asdf123_-1360063293");
    }

    /**
     * Runs inside asyncRunner and reports to callback: onError without network or on a failed
     * download, onUnchanged when versions match and a cache exists, onUpdated with the new data
     * after a download. A null versionConfig forces the download.
     */
    private void fetchFromServer(final VersionConfigData versionConfig,final AdDataCallback callback )
    {
        asyncRunner.runInBackground(new Runnable() {

            @Override
            public void run() {
                boolean checkUpdate = false;
                if (NetworkChecker.isNetworkAvailable(context)) {
                    if (versionConfig != null) {

                        int myAdsConfigVersionLocal =
                                AdImageUtil.getPrefInt(context, PrefKeys.adConfigVersionKey(), 0);
                        int myAdsConfigVersionServer =  versionConfig.versionAdconfig;
                        Logger.debug("SDK_TEST","ControllerAdConfigData ...........+myAdsConfigVersionLocal"+myAdsConfigVersionLocal);
                        Logger.debug("SDK_TEST","ControllerAdConfigData ...........+myAdsConfigVersionServer"+myAdsConfigVersionServer);
                        // Example: local 3, server 3 and a non-empty cache file give no update and
                        // onUnchanged; local 3 with server 4, or a missing or zero-length cache
                        // file, leads to a download.
                        boolean hasData = cacheFile.exists() && cacheFile.length() > 0;
                        checkUpdate = !hasData || myAdsConfigVersionLocal != myAdsConfigVersionServer;

                    } else {
                        // versionConfig is null when refreshData's version fetch failed, so no
                        // comparison is possible and the download goes ahead.
                        checkUpdate = true;
                        Logger.debug("SDK_TEST","ControllerMyAd ...........+checkUpdateServer++++++++"+checkUpdate);
                    }

                    if (checkUpdate) {
                        fetchFromNetwork(new DownloadCallback() {
                            @Override
                            public void onDownloaded(final AdData adData, String dataEncrypt) {
                                try {
                                    // The memory copy and the cache file are written before the
                                    // version number. If any of these steps throws, the catch
                                    // reports onError and the stored version stays old, so the
                                    // next refresh sees a mismatch and downloads again.
                                    setAdData(adData);
                                    saveData(dataEncrypt);

                                    // After a forced download (null versionConfig) the stored
                                    // version is left as it was, so the next refresh with real
                                    // version data still compares against the old number.
                                    if (versionConfig!=null) AdImageUtil.setPrefInt(context,PrefKeys.adConfigVersionKey(),versionConfig.versionAdconfig);
                                    Logger.debug("SDK_TEST","ControllerAdConfigData ...........+checkUpdateServer++++++++okkkkkkkkkkkkkkkkkkkkk");
                                    if (callback != null)
                                        callback.onUpdated(adData);
                                } catch (Exception e) {
                                    Logger.error("TAG", e.getMessage());
                                    if (callback != null)
                                        callback.onError();
                                }
                            }

                            @Override
                            public void onDownloadFailed() {
                                if (callback != null)
                                    callback.onError();
                            }

                        });
                    } else {
                        if (callback != null)
                            callback.onUnchanged();
                    }
                } else {
                        if (callback != null)
                            callback.onError();
                }
            }
        });
    }

    /**
     * Last fallback for loadData. It reads the asset named by hostConfig.getPath("adconfig"), then
     * decrypts and parses it inside asyncRunner. The result goes to callback but is not put into
     * cachedAdData, so each loadData call that misses the cache reads the asset again.
     */
    private void loadFromAssets(final AdLoadCallback callback) {

        Logger.debug("SDK_TEST","ControllerAdConfigData ..........getDataFromAssert...........");

        asyncRunner.runInBackground(new Runnable() {
            @Override
            public void run() {

                try {
                    String configFileName = hostConfig.getPath("adconfig");
                    String dataEncrypt = StreamUtils.readString(context.getAssets().open(configFileName));
                    Logger.debug("SDK_TEST","ControllerAdConfigData ..........getDataFromAssert..........dataEncrypt:"+dataEncrypt);
                    String dataDecrypt = CryptoUtils.decrypt(dataEncrypt,"","");
                    Logger.debug("SDK_TEST","ControllerAdConfigData ..........getDataFromAssert..........dataDecrypt:"+dataDecrypt);

                    // parseAdConfig returns null on a parse failure, so malformed asset text ends
                    // in onLoadFailed, as do errors opening or decrypting the asset, which the
                    // catch handles.
                    final AdConfigData adData = parseAdConfig(dataDecrypt);
                    if ( adData != null) {

                        Logger.debug("SDK_TEST","ControllerAdConfigData ..........getDataFromAssert...........ok");
                        if (callback != null) callback.onLoaded(adData);
                    } else {
                        Logger.debug("SDK_TEST","ControllerAdConfigData ..........getDataFromAssert...........error");
                        if (callback != null) callback.onLoadFailed();
                    }
                } catch (Exception e) {
                    Logger.debug("SDK_TEST","ControllerAdConfigData ..........getDataFromAssert...........error---------");
                    Logger.error("TAG", e.getMessage());
                    if (callback != null)
                        callback.onLoadFailed();
                }
            }
        });
    }

    /**
     * BaseDataLoader calls this for cache-file text and downloaded text; it delegates to
     * parseAdConfig, so all three sources parse the same way.
     */
    @Override
    public AdData parseData(String dataDecrypt) {
        return parseAdConfig(dataDecrypt);
    }
    /**
     * Any Gson exception is logged and turned into null, so callers check for null instead of
     * catching.
     */
    public AdConfigData parseAdConfig(String dataDecrypt) {

        AdConfigData adData = null;
        try {
            adData = new com.google.gson.GsonBuilder().create().fromJson(dataDecrypt, AdConfigData.class);

        } catch (Exception e) {
            Logger.error("TAG", e.getMessage());
        }
        return adData;
    }
    public void setAdData(AdData adData) {
        cachedAdData = adData;
    }

    /**
     * Lookup order: static copy, then cache file via super.loadData, then the bundled asset. Only
     * a successful cache-file read stores its result in the static copy.
     */
    @Override
    public void loadData(final AdLoadCallback callback) {
        if (cachedAdData != null) {

            if (callback != null) {
                callback.onLoaded(cachedAdData);
            }
        } else {

            super.loadData(new AdLoadCallback() {

                @Override
                public void onLoaded(AdData adData) {

                    setAdData(adData);
                    if (callback != null) {
                        callback.onLoaded(adData);
                    }
                }

                @Override
                public void onLoadFailed() {

                    // On a cache-file failure the outer callback is handed to loadFromAssets, so
                    // it receives onLoadFailed only if the asset also fails.
                    loadFromAssets(callback);
                }
            });
        }

    }
    /**
     * The version fetch always runs first. A failed fetch still calls fetchFromServer with null,
     * which downloads without comparing versions.
     */
    public void refreshData(final AdDataCallback callback) {
        Logger.debug("SDK_TEST","ControllerAdConfigData ...........+checkUpdateData");
        serverUpdater.fetch(new AdLoadCallback() {

            @Override
            public void onLoaded(AdData adData) {
                // The cast expects ConfigFetcher to deliver a VersionConfigData; any other AdData
                // subtype would throw ClassCastException here.
                fetchFromServer((VersionConfigData)adData,callback);
            }

            @Override
            public void onLoadFailed() {
                fetchFromServer(null,callback);
            }
        });
    }
}
