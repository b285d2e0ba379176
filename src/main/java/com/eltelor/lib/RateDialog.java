/*
 * Shows a three-button rating prompt and stores the player's answer in two integer preferences,
 * read and written through AdImageUtil. Rate sets KEY_RATED and opens this game's store page. No
 * thanks sets KEY_NEVER, and Later changes nothing. shouldShow reads only KEY_NEVER, and isRated
 * reads only KEY_RATED.
 */
package com.eltelor.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.controller.util.AdImageUtil;
import com.controller.util.Logger;

/**
 * Asks the player to rate the game. Rate opens the game's store page and, like No thanks, keeps
 * the dialog from coming again; Later only closes it.
 */
public class RateDialog {
    public static final String KEY_RATED = "rate_rated";
    public static final String KEY_NEVER = "rate_never";

    private final Activity activity;

    public RateDialog(Activity activity) {
        this.activity = activity;
    }

    public boolean isRated() {
        // An unset preference reads as 0, so a fresh install counts as not rated.
        return AdImageUtil.getPrefInt(activity, KEY_RATED, 0) == 1;
    }

    public boolean shouldShow() {
        return AdImageUtil.getPrefInt(activity, KEY_NEVER, 0) == 0;
    }

    /**
     * The delay is in milliseconds, and show runs on the main looper whatever thread calls this.
     */
    public void scheduleShow(long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, delay);
    }

    public void show() {
        try {
            // A delayed show may fire after the activity has begun finishing; in that case no
            // dialog is built on it.
            if (activity.isFinishing()) return;
            new AlertDialog.Builder(activity)
                    .setTitle("Rate this game")
                    .setMessage("If you enjoy playing, please take a moment to rate it.")
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The preference is written before the store intent, so it stays set
                            // even if no app can open the link.
                            AdImageUtil.setPrefInt(activity, KEY_RATED, 1);
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + activity.getPackageName())));
                            } catch (Exception e) {
                                Logger.error("TAG", e.getMessage(), e);
                            }
                        }
                    })
                    .setNeutralButton("Later", null)
                    .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AdImageUtil.setPrefInt(activity, KEY_NEVER, 1);
                        }
                    })
                    .show();
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }
}
