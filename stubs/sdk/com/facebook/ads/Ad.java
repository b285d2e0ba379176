package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's ad type (not the real SDK).
 */
public interface Ad {
}
