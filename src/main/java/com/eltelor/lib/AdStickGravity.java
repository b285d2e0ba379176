package com.eltelor.lib;

import android.view.Gravity;

/**
 * The corner of the game's screen where the stick icon stands.
 */
public enum AdStickGravity {
    TOP_LEFT(Gravity.TOP | Gravity.LEFT),
    TOP_RIGHT(Gravity.TOP | Gravity.RIGHT),
    BOTTOM_LEFT(Gravity.BOTTOM | Gravity.LEFT),
    BOTTOM_RIGHT(Gravity.BOTTOM | Gravity.RIGHT);

    /**
     * A Gravity bit mask, given as the FrameLayout.LayoutParams gravity in AdStick.show.
     */
    public final int gravity;

    AdStickGravity(int gravity) {
        this.gravity = gravity;
    }
}
