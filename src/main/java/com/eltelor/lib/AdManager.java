/*
 * initialize must run first. It keeps the application context that loadInforAds and loadAdConfig
 * hand to their stores, and it readies the RequestHelper. Both loaders adapt the store's
 * AdLoadCallback to a typed callback by casting the loaded AdData. postToMain and runInBackground
 * move work between the main looper and one daemon thread pool shared by every instance.
 */
package com.eltelor.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.controller.data.AdConfigCallback;
import com.controller.data.AdConfigStore;
import com.controller.data.AdLoadCallback;
import com.controller.data.InforAdStore;
import com.controller.data.InforCallback;
import com.controller.data.config.AdConfigData;
import com.controller.data.config.AdData;
import com.controller.data.config.InforAdData;
import com.controller.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Starts the SDK's shared parts, loads the ids and the ad config, and runs work on the main
 * thread or in the background.
 */
public class AdManager {

    /**
     * Static, so all AdManagers share it; the cached pool reuses idle threads and adds new ones on
     * demand, and daemon threads don't keep the process alive.
     */
    private static final ExecutorService background = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "AdManager");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Context context;

    /**
     * Null until initialize creates it.
     */
    public RequestHelper requestHelper;

    /**
     * Keeps the application context and readies the image loader, then calls onInited, or
     * onError when that fails. The callback may be null.
     */
    public void initialize(Context context, InitCallback callback) {
        try {
            this.context = context.getApplicationContext();
            requestHelper = new RequestHelper(this.context);
            requestHelper.init();
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
            // On failure onInited is never called, although context may already be set.
            if (callback != null) callback.onError();
            return;
        }
        if (callback != null) callback.onInited();
    }

    public void loadInforAds(final InforCallback callback) {
        new InforAdStore(context).loadData(new AdLoadCallback() {
            @Override
            public void onLoaded(AdData adData) {
                // callback must be non-null here, unlike in initialize.
                callback.onLoaded((InforAdData) adData);
            }

            @Override
            public void onLoadFailed() {
                callback.onFail();
            }
        });
    }

    public void loadAdConfig(final AdConfigCallback callback) {
        new AdConfigStore(context).loadData(new AdLoadCallback() {
            @Override
            public void onLoaded(AdData adData) {
                callback.onLoaded((AdConfigData) adData);
            }

            @Override
            public void onLoadFailed() {
                callback.onFail();
            }
        });
    }

    public void postToMain(Runnable runnable) {
        // The runnable goes to the back of the main queue, even when this is called on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void runInBackground(Runnable runnable) {
        background.execute(runnable);
    }
}
