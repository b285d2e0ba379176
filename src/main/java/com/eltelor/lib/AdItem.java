package com.eltelor.lib;

/**
 * The ad that a video event is about: the network that served it.
 */
public class AdItem {
    /**
     * The network that served the ad.
     */
    public final String network;

    public AdItem(String network) {
        this.network = network;
    }
}
