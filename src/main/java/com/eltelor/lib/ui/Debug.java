package com.eltelor.lib.ui;

/**
 * Build switches for each network and for analytics.
 */
public class Debug {
    /**
     * Compile-time constants are inlined into the code that reads them, so changing one needs a
     * full rebuild.
     */
    public static final boolean ENABLE_ADMOB = true;
    public static final boolean ENABLE_FB = true;
    public static final boolean ENABLE_MOBILECORE = true;
    public static final boolean ENABLE_STARTAPP = true;
    public static final boolean ENABLE_FLURRY = true;
}
