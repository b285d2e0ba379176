package com.eltelor.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.controller.data.AdListsStore;
import com.controller.data.AdLoadCallback;
import com.controller.data.config.AdData;
import com.controller.data.config.AdList;
import com.controller.data.config.AdlistsData;
import com.controller.util.AdImageUtil;
import com.controller.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The promoted apps that the house units (MeadAdapter, AdBanner, AdStick, AdFeature) show: loads
 * AdListsStore's apps, hands them out in turn, and opens an app's store page.
 */
public class HouseAds {
    public static final int ICON_SIZE_DP = 64;

    private final Activity activity;
    /**
     * volatile because the load callback may write it off the main thread. Readers take one local
     * copy, so length and index refer to the same array.
     */
    private volatile AdList[] apps = new AdList[0];
    private int index;
    private AdList current;

    public HouseAds(Activity activity) {
        this.activity = activity;
    }

    /**
     * Loads the apps not installed on the device, then runs onLoaded (may be null) on the main
     * thread, whether any app came or not.
     */
    public void load(final Runnable onLoaded) {
        // This AdManager serves only to post onLoaded to the main thread.
        final AdManager manager = new AdManager();
        new AdListsStore(activity).loadData(new AdLoadCallback() {
            @Override
            public void onLoaded(AdData adData) {
                AdList[] list = ((AdlistsData) adData).adsLists;
                // A null list counts as no apps, so apps is never null.
                apps = list != null ? list : new AdList[0];
                done();
            }

            @Override
            public void onLoadFailed() {
                // A failed load keeps whatever apps an earlier load left and still runs onLoaded,
                // so callers check hasApp.
                done();
            }

            private void done() {
                if (onLoaded != null) manager.postToMain(onLoaded);
            }
        });
    }

    public boolean hasApp() {
        return apps.length > 0;
    }

    /**
     * The next app in turn, or null when none is loaded.
     */
    public AdList next() {
        AdList[] list = apps;
        if (list.length == 0) {
            return null;
        }
        // With 3 apps, calls hand out list[0], list[1], list[2], then list[0] again. After a
        // reload, index carries on against the new length.
        current = list[index++ % list.length];
        return current;
    }

    /**
     * A tap that opens the store page of the app that next() handed out last.
     */
    public View.OnClickListener storeOpener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads current at tap time, so after a refresh the tap opens the app now shown.
                // Before the first next() a tap does nothing.
                if (current != null) openStore(current.packageName);
            }
        };
    }

    public void openStore(String packageName) {
        try {
            // The market scheme needs a store app. Without one, startActivity throws
            // ActivityNotFoundException, which is logged here.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }

    public int dp(int value) {
        // Truncates toward zero. 64 dp gives 96 px at density 1.5 and 168 px at 2.625.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * An icon view of ICON_SIZE_DP with the bundled icon behind it.
     */
    public ImageView createIcon() {
        ImageView icon = new ImageView(activity);
        // The bundled icon is the background, so it stays visible until displayImage draws the
        // app's icon over it.
        icon.setBackgroundDrawable(AdImageUtil.createBackground(activity, AdImageUtil.ASSETS_SCHEME + "icon.png"));
        icon.setLayoutParams(new LinearLayout.LayoutParams(dp(ICON_SIZE_DP), dp(ICON_SIZE_DP)));
        return icon;
    }

    public void displayIcon(AdList app, ImageView icon) {
        try {
            ImageLoader.getInstance().displayImage(app.icon, icon);
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }

    /**
     * A dialog with the app's icon, title and description, and an Install button that opens its
     * store page and then runs onInstall (may be null).
     */
    public AlertDialog.Builder createDialog(final AdList app, final Runnable onInstall) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(dp(16), dp(16), dp(16), dp(16));
        ImageView icon = createIcon();
        displayIcon(app, icon);
        content.addView(icon);
        TextView description = new TextView(activity);
        description.setTextColor(Color.DKGRAY);
        description.setPadding(0, dp(8), 0, 0);
        // A null or empty description leaves an empty text line under the icon.
        description.setText(TextUtils.isEmpty(app.des) ? "" : app.des);
        content.addView(description);
        return new AlertDialog.Builder(activity)
                .setTitle(app.title)
                .setView(content)
                .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store opens first. onInstall runs even if opening failed, since
                        // openStore only logs its errors.
                        openStore(app.packageName);
                        if (onInstall != null) onInstall.run();
                    }
                });
    }
}
