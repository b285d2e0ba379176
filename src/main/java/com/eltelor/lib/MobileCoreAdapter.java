/*
 * Wraps the static MobileCore interstitial API behind the shared adapter base. The constructor
 * initializes the SDK with appId and registers one event listener; loadAd and isReady use the
 * interstitial unit with the default trigger, and show displays it only when ready. SDK events are
 * translated into the generic listener callbacks, and repeated load errors count toward disabling
 * the adapter. The lifecycle hooks do nothing.
 */
package com.eltelor.lib;

import android.app.Activity;

import com.controller.util.Logger;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;

public class MobileCoreAdapter extends AdAdapterBase {
    private static final String sdktestma = "2020202928";

    /**
     * Field initializers run before the constructor body, so this listener exists when initSdk
     * registers it. Only interstitial events are handled; events for other ad units fall through
     * untouched.
     */
    AdUnitEventListener listener = new AdUnitEventListener() {

        @Override
        public void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE event_type, MobileCore.AD_UNIT_TRIGGER... ad_unit_triggers) {
            if (adUnit.equals(MobileCore.AD_UNITS.INTERSTITIAL)) {
                if (event_type.equals(EVENT_TYPE.AD_UNIT_INIT_FAILED)) {
                    // init failures are ignored
                } else {
                    if (event_type.equals(EVENT_TYPE.AD_UNIT_LOAD_ERROR)) { // The Ad was not loaded
                        // failCount is never reset here, so the fifth load error calls disable,
                        // and every later error, with the count still at 5 or more, calls it
                        // again.
                        failCount++;
                        if (failCount >= 5) {
                            disable();
                        }
                        if (adListener != null) {
                            adListener.onLoadFailed();
                        }
                    } else if (event_type.equals(EVENT_TYPE.AD_UNIT_SHOW)) { // The Ad was shown
                        // showCount rises only on SHOW events, not on ready or dismissed ones.
                        showCount++;
                        if (adListener != null) {
                            adListener.onShown();
                        }
                    } else if (event_type.equals(EVENT_TYPE.AD_UNIT_DISMISSED)) { // The ad was closed
                        if (adListener != null) {
                            adListener.onDismissed();
                        }
                    } else if (event_type.equals(EVENT_TYPE.AD_UNIT_READY)) { // The Ad was loaded successfully
                        if (adListener != null) {
                            adListener.onReady();
                        }
                    } else if (event_type.equals(EVENT_TYPE.AD_UNIT_SHOW_ERROR)) { // The Ad could not be shown
                        if (adListener != null) {
                            adListener.onShowFailed();
                        }
                    }
                }
            }
        }
    };

    public MobileCoreAdapter(Activity context, String appId, int id, String name) {
        super(context, appId, id, name);
        Logger.debug("SDK_TEST", "idmobilcore:" + appId);
        initSdk();
    }

    public void loadAd() {
        try {
            MobileCore.loadAdUnit(MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNIT_TRIGGER.DEFAULT);
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    @Override
    public void show() {
        try {
            // Readiness is checked again at show time; when the unit is not ready nothing is shown
            // and no callback fires.
            if (isReady())
                MobileCore.showInterstitial(activity, null);
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
            if (adListener != null) {
                adListener.onShowFailed();
            }
        }
    }

    @Override
    public boolean isReady() {
        try {
            return MobileCore.isReady(MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNIT_TRIGGER.DEFAULT);
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
        // Also returns false after an SDK exception, so a broken SDK reads as not ready.
        return false;
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void initSdk() {
        try {
            MobileCore.init(activity, appId, MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL);
            // The listener is registered after init; if init throws, registration is skipped and
            // only onError is reported.
            MobileCore.setAdUnitEventListener(listener);
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
            if (adListener != null) {
                adListener.onError("init error");
            }
        }
    }
}
