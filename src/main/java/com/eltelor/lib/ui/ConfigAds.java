/*
 * Holds a game's ad settings in two stages: a mutable Builder with per-network ids and switches,
 * and the ConfigAds fields that ad units read. reBuilder copies a builder's values across and
 * keeps the builder for setinidefaut, which reads its native id and switch from it. For the admob
 * and facebook networks only the interstitial id and switch are copied; the banner and native
 * values stay on the builder. Calling initDefault after setting the ids and before the disable
 * methods decides which network formats end up on.
 */
package com.eltelor.lib.ui;

import android.text.TextUtils;

/**
 * The game's ad settings: its name, which formats it wants, and the network ids that AdSDK fills
 * in from the bundled or downloaded ids.
 */
public class ConfigAds {

    public static class Builder {
        public String name;

        /**
         * The four format switches start on; the per-network switches below start false until
         * initDefault sets them.
         */
        public boolean interstitialEnabled = true;
        public boolean bannerEnabled = true;
        public boolean videoEnabled = true;
        public boolean stickEnabled = true;

        public String testDeviceId;
        public String admobBannerId;
        public String admobInterstitialId;
        public String fbBannerId;
        public String fbInterstitialId;
        public String fbNativeId;
        public String startAppId;
        public String mobileCoreDevHash;
        public String unityAppId;
        public String adcolonyAppId;
        public String adcolonyZoneId;
        public String flurryAppId;

        public boolean admobInterstitialEnabled;
        public boolean fbBannerEnabled;
        public boolean fbInterstitialEnabled;
        public boolean fbNativeEnabled;
        public boolean startAppBannerEnabled;
        public boolean startAppInterstitialEnabled;
        public boolean mobileCoreEnabled;

        public Builder(String name) {
            this.name = name;
        }

        /**
         * Turns each network format on where its id is given, and off where it is not.
         */
        public Builder initDefault() {
            // An id that is null or empty turns its format off; for example, a null fbBannerId
            // gives fbBannerEnabled false.
            admobInterstitialEnabled = !TextUtils.isEmpty(admobInterstitialId);
            fbBannerEnabled = !TextUtils.isEmpty(fbBannerId);
            fbInterstitialEnabled = !TextUtils.isEmpty(fbInterstitialId);
            fbNativeEnabled = !TextUtils.isEmpty(fbNativeId);
            // The single startAppId drives both the banner switch and the interstitial switch.
            startAppBannerEnabled = !TextUtils.isEmpty(startAppId);
            startAppInterstitialEnabled = !TextUtils.isEmpty(startAppId);
            mobileCoreEnabled = !TextUtils.isEmpty(mobileCoreDevHash);
            return this;
        }

        /**
         * A disable call made before initDefault does not last, because initDefault recomputes the
         * switch from the id.
         */
        public Builder disableBannerFaceBook() {
            fbBannerEnabled = false;
            return this;
        }

        public Builder disableInterstitialFaceBook() {
            fbInterstitialEnabled = false;
            return this;
        }

        public Builder disableNativeFaceBook() {
            fbNativeEnabled = false;
            return this;
        }
    }

    /**
     * Every constructor call sets this through reBuilder, so setinidefaut can read the native
     * values from it.
     */
    Builder builder;

    public String name;
    public boolean interstitialEnabled;
    public boolean bannerEnabled;
    public boolean videoEnabled;
    public boolean stickEnabled;

    public boolean admobEnabled;
    public String admobId;
    public boolean facebookEnabled;
    public String facebookId;
    public boolean mobileCoreEnabled;
    public String mobileCoreDevHash;
    public boolean startAppInterstitialEnabled;
    public boolean startAppBannerEnabled;
    public String startAppId;
    public String unityAppId;
    public String flurryAppId;

    /**
     * One line naming the ids and switches in force, written by setinidefaut.
     */
    public String adsInfo;

    public ConfigAds(Builder builder) {
        reBuilder(builder);
    }

    /**
     * Keeps the builder and copies its settings into the fields that the units read.
     */
    public void reBuilder(Builder builder) {
        // Values are copied at call time; later changes to the builder reach these fields only
        // when reBuilder runs again.
        this.builder = builder;
        name = builder.name;
        interstitialEnabled = builder.interstitialEnabled;
        bannerEnabled = builder.bannerEnabled;
        videoEnabled = builder.videoEnabled;
        stickEnabled = builder.stickEnabled;
        admobEnabled = builder.admobInterstitialEnabled;
        admobId = builder.admobInterstitialId;
        facebookEnabled = builder.fbInterstitialEnabled;
        facebookId = builder.fbInterstitialId;
        mobileCoreEnabled = builder.mobileCoreEnabled;
        mobileCoreDevHash = builder.mobileCoreDevHash;
        startAppInterstitialEnabled = builder.startAppInterstitialEnabled;
        startAppBannerEnabled = builder.startAppBannerEnabled;
        startAppId = builder.startAppId;
        unityAppId = builder.unityAppId;
        flurryAppId = builder.flurryAppId;
    }

    public void setinidefaut() {
        // adsInfo is built from the current field values; for example, with admobId null and
        // admobEnabled false the line holds "admob=null off", and with only interstitial and video
        // on it ends "formats=IV".
        adsInfo = "name=" + name
                + " admob=" + admobId + (admobEnabled ? " on" : " off")
                + " facebook=" + facebookId + (facebookEnabled ? " on" : " off")
                + " facebookNative=" + builder.fbNativeId + (builder.fbNativeEnabled ? " on" : " off")
                + " mobilecore=" + mobileCoreDevHash + (mobileCoreEnabled ? " on" : " off")
                + " startapp=" + startAppId + (startAppInterstitialEnabled ? " on" : " off")
                + " unity=" + unityAppId + " flurry=" + flurryAppId
                + " formats=" + (interstitialEnabled ? "I" : "") + (bannerEnabled ? "B" : "")
                + (videoEnabled ? "V" : "") + (stickEnabled ? "S" : "");
    }
}
