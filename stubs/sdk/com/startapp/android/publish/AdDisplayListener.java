package com.startapp.android.publish;

/**
 * Stand-in for StartApp's display listener (not the real SDK).
 */
public interface AdDisplayListener {
    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
