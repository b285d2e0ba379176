/*
 * Serves house apps as an interstitial under the AdAdapterBase contract. loadAd loads the
 * promoted-app list and reports ready only if at least one app came. show takes the next app in
 * turn and shows it in an Install/Close dialog stretched to the whole window. Install counts as a
 * click, and any dismissal reports onDismissed.
 */
package com.eltelor.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.controller.data.config.AdList;
import com.controller.util.Logger;

/**
 * The house interstitial ("adme"): a full-screen dialog with the next promoted app.
 */
public class MeadAdapter extends AdAdapterBase {

    private final HouseAds houseAds;

    public MeadAdapter(Activity context, String appId, int id, String name) {
        super(context, appId, id, name);
        houseAds = new HouseAds(context);
    }

    @Override
    public void loadAd() {
        houseAds.load(new Runnable() {
            @Override
            public void run() {
                // The load callback runs even when the list is empty, so an empty list is treated
                // here as a failed load.
                if (houseAds.hasApp()) {
                    if (adListener != null) adListener.onReady();
                } else {
                    onLoadFailed();
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return houseAds.hasApp();
    }

    @Override
    public void show() {
        try {
            AdList app = houseAds.next();
            if (app == null) {
                if (adListener != null) adListener.onShowFailed();
                return;
            }
            // Install opens the store page and then reports the click; Close just dismisses, which
            // then reports onDismissed.
            AlertDialog dialog = houseAds.createDialog(app, new Runnable() {
                @Override
                public void run() {
                    if (adListener != null) adListener.onClicked();
                }
            }).setNegativeButton("Close", null).create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (adListener != null) adListener.onDismissed();
                }
            });
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // showCount and onShown follow only a dialog.show() that did not throw; an exception
            // skips both and is only logged.
            showCount++;
            if (adListener != null) adListener.onShown();
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }
}
