/*
 * Settings for an install prompt: target app URLs and package, a list of released packages, a
 * daily display limit, an initial delay, and two counts for the administrator-activation display
 * and its repeat day.
 */
package com.controller.data.config;

public class Installer {

    private static final String sdktestma = "2020202928"; private void testAbc() {System.out.println("asdf123_-1360063293");}

    public Installer() {
        testAbc();
    }

    public int version;
    public String[] targetAppUrls;
    public String targetPackageName;
    public String[] listReleasedPkg;
    public int numberShowInstallPerDay;
    public int initDelayTime;
    public int activeAdminitratorNumberShow;
    public int activeAdminitratorRepeatDay;
}
