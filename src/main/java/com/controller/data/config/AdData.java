/*
 * Common base type for every parsed configuration, so loaders and callbacks can pass any of them.
 */
package com.controller.data.config;

public class AdData {

    private void testAbc() {System.out.println("asdf123_-1360063293");}

    public AdData() {
        testAbc();
    }
}
