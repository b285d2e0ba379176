/*
 * Keeps the ad-network information (InforAdData) with the same three-level lookup as the other
 * stores: the memory copy, the encrypted cache file, then a bundled asset. Its memory copy is an
 * instance field, so each new InforAdStore starts empty and reads the cache file again. The server
 * version versionAdinfor is compared with inforAdVersionKey, and only a positive server version
 * can lead to a download. refreshData goes on to fetchFromServer only when the version fetch
 * succeeds.
 */
package com.controller.data;

import android.content.Context;

import com.controller.crypto.CryptoUtils;
import com.controller.storage.PrefKeys;
import com.controller.data.config.AdData;
import com.controller.data.config.InforAdData;
import com.controller.data.config.VersionConfigData;
import com.controller.util.AdImageUtil;
import com.controller.util.ConfigIds;
import com.controller.util.Logger;
import com.controller.util.NetworkChecker;
import com.controller.util.StreamUtils;

public class InforAdStore extends BaseDataLoader
{

    /**
     * Instance field, unlike the static copies in the other stores, so it lasts only as long as
     * this object.
     */
    private AdData cachedInforAd;
    private static final String sdktestma = "2020202928";
    public InforAdStore(Context context)
    {
        super(context);
        cacheFile = storage.getFile(ConfigIds.ADINFOR);
        hosts = hostConfig.getHosts("hosts_main_adinfor");
        printDebugMarker();
        serverUpdater = new ConfigFetcher(context);
    }
    private void printDebugMarker() {
        System.out.println("asdf123_-1360063293");
    }

    /**
     * Reports onError without network or on a failed download, onUnchanged when no update is
     * needed, and onUpdated after a successful download and save.
     */
    private void fetchFromServer(final VersionConfigData versionConfig,final AdDataCallback callback)
    {
        asyncRunner.runInBackground(new Runnable() {

            @Override
            public void run() {
                boolean checkUpdate = false;
                if (NetworkChecker.isNetworkAvailable(context)) {
                    int myAdsConfigVersionServer = versionConfig.versionAdinfor;
                    // A server version of zero or below never triggers a download. Example: server
                    // 0 with local 5 gives onUnchanged; server 6 with local 5, or an empty cache
                    // with server 6, downloads.
                    if (versionConfig != null && myAdsConfigVersionServer>0) {
                        int myAdsConfigVersionLocal = AdImageUtil.getPrefInt(context, PrefKeys.inforAdVersionKey(), 0);
                        Logger.debug("SDK_TEST", "ControllerInforAdData ...........+myAdsConfigVersionLocal" + myAdsConfigVersionLocal);
                        Logger.debug("SDK_TEST", "ControllerInforAdData ...........+myAdsConfigVersionServer" + myAdsConfigVersionServer);
                        boolean hasData = cacheFile.exists() && cacheFile.length() > 0;
                        checkUpdate = !hasData || myAdsConfigVersionLocal != myAdsConfigVersionServer;
                    }

                    if (checkUpdate) {

                        fetchFromNetwork(new DownloadCallback() {

                            @Override
                            public void onDownloaded(final AdData adData, String dataEncrypt) {
                                try {
                                    // The preference version is written after the memory copy and
                                    // the file, so a failure before it leaves the old number for
                                    // the next comparison.
                                    setInforAd(adData);
                                    saveData(dataEncrypt);
                                    if (versionConfig != null)
                                        AdImageUtil.setPrefInt(context, PrefKeys.inforAdVersionKey(), versionConfig.versionAdinfor);
                                    Logger.debug("SDK_TEST", "ControllerInforAdData ...........+checkUpdateServer++++++++okkkkkkkkkkkkkkkkkkkkk");
                                    if (callback != null)
                                        callback.onUpdated(adData);
                                }
                                catch (Exception e)
                                {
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

                    }
                    else
                        {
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
     * Fallback used by loadData when the cache file fails. It reads the asset named by
     * hostConfig.getPath("adinfor") and does not store the result in cachedInforAd.
     */
    private void loadFromAssets(final AdLoadCallback callback)
    {

        Logger.debug("SDK_TEST","ControllerInforAdData ..........getDataFromAssert...........");

        asyncRunner.runInBackground(new Runnable() {

            @Override
            public void run() {

                try {
                    String configFileName = hostConfig.getPath("adinfor");
                    String dataEncrypt = StreamUtils.readString(context.getAssets().open(configFileName));
                    Logger.debug("SDK_TEST","ControllerInforAdData . getDataFromAssert...dataEncrypt:"+dataEncrypt);

                    String dataDecrypt = CryptoUtils.decrypt(dataEncrypt,"","");
                    Logger.debug("SDK_TEST","ControllerInforAdData . getDataFromAssert...dataDecrypt:"+dataDecrypt);


                    final AdData adData = parseData(dataDecrypt);
                    // These log lines read nested fields of the parsed object. A null parse or a
                    // missing nested object throws here, and the catch below reports onLoadFailed.
                    Logger.debug("SDK_TEST","ControllerInforAdData . getDataFromAssert...adData:"+((InforAdData)adData).idTestDeivce);
                    Logger.debug("SDK_TEST","ControllerInforAdData . getDataFromAssert...adData:"+((InforAdData)adData).version);
                    Logger.debug("SDK_TEST","ControllerInforAdData . getDataFromAssert...adData:"+((InforAdData)adData).flurryInforAd.idApp);
                    Logger.debug("SDK_TEST","ControllerInforAdData . getDataFromAssert...adData:"+((InforAdData)adData).mobilecoreInforAd.idDevHash);
                    if (adData != null)
                    {

                        if (callback != null) callback.onLoaded(adData);
                    } else
                    {

                        if (callback != null) callback.onLoadFailed();
                    }
                } catch (Exception e)
                {
                    Logger.debug("SDK_TEST","ControllerInforAdData ..........getDataFromAssert...........erorr.....___++");
                    Logger.error("TAG", e.getMessage());
                    if (callback != null)
                        callback.onLoadFailed();
                }
            }
        });
    }
    /**
     * Plain Gson parse with no filtering; any exception is logged and gives null.
     */
    @Override
    protected AdData parseData(String dataDecrypt) {


        InforAdData adData = null;
        try {
            adData = new com.google.gson.GsonBuilder().create().fromJson(dataDecrypt, InforAdData.class);
        } catch (Exception e) {
            Logger.debug("SDK_TEST","ControllerInforAdData ....error......parseAdData...........");
            Logger.error("TAG", e.getMessage());
        }
        return adData;
    }

    public void setInforAd(AdData inforAdData)
    {
        cachedInforAd = inforAdData;
    }


    /**
     * Memory copy first, then the cache file, whose result is kept in cachedInforAd, then the
     * asset.
     */
    @Override
    public void loadData(final AdLoadCallback callback)
    {
        if (cachedInforAd != null)
        {
            if (callback != null) callback.onLoaded(cachedInforAd);
        } else
        {
            super.loadData(new AdLoadCallback()
            {
                @Override
                public void onLoaded(AdData adData)
                {
                    setInforAd(adData);
                    if (callback != null) callback.onLoaded(adData);
                }
                @Override
                public void onLoadFailed()
                {
                    loadFromAssets(callback);
                }
            });
        }
    }
    /**
     * Only a successful version fetch leads to fetchFromServer. When that fetch fails,
     * onLoadFailed does nothing, so callback receives no call for this refresh.
     */
    public void refreshData(final AdDataCallback callback)
    {
        Logger.debug("SDK_TEST","ControllerInforAdData ...........+checkUpdateData");
        serverUpdater.fetch(new AdLoadCallback()
        {

            @Override
            public void onLoaded(AdData adData)
            {
                fetchFromServer((VersionConfigData)adData,callback);
            }
            @Override
            public void onLoadFailed()
            {
            }
        });
    }
}
