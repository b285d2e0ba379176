package com.controller.storage;

/**
 * Preference keys under which each store keeps the version of its cached data.
 */
public class PrefKeys {

    /**
     * These keys are stored on devices; renaming one makes the saved version read as the default.
     */
    public static String adConfigVersionKey() {
        return "version_adconfig";
    }

    public static String inforAdVersionKey() {
        return "version_adinfor";
    }

    public static String adListsVersionKey() {
        return "version_adlists";
    }

    /**
     * The splash config's version key.
     */
    public static String adSplashVersionKey() {
        return "version_adsplashs";
    }
}
