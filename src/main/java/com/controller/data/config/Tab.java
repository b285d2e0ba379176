package com.controller.data.config;

/**
 * One tab of the more-games screen: its title and its layout, "GridView" or "ListView".
 */
public class Tab {

    public String name;
    public String layout;

    /**
     * The layout is kept as given; nothing here checks it is one of the two names.
     */
    public Tab(String name, String layout) {
        this.name = name;
        this.layout = layout;
    }
}
