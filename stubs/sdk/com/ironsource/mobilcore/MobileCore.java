/*
 * Imitates MobileCore offline: init keeps only the dev hash, an interstitial is ready whenever
 * that hash is non-empty, ad unit and trigger arguments are ignored, and showing opens a local
 * dialog.
 */
package com.ironsource.mobilcore;

import android.app.Activity;

import standin.StandInDialog;

/**
 * Stand-in for the MobileCore SDK (not the real SDK): an interstitial loads when init was given a
 * dev hash, and showing it opens a plain dialog.
 */
public class MobileCore {

    public enum LOG_TYPE {PRODUCTION}

    public enum AD_UNITS {INTERSTITIAL}

    public enum AD_UNIT_TRIGGER {DEFAULT}

    private static String devHash;
    private static AdUnitEventListener listener;
    private static boolean ready;

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
        MobileCore.devHash = devHash;
    }

    public static void setAdUnitEventListener(AdUnitEventListener listener) {
        MobileCore.listener = listener;
    }

    public static void loadAdUnit(AD_UNITS adUnit, AD_UNIT_TRIGGER trigger) {
        ready = StandInDialog.hasId(devHash);
        fire(ready ? AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY : AdUnitEventListener.EVENT_TYPE.AD_UNIT_LOAD_ERROR);
    }

    public static boolean isReady(AD_UNITS adUnit, AD_UNIT_TRIGGER trigger) {
        return ready;
    }

    public static void showInterstitial(Activity activity, AD_UNIT_TRIGGER trigger) {
        if (!ready) {
            fire(AdUnitEventListener.EVENT_TYPE.AD_UNIT_SHOW_ERROR);
            return;
        }
        ready = false;
        StandInDialog.show(activity, "MobileCore", "Close", new Runnable() {
            @Override
            public void run() {
                fire(AdUnitEventListener.EVENT_TYPE.AD_UNIT_DISMISSED);
            }
        }, null, null);
        fire(AdUnitEventListener.EVENT_TYPE.AD_UNIT_SHOW);
    }

    private static void fire(final AdUnitEventListener.EVENT_TYPE event) {
        StandInDialog.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdUnitEvent(AD_UNITS.INTERSTITIAL, event, AD_UNIT_TRIGGER.DEFAULT);
            }
        });
    }
}
