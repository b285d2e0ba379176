/*
 * Placement settings for inside ads; it adds nothing to the shared AdBaseConfig fields.
 */
package com.controller.data.config;

public class InsideAd extends AdBaseConfig {

    private void testAbc() {System.out.println("asdf123_-1360063293");}

    public InsideAd() {
        testAbc();
    }


}
