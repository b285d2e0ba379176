package com.ironsource.mobilcore;

/**
 * Stand-in for MobileCore's ad unit event listener (not the real SDK).
 */
public interface AdUnitEventListener {

    enum EVENT_TYPE {
        AD_UNIT_INIT_FAILED, AD_UNIT_LOAD_ERROR, AD_UNIT_SHOW, AD_UNIT_DISMISSED, AD_UNIT_READY,
        AD_UNIT_SHOW_ERROR
    }

    void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE event_type, MobileCore.AD_UNIT_TRIGGER... ad_unit_triggers);
}
