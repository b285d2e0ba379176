package com.eltelor.lib;

/**
 * Receiver that a game may hand to a banner unit.
 */
public interface AdEventReceiver {
}
