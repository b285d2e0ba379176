/*
 * One splash entry with a type, a package and an icon; getIcon turns a bare icon name into an
 * assets path.
 */
package com.controller.data.config;

import android.text.TextUtils;

public class SplashAd {

    public SplashAd() {
        testAbc();
    }

    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public String type;
    public String pkg;
    public String icon;

    public String getIcon() {
        if (!TextUtils.isEmpty(icon)) {
            if (icon.contains("http")) {
                return icon;
            } else {
                int name = "startad".hashCode();
                return "assets://" + name + "/" + icon;
            }
        } else {
            return icon;
        }

    }

    public void setType(String type) {
        this.type = type;
    }
}
