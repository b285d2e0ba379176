package com.startapp.android.publish;

/**
 * Stand-in for StartApp's ad object (not the real SDK).
 */
public class Ad {
}
