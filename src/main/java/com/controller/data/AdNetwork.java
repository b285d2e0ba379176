package com.controller.data;

/**
 * The networks that a config's adsPrioty names.
 */
public enum AdNetwork {
    ADMOB, FACEBOOK, MOBILECORE, STARTAPP, ADME;

    /**
     * The network of a name in any case, or null for a name that is none of them.
     */
    public static AdNetwork fromName(String name) {
        // A null name matches nothing and gives null, since equalsIgnoreCase(null) is false.
        for (AdNetwork network : values()) {
            if (network.name().equalsIgnoreCase(name)) {
                return network;
            }
        }
        return null;
    }
}
