/*
 * Shared base for the ad stores. It provides reading the encrypted cache file, downloading from a
 * list of hosts and writing the cache file back. Each source goes through the same steps: read the
 * text, decrypt, check it with AdImageUtil.isValid, then parse with the subclass's parseData.
 * Subclass constructors must set cacheFile and hosts before any load or download, because these
 * methods use them directly. The work runs in tasks given to asyncRunner.runInBackground, and the
 * results come back through callbacks.
 */
package com.controller.data;

import android.content.Context;
import android.text.TextUtils;

import com.controller.crypto.CryptoUtils;
import com.controller.storage.FileStore;
import com.controller.net.HttpDownloader;
import com.controller.data.config.AdData;
import com.controller.util.AdImageUtil;
import com.controller.util.FileWriter;
import com.controller.util.HostConfig;
import com.controller.util.Logger;
import com.controller.util.NetworkChecker;
import com.controller.util.StreamUtils;
import com.eltelor.lib.AdManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseDataLoader {

    protected Context context;
    protected FileStore storage;
    /**
     * Left unset here; each subclass constructor assigns it, and loadData, saveData and the
     * subclasses' version checks dereference it.
     */
    protected File cacheFile;

    protected ConfigFetcher serverUpdater;

    /**
     * Handed to UrlRotator on each download, so its order sets the order in which hosts are tried.
     */
    protected String[] hosts;

    protected HostConfig hostConfig;
    protected AdManager asyncRunner;

    public BaseDataLoader(Context context) {

        this.context = context;
        storage = new FileStore(context, FileStore.StorageType.config);
        hostConfig = new HostConfig(context);

        asyncRunner = new AdManager();
        printDebugMarker();
    }

    private static final String sdktestma = "2020202928";
    private void printDebugMarker() {
        System.out.println("asdf123_-1360063293");
    }

    /**
     * Every failure (unreadable file, decrypt error, text rejected by isValid, null parse, or an
     * exception) collapses into onLoadFailed, which subclasses treat as the signal to fall back to
     * the asset.
     */
    public void loadData(final AdLoadCallback callback) {
        asyncRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {

                    String dataEncrypt = AdImageUtil.readFile(cacheFile);
                    String dataDecrypt = CryptoUtils.decrypt(dataEncrypt, "", "");

                    // parseData runs only on text that passes isValid; rejected text is treated
                    // like a parse failure.
                    AdData adData = (AdImageUtil.isValid(dataDecrypt)) ?
                            parseData(dataDecrypt) : null;
                    if (adData != null) {
                        if (callback != null)
                            callback.onLoaded(adData);
                    } else {
                        if (callback != null)
                            callback.onLoadFailed();
                    }
                } catch (Exception e) {
                    Logger.error("TAG", e.getMessage());
                    if (callback != null)
                        callback.onLoadFailed();
                }
            }
        });
    }

    protected abstract AdData parseData(String dataDecrypt);

    /**
     * Tries hosts in turn until one yields parsable data. It reports onDownloaded once with the
     * parsed object and the still-encrypted text, or onDownloadFailed once when every host fails.
     */
    public void fetchFromNetwork(final DownloadCallback callback) {

        asyncRunner.runInBackground(new Runnable() {
            @Override
            public void run() {

                try {
                    AdData adData = null;
                    String dataEncrypt = null;

                    // A new rotator is built for each call, so every download starts again from
                    // the beginning of the host list.
                    UrlRotator urlRotator = new UrlRotator(hosts, null);
                    String url;
                    boolean res = false;
                    // The next host is taken before each request, so a host that fails, or a pass
                    // without network, moves on to the next host.
                    while (!(url = urlRotator.nextUrl()).equals("")) {

                        // Without network the current URL is skipped, not retried, and the loop
                        // moves on to the next host.
                        if (NetworkChecker.isNetworkAvailable(context)) {

                            try {
                                InputStream inputStream = HttpDownloader.download(url);

                                // The encrypted text is kept as downloaded; callers save it with
                                // saveData, so the cache file holds the same encrypted form that
                                // loadData decrypts.
                                dataEncrypt = StreamUtils.readString(inputStream);

                                if (!TextUtils.isEmpty(dataEncrypt)) {

                                    String dataDecrypt = CryptoUtils.decrypt(dataEncrypt, "", "");

                                    if (AdImageUtil.isValid(dataDecrypt)) {

                                        adData = parseData(dataDecrypt);
                                    }
                                }
                                // An empty body or text rejected by isValid leaves adData null, so
                                // res is false and the next host is tried.
                                res = (adData != null);
                                if (res)
                                    break;
                            } catch (IOException ioe) {
                                Logger.error("TAG", ioe.getMessage());
                            } catch (Exception e) {

                                Logger.error("TAG", e.getMessage());
                            }
                        }
                    }

                    if (res) {
                        if (callback != null)
                            callback.onDownloaded(adData, dataEncrypt);
                    } else {
                        if (callback != null)
                            callback.onDownloadFailed();
                    }
                } catch (Exception e) {
                    Logger.error("TAG", e.getMessage());
                    if (callback != null)
                        callback.onDownloadFailed();
                }
            }
        });
    }

    /**
     * A createNewFile failure is only logged, and the write is still attempted.
     */
    public void saveData(String data) {

        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                Logger.error("TAG", e.getMessage());
            }
        }

        FileWriter.writeFile(cacheFile, data);
    }
}
