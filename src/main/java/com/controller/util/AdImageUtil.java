/*
 * Static helpers for the SDK's private preferences, cached text files, JSON checks,
 * installed-package lookups and bundled images. They share no state beyond the one preferences
 * file.
 */
package com.controller.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class AdImageUtil {

    /**
     * Every getPrefInt and setPrefInt call goes to this one private preferences file.
     */
    public static final String PREFS_NAME = "eltelor_ads";
    public static final String ASSETS_SCHEME = "assets://";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getPrefInt(Context context, String key, int defValue) {
        // defValue comes back when the key was never set.
        return prefs(context).getInt(key, defValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        // apply writes to disk in the background, yet a getPrefInt right after it already sees the
        // new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * The file's text, or null when the file is missing.
     */
    public static String readFile(File file) throws Exception {
        if (file == null || !file.exists()) {
            return null;
        }
        return StreamUtils.readString(new FileInputStream(file));
    }

    /**
     * True for non-empty text that parses as one JSON object.
     */
    public static boolean isValid(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // The constructor throws for malformed text or for a JSON array, so "[1]" gives false.
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The drawable of a bundled image addressed "assets://name", or null when it can't be read.
     */
    public static Drawable createBackground(Context context, String path) {
        try (InputStream in = context.getAssets().open(path.replace(ASSETS_SCHEME, ""))) {
            return Drawable.createFromStream(in, path);
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage());
        }
        return null;
    }
}
