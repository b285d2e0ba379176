/*
 * One promoted app entry in an ad list, holding its title, package name, icon, description and
 * promote value.
 */
package com.controller.data.config;

public class AdList {

    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public AdList() {
        testAbc();
    }

    public String title;
    public String packageName;
    public String icon;
    public String des;
    public String promote;
}
