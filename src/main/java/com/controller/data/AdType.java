package com.controller.data;

/**
 * The kinds of inside ad unit that a config's adType names.
 */
public enum AdType {
    INTERISTIAL, BANNER, VIDEO, STICK, MORE, NATIVE;

    /**
     * The type of a name in any case, or null for a name that is none of them.
     */
    public static AdType fromString(String adType) {
        // A null name matches nothing and gives null, since equalsIgnoreCase(null) is false.
        for (AdType type : values()) {
            if (type.name().equalsIgnoreCase(adType)) {
                return type;
            }
        }
        return null;
    }
}
