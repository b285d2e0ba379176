package com.eltelor.lib;

import android.app.Activity;

/**
 * Base of the units that live on the game's Activity; lifecycle calls do nothing unless a unit
 * needs them.
 */
public abstract class AdComponent {
    /**
     * Subclasses set it; this base never assigns it.
     */
    protected Activity activity;

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
