package com.controller.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the bundled settings file once per process: the config hosts of each kind of data, as a
 * comma-separated list of URLs, and the asset name of each bundled config.
 */
public class HostConfig {

    public static final String SETTINGS_FILE = "hosts.properties";

    /**
     * Shared by every instance and filled by the first constructor.
     */
    private static Properties settings;

    public HostConfig(Context context) {
        // Locks on the class, so concurrent first constructions read the file once.
        synchronized (HostConfig.class) {
            if (settings == null) {
                Properties loaded = new Properties();
                try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
                    loaded.load(in);
                } catch (Exception e) {
                    Logger.error("TAG", e.getMessage());
                }
                // Kept even after a failed read: the file is not read again in this process, and
                // every key then reads as absent.
                settings = loaded;
            }
        }
    }

    /**
     * An unknown key gives an empty list.
     */
    public String[] getHosts(String key) {
        String value = settings.getProperty(key, "").trim();
        // Commas and the spaces around them separate hosts: "a , b" gives ["a", "b"].
        return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
    }

    public String getPath(String key) {
        return settings.getProperty(key);
    }
}
