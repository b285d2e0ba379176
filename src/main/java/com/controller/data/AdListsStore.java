/*
 * Loads the ad lists the same way the ad configuration is loaded: a static in-memory copy first,
 * then the encrypted cache file, then a bundled asset. Refreshes are gated by their own server
 * version and preference key. Unlike the configuration, parseData drops every list entry whose
 * package is already installed on the device. Text from the cache file, a download or the asset
 * all goes through that filter, so the result reflects install state at the time of parsing.
 */
package com.controller.data;

import android.content.Context;

import com.controller.crypto.CryptoUtils;
import com.controller.storage.PrefKeys;
import com.controller.data.config.AdData;
import com.controller.data.config.AdList;
import com.controller.data.config.AdlistsData;
import com.controller.data.config.VersionConfigData;
import com.controller.util.AdImageUtil;
import com.controller.util.ConfigIds;
import com.controller.util.Logger;
import com.controller.util.NetworkChecker;
import com.controller.util.StreamUtils;

import java.util.ArrayList;

/**
 * Uses ConfigIds.ADLISTS for its cache file and the "hosts_main_adlists" host list.
 */
public class AdListsStore extends BaseDataLoader {

    /**
     * Static and shared by all instances. It holds the already-filtered lists, so apps installed
     * after it was set still appear until a new parse replaces it.
     */
    private static AdData cachedAdLists;
    private static final String sdktestma = "2020202928";


    public AdListsStore(Context context) {

        super(context);
        cacheFile = storage.getFile(ConfigIds.ADLISTS);
        hosts = hostConfig.getHosts("hosts_main_adlists");
        printDebugMarker();
        serverUpdater = new ConfigFetcher(context);
    }
    /**
     * Same decision flow as the ad-config store, but it compares versionAdlists with
     * adListsVersionKey. The two stores therefore update independently of each other.
     */
    private void fetchFromServer(final VersionConfigData versionConfig,final AdDataCallback callback)
    {

        asyncRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean checkUpdate = false;
                if (NetworkChecker.isNetworkAvailable(context)) {
                    if (versionConfig != null) {

                        int myAdsConfigVersionLocal =
                                AdImageUtil.getPrefInt(context, PrefKeys.adListsVersionKey(), 0);
                        int myAdsConfigVersionServer = versionConfig.versionAdlists;
                        Logger.debug("SDK_TEST","ControllerAdlistsData ...........+myAdsConfigVersionLocal"+myAdsConfigVersionLocal);
                        Logger.debug("SDK_TEST","ControllerAdlistsData ...........+myAdsConfigVersionServer"+myAdsConfigVersionServer);
                        boolean hasData = cacheFile.exists() && cacheFile.length() > 0;
                        // Example: stored 7, server 7 and a non-empty cache give onUnchanged;
                        // stored 7 with server 8, or an empty cache, triggers the download.
                        checkUpdate = !hasData || myAdsConfigVersionLocal != myAdsConfigVersionServer;

                    } else {
                        checkUpdate = true;
                        Logger.debug("SDK_TEST","ControllerAdlistsData ...........+checkUpdateServer++++++++"+checkUpdate);
                    }

                    if (checkUpdate) {//tai ve va cap nhap
                        fetchFromNetwork(new DownloadCallback() {
                            @Override
                            public void onDownloaded(final AdData adData, String dataEncrypt) {
                                try {
                                    // The version number is stored last, so a failure while saving
                                    // leaves the old number and the next refresh retries the
                                    // download.
                                    setAdLists(adData);
                                    saveData(dataEncrypt);
                                    if (versionConfig!=null) AdImageUtil.setPrefInt(context, PrefKeys.adListsVersionKey(), versionConfig.versionAdlists);
                                    Logger.debug("SDK_TEST","ControllerAdlistsData ...........+checkUpdateServer++++++++okkkkkkkkkkkkkkkkkkkkk");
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
                } else {//khong co mang
                        if (callback != null)
                            callback.onError();
                }
            }
        });
    }
    private void printDebugMarker() {
        System.out.println("asdf123_-1360063293");
    }
    /**
     * Fallback when the cache file cannot be used. It parses the asset named by
     * hostConfig.getPath("adlists") through the same filtering parseData, and does not store the
     * result in cachedAdLists.
     */
    private void loadFromAssets(final AdLoadCallback callback)
    {

        Logger.debug("SDK_TEST","ControllerAdlistsData ..........getDataFromAssert...........");

        asyncRunner.runInBackground(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    String configFileName = hostConfig.getPath("adlists");
                    String dataEncrypt = StreamUtils.readString(context.getAssets().open(configFileName));
                    String dataDecrypt = CryptoUtils.decrypt(dataEncrypt,"","");

                    final AdData adData = parseData(dataDecrypt);

                    if (adData != null)
                    {

                        if (callback != null)
                            callback.onLoaded(adData);
                    } else
                    {

                        if (callback != null)
                            callback.onLoadFailed();
                    }
                } catch (Exception e)
                {

                    Logger.error("TAG", e.getMessage());
                    if (callback != null)
                        callback.onLoadFailed();
                }
            }
        });
    }



    @Override
    protected AdData parseData(String dataDecrypt) {

        AdlistsData adData = null;
        try {
            // adData is assigned before filtering starts. If the install check throws, the inner
            // catch logs it and the unfiltered parse result is still returned.
            adData = new com.google.gson.GsonBuilder().create().fromJson(dataDecrypt, AdlistsData.class);
            //remove install
            try {
                // A null or empty adsLists array skips filtering and is returned as parsed.
                if(adData!=null && adData.adsLists!=null && adData.adsLists.length>0)
                {
                    ArrayList<AdList> mylists = new ArrayList<>();
                    for(AdList adList: adData.adsLists)
                    {
                        if (!AdImageUtil.isPackageInstalled(context, adList.packageName))
                        {//ko co cai nay thi thu them vo
                            mylists.add(adList);
                        }

                    }
                    // Passing new AdList[0] lets toArray build a correctly typed array sized to
                    // the entries kept.
                    adData.adsLists = mylists.toArray(new AdList[0]);
                }
            }
            catch (Exception e) {
                Logger.error("TAG", e.getMessage());
            }
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage());
        }
        return adData;
    }
    public void setAdLists(AdData adLists) {
        cachedAdLists = adLists;
    }

    @Override
    public void loadData(final AdLoadCallback callback) {
        if (cachedAdLists != null) {

            if (callback != null) {
                callback.onLoaded(cachedAdLists);
            }
        } else {

            super.loadData(new AdLoadCallback() {
                @Override
                public void onLoaded(AdData adData) {

                    setAdLists(adData);

                    if (callback != null) {
                        callback.onLoaded(cachedAdLists);
                    }
                }

                @Override
                public void onLoadFailed() {

                    // When the cache file fails, the caller's callback goes to the asset path,
                    // which becomes the final answer.
                    loadFromAssets(callback);
                }
            });
        }
    }
    /**
     * The version fetch runs first; on failure fetchFromServer gets null and downloads
     * unconditionally.
     */
    public void refreshData(final AdDataCallback callback)
    {

        Logger.debug("SDK_TEST","ControllerMyAd ...........+checkUpdateData");

        serverUpdater.fetch(new AdLoadCallback() {

            @Override
            public void onLoaded(AdData adData) {
                fetchFromServer((VersionConfigData)adData,callback);
            }

            @Override
            public void onLoadFailed() {
                fetchFromServer(null,callback);
            }

        });
    }
}
