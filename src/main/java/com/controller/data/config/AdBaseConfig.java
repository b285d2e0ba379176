/*
 * Common settings for one ad placement, filled from parsed data: an active flag, a type string
 * resolved through AdType, a priority list of ad names, a show mode and the size of a leading main
 * group. The two size getters split the priority list into that main group and the remainder.
 */
package com.controller.data.config;

import com.controller.data.AdType;

public class AdBaseConfig {

    public static final String QUEUE = "Queue";
    public static final String RANDOM = "Random";
    public static final int MAIN_GROUP_DEFAULT = 2;
    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public AdBaseConfig() {
        testAbc();
    }

    /**
     * 1 active,
     * khac 1, khong active
     */

    public int isActive;


    public String adType;

    /**
     * mang ads
     */
    public String[] adsPrioty;

    public String showmode;

    /**
     * main group
     */
    public int maingroup;

    public int videocount = 1;

    public boolean isActive() {
        // Only the value 1 counts as active; 0, a missing field or any other number is inactive.
        return isActive == 1;
    }

    public AdType getAdConfigType() {
        return AdType.fromString(adType);
    }

    public int getSizeMainGroup() {
        if (adsPrioty != null) {
            // Example: 5 entries with maingroup 2 give 2, while maingroup 7 is capped to 5.
            return Math.min(maingroup, adsPrioty.length);
        } else {
            return 0;
        }
    }

    public int getSizeRevert() {
        if (adsPrioty != null) {
            // With 5 entries and maingroup 2 this gives 3; a maingroup larger than the list gives
            // 0 rather than a negative size.
            int size = adsPrioty.length - maingroup;
            return size >= 0 ? size : 0;

        } else {
            return 0;
        }
    }
}
