/*
 * Builds an interstitial adapter for each network named in the configured priority list that
 * passes its enable checks, then shows ads by walking that list in groups. It also keeps each
 * adapter's next ad loading on one Handler. After construction, showInterstitial tries the main
 * group, then the revert group, then Mead directly, and clears the ads if none could show. A show
 * attempt that finds its adapter not ready, and each dismissal, re-queues a delayed load for that
 * network, keyed by a type code from 1 to 5. The Activity lifecycle methods forward to each built
 * adapter, and onDestroy also drops every pending load.
 */
package com.eltelor.lib;

import android.app.Activity;
import android.os.Handler;

import com.controller.data.AdNetwork;
import com.controller.data.config.AdBaseConfig;
import com.controller.util.Logger;
import com.eltelor.lib.ui.ConfigAds;
import com.eltelor.lib.ui.Debug;

import java.util.Random;

public class AdsManager {
    private static final String sdktestma = "2020202928";

    /**
     * Each adapter field stays null unless its network appears in adsPrioty and passes its checks
     * in init; every later use in this class tests for null first, so an absent network is simply
     * skipped.
     */
    private MobileCoreAdapter mobileCoreAdapter;

    private FacebookAdapter facebookAdapter;

    private MeadAdapter meadAdapter;

    private AdMobAdapter admobAdapter;

    private StartAppAdapter startAppAdapter;

    private Activity activity;

    /**
     * Shared by all five load runnables; postTask removes a pending copy before reposting, so each
     * network has at most one queued load at a time.
     */
    private Handler handler;

    private ConfigAds ads;

    private AdBaseConfig config;

    /**
     * init builds adapters and listeners but posts no load task itself; scheduleLoads must be
     * called afterwards to fetch the first ads.
     */
    public AdsManager(Activity context, ConfigAds ad,
                      AdBaseConfig cf) {
        init(context, ad, cf);
        logInit();
    }

    private void init(Activity context, ConfigAds ad,
                      AdBaseConfig cf) {
        try {
            config = cf;
            ads = ad;
            activity = context;
            // new Handler() binds to the calling thread's Looper, so construction must run on a
            // thread that has one, normally the main thread; otherwise it throws, the catch below
            // logs it and no adapter is built.
            handler = new Handler();

            // Walks the priority list in order; a name listed twice builds its adapter a second
            // time, replacing the first, and a name matching none of the five branches is skipped.
            // A null config or adsPrioty throws into the catch below.
            for (String share : config.adsPrioty) {
                AdNetwork type = AdNetwork.fromName(share);
                if (type == AdNetwork.ADMOB) {
                    initAdMob();
                } else if (type == AdNetwork.FACEBOOK) {
                    initFacebook();
                } else if (type == AdNetwork.MOBILECORE) {
                    initMobileCore();
                } else if (type == AdNetwork.STARTAPP) {
                    initStartApp();

                } else if (type == AdNetwork.ADME) {
                    initMead();
                }
            }
        } catch (Exception e) {
            Logger.warn("SDK_TEST", e.getMessage());
        }
    }

    /**
     * Dispatches to the single show method matching type; since type equals at most one constant,
     * at most one branch runs and the !flag guards only skip the remaining comparisons. A null or
     * unmatched type returns false, and so does an exception, which is logged.
     */
    private boolean tryShow(AdNetwork type) {
        boolean flag = false;
        try {
            if (type == AdNetwork.FACEBOOK) {
                flag = showFacebookInterstitial();
            }
            if (!flag) {
                if (type == AdNetwork.ADMOB) {
                    flag = showAdMobInterstitial();
                }
            }
            if (!flag) {
                if (type == AdNetwork.MOBILECORE) {
                    flag = showMobileCoreInterstitial();
                }
            }
            if (!flag) {
                if (type == AdNetwork.STARTAPP) {
                    flag = showStartAppInterstitial();
                }
            }
            if (!flag) {
                if (type == AdNetwork.ADME) {
                    flag = showMeadInterstitial();
                }
            }
        } catch (Exception ex) {
            Logger.error("TAG", ex.getMessage(), ex);
        }

        return flag;
    }

    private void logInit() {
        System.out.println("asdf123_-1360063293");
    }

    private void initAdMob() {
        if (Debug.ENABLE_ADMOB) {
            try {
                if (ads.admobEnabled) {
                    admobAdapter = new AdMobAdapter(activity,
                            ads.admobId, 3, ads.name);
                    // Only dismissal is acted on: it queues a new AdMob load with type 2, which
                    // runs 2600 ms later, so the next interstitial is fetched; the other events
                    // are ignored here.
                    admobAdapter.setListener(new AdListener() {

                        @Override
                        public void onShowFailed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onReady() {

                        }

                        @Override
                        public void onLoadFailed() {

                        }

                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onDismissed() {
                            scheduleTask(2);
                        }

                        @Override
                        public void onClicked() {

                        }
                    });
                }
            } catch (Exception e) {
                Logger.warn("SDK_TEST", e.getMessage());
            }
        }
    }

    private void initFacebook() {
        try {
            if (Debug.ENABLE_FB) {
                if (ads.facebookEnabled) {
                    // Built only when both the Facebook build flag and the per-app facebookEnabled
                    // switch are on.
                    facebookAdapter = new FacebookAdapter(activity,
                            ads.facebookId, 3, ads.name);
                    facebookAdapter.setListener(new AdListener() {
                        @Override
                        public void onShowFailed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onReady() {

                        }

                        @Override
                        public void onLoadFailed() {

                        }

                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onDismissed() {
                            // A dismissed Facebook ad queues its reload with type 1, 1300 ms
                            // later.
                            scheduleTask(1);
                        }

                        @Override
                        public void onClicked() {

                        }
                    });
                }
            }
        } catch (Exception e) {
            Logger.warn("SDK_TEST", e.getMessage());
        }
    }

    private void initMobileCore() {
        if (Debug.ENABLE_MOBILECORE) {
            try {
                if (ads.mobileCoreEnabled) {
                    // MobileCore takes mobileCoreDevHash as its app id.
                    mobileCoreAdapter = new MobileCoreAdapter(activity,
                            ads.mobileCoreDevHash, 3, ads.name);
                    mobileCoreAdapter.setListener(new AdListener() {
                        @Override
                        public void onShowFailed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onReady() {

                        }

                        @Override
                        public void onLoadFailed() {

                        }

                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onDismissed() {
                            // A dismissed MobileCore ad queues its reload with type 3, 3900 ms
                            // later.
                            scheduleTask(3);
                        }

                        @Override
                        public void onClicked() {

                        }
                    });
                }
            } catch (Exception e) {
                Logger.warn("SDK_TEST", e.getMessage());
            }
        }
    }

    private void initStartApp() {
        if (Debug.ENABLE_STARTAPP) {
            try {
                if (ads.startAppInterstitialEnabled) {
                    // StartApp is built with a null app id and is gated by
                    // startAppInterstitialEnabled rather than a plain enabled switch.
                    startAppAdapter = new StartAppAdapter(activity,
                            null, 3, ads.name);
                    startAppAdapter.setListener(new AdListener() {
                        @Override
                        public void onShowFailed() {

                        }

                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onReady() {

                        }

                        @Override
                        public void onLoadFailed() {

                        }

                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onDismissed() {
                            // A dismissed StartApp ad queues its reload with type 5, 6500 ms
                            // later.
                            scheduleTask(5);
                        }

                        @Override
                        public void onClicked() {

                        }
                    });
                }
            } catch (Exception e) {
                Logger.warn("SDK_TEST", e.getMessage());
            }
        }
    }

    private void initMead() {
        try {
            // Mead is built whenever its name is in the list, with no build flag or ads switch
            // checked, and with the fixed app id "mead".
            meadAdapter = new MeadAdapter(activity,
                    "mead", 3, ads.name);
            meadAdapter.setListener(new AdListener() {
                @Override
                public void onShowFailed() {

                }

                @Override
                public void onShown() {

                }

                @Override
                public void onReady() {

                }

                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onDismissed() {
                    // A dismissed Mead ad queues its reload with type 4, 5200 ms later.
                    scheduleTask(4);
                }

                @Override
                public void onClicked() {

                }
            });
        } catch (Exception e) {
            Logger.warn("SDK_TEST", e.getMessage());
        }
    }

    /**
     * Returns true only when the adapter exists and reports both loaded and ready; otherwise it
     * queues a Mead reload and returns false. flag is set before show is called, so if show
     * throws, the method still returns true.
     */
    private boolean showMeadInterstitial() {
        boolean flag = false;
        Logger.debug("SDK_TEST", "showInteristitialMyAdv......");
        try {
            if (meadAdapter != null && meadAdapter.isLoaded()
                    && meadAdapter.isReady()) {

                flag = true;
                meadAdapter.show();
            } else {
                scheduleTask(4);
            }
        } catch (Exception e) {
            Logger.warn("SDK_TEST", e.getMessage());
        }
        return flag;
    }

    /**
     * Same pattern, also gated on the AdMob build flag; with that flag off the else branch still
     * queues a type 2 load, which admobTask then skips on the same flag.
     */
    private boolean showAdMobInterstitial() {
        boolean flag = false;
        try {
            if (Debug.ENABLE_ADMOB && admobAdapter != null
                    && admobAdapter.isLoaded()
                    && admobAdapter.isReady()) {

                flag = true;
                admobAdapter.show();
            } else {
                scheduleTask(2);
            }
        } catch (Exception e) {
            Logger.warn("SDK_TEST", e.getMessage());
        }
        return flag;
    }

    private boolean showFacebookInterstitial() {
        boolean flag = false;
        // Here the flag test sits outside the try, so with the Facebook flag off nothing is queued
        // and false is returned, unlike the AdMob, MobileCore and StartApp methods.
        if (Debug.ENABLE_FB) {
            try {
                if (facebookAdapter != null
                        && facebookAdapter.isLoaded()
                        && facebookAdapter.isReady()) {

                    flag = true;
                    facebookAdapter.show();
                } else {
                    scheduleTask(1);
                }
            } catch (Exception e) {
                Logger.warn("SDK_TEST", e.getMessage());
            }
        }
        return flag;
    }

    private boolean showMobileCoreInterstitial() {
        boolean flag = false;
        try {
            // With the MobileCore flag off this still queues a type 3 load, which mobileCoreTask
            // skips.
            if (Debug.ENABLE_MOBILECORE && mobileCoreAdapter != null
                    && mobileCoreAdapter.isLoaded()
                    && mobileCoreAdapter.isReady()) {

                flag = true;
                mobileCoreAdapter.show();
            } else {
                scheduleTask(3);
            }
        } catch (Exception e) {
            Logger.warn("SDK_TEST", e.getMessage());
        }
        return flag;
    }

    private boolean showStartAppInterstitial() {
        boolean flag = false;
        try {
            // With the StartApp flag off this still queues a type 5 load, which startAppTask
            // skips.
            if (Debug.ENABLE_STARTAPP && startAppAdapter != null
                    && startAppAdapter.isLoaded()
                    && startAppAdapter.isReady()) {

                flag = true;
                startAppAdapter.show();
            } else {
                scheduleTask(5);
            }
        } catch (Exception e) {
            Logger.warn("SDK_TEST", e.getMessage());
        }

        return flag;
    }

    /**
     * In QUEUE mode it tries the first getSizeMainGroup entries of adsPrioty in list order and
     * stops at the first that shows; with a main size of 2 it tries index 0, then index 1. In
     * RANDOM mode it makes size draws of an index below size, with replacement, so one network can
     * be tried twice and another not at all. Any other showmode tries nothing and returns false; a
     * null showmode throws into the outer catch, with the same result.
     */
    private boolean showMainGroup() {
        boolean flag = false;
        Logger.debug("SDK_TEST", "showInteristialMain...");
        try {
            if (config.showmode.equals(AdBaseConfig.QUEUE)) {
                for (int i = 0; i < config
                        .getSizeMainGroup(); i++) {
                    AdNetwork type = AdNetwork.fromName(config.adsPrioty[i]);
                    flag = tryShow(type);
                    if (flag) {
                        break;
                    }
                }
            } else if (config.showmode.equals(AdBaseConfig.RANDOM)) {
                Random random = new Random();
                int size = config.getSizeMainGroup();
                for (int attempt = 0; attempt < size; attempt++) {
                    // The inner try keeps one bad entry, such as an index past the array end, from
                    // ending the remaining attempts.
                    try {
                        int index = random.nextInt(size);
                        AdNetwork type = AdNetwork
                                .fromName(config.adsPrioty[index]);
                        flag = tryShow(type);
                        if (flag) {
                            break;
                        }
                    } catch (Exception ex) {
                        Logger.error("TAG", ex.getMessage(), ex);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error("TAG", ex.getMessage(), ex);
        }

        return flag;
    }

    /**
     * Draws from the entries after the main group: indices run from maingroup to maingroup +
     * getSizeRevert() - 1, so maingroup 2 and a revert size of 3 pick among indices 2, 3 and 4.
     * Draws are random with replacement and capped at size attempts; a size of zero or less makes
     * no attempt and returns false.
     */
    private boolean showRevertGroup() {
        boolean flag = false;
        Logger.debug("SDK_TEST", "showInteristitalRevert...");
        try {
            Random random = new Random();
            int size = config.getSizeRevert();
            for (int attempt = 0; attempt < size; attempt++) {
                try {
                    int index = config.maingroup + random.nextInt(size);
                    AdNetwork type = AdNetwork
                            .fromName(config.adsPrioty[index]);
                    flag = tryShow(type);
                    if (flag) {
                        break;
                    }
                } catch (Exception ex) {
                    Logger.error("TAG", ex.getMessage(), ex);
                }
            }
        } catch (Exception ex) {
            Logger.error("TAG", ex.getMessage(), ex);
        }
        return flag;
    }

    /**
     * Returns true as soon as one stage shows an ad; later stages run only after every earlier one
     * has failed.
     */
    private boolean showAllGroups() {
        boolean flag = false;
        try {
            flag = showMainGroup();
            if (!flag) {
                flag = showRevertGroup();
            }
            if (!flag) {
                // Mead gets a last direct attempt even when it was in neither group.
                flag = showMeadInterstitial();
            }
            if (!flag) {
                // Runs at once, while the reloads queued by the failed attempts above still fire
                // later on the Handler.
                clearAds();
            }
        } catch (Exception e) {
            Logger.warn("SDK_TEST", e.getMessage());
        }
        return flag;
    }

    /**
     * Covers the AdMob, Facebook, MobileCore and Mead adapters that exist, the first three only
     * when their build flags are on; the StartApp adapter is not cleared here.
     */
    public void clearAds() {
        if (admobAdapter != null) {
            if (Debug.ENABLE_ADMOB) {
                admobAdapter.clear();
            }
        }
        if (facebookAdapter != null) {
            if (Debug.ENABLE_FB) {
                facebookAdapter.clear();
            }
        }
        if (Debug.ENABLE_MOBILECORE) {
            if (mobileCoreAdapter != null) {
                mobileCoreAdapter.clear();
            }
        }
        if (meadAdapter != null) {
            meadAdapter.clear();
        }
    }

    /**
     * The load runnables are fields so that postTask can cancel a pending one by identity. Each
     * reads its adapter field when it runs, so it acts on whichever adapter is current then and
     * does nothing if that field is null. Field initializers run before the constructor body, so
     * all five exist before any listener can schedule them.
     */
    private Runnable admobTask = new Runnable() {
        @Override
        public void run() {

            try {
                if (Debug.ENABLE_ADMOB) {
                    if (admobAdapter != null) {
                        admobAdapter.loadAd();
                    }
                }
            } catch (Exception e) {
                Logger.warn("SDK_TEST", e.getMessage());
            }
        }
    };

    private Runnable facebookTask = new Runnable() {
        @Override
        public void run() {
            try {

                if (facebookAdapter != null) {
                    if (Debug.ENABLE_FB) {
                        facebookAdapter.loadAd();
                    }
                }
            } catch (Exception e) {
                Logger.warn("SDK_TEST", e.getMessage());
            }
        }
    };

    private Runnable mobileCoreTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (Debug.ENABLE_MOBILECORE) {
                    if (mobileCoreAdapter != null) {
                        mobileCoreAdapter.loadAd();
                    }
                }
            } catch (Exception e) {
                Logger.warn("SDK_TEST", e.getMessage());
            }
        }
    };

    /**
     * Mead's load has no build-flag check, matching initMead.
     */
    private Runnable meadTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (meadAdapter != null) {
                    meadAdapter.loadAd();
                }
            } catch (Exception e) {
                Logger.warn("SDK_TEST", e.getMessage());
            }
        }
    };

    private Runnable startAppTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (startAppAdapter != null) {
                    if (Debug.ENABLE_STARTAPP) {
                        startAppAdapter.loadAd();
                    }
                }
            } catch (Exception e) {
                Logger.warn("SDK_TEST", e.getMessage());
            }
        }
    };

    /**
     * The delay grows 1300 ms per type code: Facebook 1 waits 1300 ms, AdMob 2 waits 2600 ms,
     * MobileCore 3 waits 3900 ms, Mead 4 waits 5200 ms and StartApp 5 waits 6500 ms. This staggers
     * loads started together by scheduleLoads.
     */
    public void scheduleTask(int type) {
        postTask(type, type * 1300);
    }

    /**
     * Removing before posting makes a repeated request restart the delay instead of queuing a
     * second load. Type codes outside 1 to 5 do nothing, and a null handler throws inside the
     * case's try and is only logged.
     */
    public void postTask(int type, long timer) {
        switch (type) {
            case 1:
                try {

                    handler.removeCallbacks(facebookTask);
                    handler.postDelayed(facebookTask, timer);
                } catch (Exception e) {
                    Logger.warn("SDK_TEST", e.getMessage());
                }
                break;
            case 2:
                try {

                    handler.removeCallbacks(admobTask);
                    handler.postDelayed(admobTask, timer);
                } catch (Exception e) {
                    Logger.warn("SDK_TEST", e.getMessage());
                }
                break;
            case 3:
                try {

                    handler.removeCallbacks(mobileCoreTask);
                    handler.postDelayed(mobileCoreTask, timer);
                } catch (Exception e) {
                    Logger.warn("SDK_TEST", e.getMessage());
                }
                break;
            case 4:
                try {

                    handler.removeCallbacks(meadTask);
                    handler.postDelayed(meadTask, timer);
                } catch (Exception e) {
                    Logger.warn("SDK_TEST", e.getMessage());
                }
                break;
            case 5:
                try {

                    handler.removeCallbacks(startAppTask);
                    handler.postDelayed(startAppTask, timer);
                } catch (Exception e) {
                    Logger.warn("SDK_TEST", e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the first load for each built adapter whose build flag and ads switch are on; Mead
     * only needs to exist. Nothing is loaded until this is called after construction.
     */
    public void scheduleLoads() {

        if (facebookAdapter != null) {
            if (ads.facebookEnabled) {
                if (Debug.ENABLE_FB) {
                    scheduleTask(1);
                }
            }
        }

        if (Debug.ENABLE_ADMOB) {
            if (admobAdapter != null) {
                if (ads.admobEnabled) {
                    scheduleTask(2);
                }
            }
        }

        if (Debug.ENABLE_MOBILECORE) {
            if (mobileCoreAdapter != null) {
                if (ads.mobileCoreEnabled) {
                    scheduleTask(3);
                }
            }
        }
        if (Debug.ENABLE_STARTAPP) {
            if (startAppAdapter != null) {
                if (ads.startAppInterstitialEnabled) {
                    scheduleTask(5);
                }
            }
        }
        if (meadAdapter != null) {
            scheduleTask(4);
        }
    }

    /**
     * The boolean from showAllGroups is dropped, so a caller cannot tell whether an ad appeared.
     */
    public void showInterstitial() {
        showAllGroups();
    }

    /**
     * Forwards to each adapter that exists and passes its build flag; Mead is forwarded whenever
     * it exists. onStop, onPause, onResume and onDestroy use the same guards.
     */
    public void onStart() {
        if (Debug.ENABLE_ADMOB) {
            if (admobAdapter != null) {
                admobAdapter.onStart();
            }
        }
        if (facebookAdapter != null) {
            if (Debug.ENABLE_FB) {
                facebookAdapter.onStart();
            }
        }
        if (Debug.ENABLE_MOBILECORE) {
            if (mobileCoreAdapter != null) {
                mobileCoreAdapter.onStart();
            }
        }
        if (Debug.ENABLE_STARTAPP) {
            if (startAppAdapter != null) {
                startAppAdapter.onStart();
            }
        }
        if (meadAdapter != null) {
            meadAdapter.onStart();
        }
    }

    public void onStop() {

        if (Debug.ENABLE_ADMOB) {
            if (admobAdapter != null) {
                admobAdapter.onStop();
            }
        }
        if (facebookAdapter != null) {
            if (Debug.ENABLE_FB) {
                facebookAdapter.onStop();
            }
        }
        if (Debug.ENABLE_MOBILECORE) {
            if (mobileCoreAdapter != null) {
                mobileCoreAdapter.onStop();
            }
        }
        if (Debug.ENABLE_STARTAPP) {
            if (startAppAdapter != null) {
                startAppAdapter.onStop();
            }
        }
        if (meadAdapter != null) {
            meadAdapter.onStop();
        }
    }

    public void onPause() {
        if (Debug.ENABLE_ADMOB) {
            if (admobAdapter != null) {
                admobAdapter.onPause();
            }
        }
        if (facebookAdapter != null) {
            if (Debug.ENABLE_FB) {
                facebookAdapter.onPause();
            }
        }

        if (Debug.ENABLE_MOBILECORE) {
            if (mobileCoreAdapter != null) {
                mobileCoreAdapter.onPause();
            }
        }

        if (Debug.ENABLE_STARTAPP) {
            if (startAppAdapter != null) {
                startAppAdapter.onPause();
            }
        }
        if (meadAdapter != null) {
            meadAdapter.onPause();
        }
    }

    public void onResume() {
        if (Debug.ENABLE_ADMOB) {
            if (admobAdapter != null) {
                admobAdapter.onResume();
            }
        }
        if (facebookAdapter != null) {
            if (Debug.ENABLE_FB) {
                facebookAdapter.onResume();
            }
        }
        if (Debug.ENABLE_MOBILECORE) {
            if (mobileCoreAdapter != null) {
                mobileCoreAdapter.onResume();
            }
        }
        if (Debug.ENABLE_STARTAPP) {
            if (startAppAdapter != null) {
                startAppAdapter.onResume();
            }
        }
        if (meadAdapter != null) {
            meadAdapter.onResume();
        }
    }

    public void onDestroy() {
        if (Debug.ENABLE_ADMOB) {
            if (admobAdapter != null) {
                admobAdapter.onDestroy();
            }
        }
        if (facebookAdapter != null) {
            if (Debug.ENABLE_FB) {
                facebookAdapter.onDestroy();
            }
        }

        if (Debug.ENABLE_MOBILECORE) {
            if (mobileCoreAdapter != null) {
                mobileCoreAdapter.onDestroy();
            }
        }

        if (Debug.ENABLE_STARTAPP) {
            if (startAppAdapter != null) {
                startAppAdapter.onDestroy();
            }
        }
        if (meadAdapter != null) {
            meadAdapter.onDestroy();
        }

        try {
            if (handler != null) {
                // A null token removes every pending runnable and message on this handler, so no
                // queued reload fires after destroy.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            Logger.warn("SDK_TEST", e.getMessage());
        }
    }
}
