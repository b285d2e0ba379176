/*
 * Wraps HouseAds: load fills it, and isLoaded asks whether it holds an app. show takes the next
 * app and shows its dialog with Close, adding an Exit button for the exit variant.
 */
package com.eltelor.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.controller.data.config.AdList;
import com.controller.data.config.InsideAd;
import com.eltelor.lib.ui.ConfigAds;

/**
 * The feature (native) unit: a dialog with the next promoted app, for a pause or, with an Exit
 * button, when the game closes.
 */
public class AdFeature {

    private final Activity activity;
    private final HouseAds houseAds;

    public AdFeature(Activity activity, ConfigAds configAds, InsideAd config) {
        this.activity = activity;
        houseAds = new HouseAds(activity);
    }

    public void load() {
        // No listener is passed for the load.
        houseAds.load(null);
    }

    public boolean isLoaded() {
        return houseAds.hasApp();
    }

    public void show(AdFeatureType featureType) {
        AdList app = houseAds.next();
        // With no app to promote, nothing is shown.
        if (app == null) {
            return;
        }
        AlertDialog.Builder builder = houseAds.createDialog(app, null).setNegativeButton("Close", null);
        if (featureType == AdFeatureType.EXIT_AD) {
            // Only the exit variant gets Exit, which finishes the Activity; Close just dismisses
            // the dialog.
            builder.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exit();
                }
            });
        }
        builder.show();
    }

    public void exit() {
        // Finishes only the Activity given to the constructor.
        activity.finish();
    }
}
