package com.controller.util;

/**
 * Names of the cache files that the stores keep in the config folder.
 */
public class ConfigIds {
    /**
     * These names are files on devices; renaming one leaves the old cache unread.
     */
    public static final String ADCONFIG = "adconfig";
    public static final String ADINFOR = "adinfor";
    public static final String ADLISTS = "adlists";
    /**
     * The splash config's cache file.
     */
    public static final String CACHE_FILE = "adsplashs";
}
