/*
 * Selects whether AdFeature.show adds an Exit button (EXIT_AD) or not.
 */
package com.eltelor.lib;

public enum AdFeatureType {
    FEATURE_AD, EXIT_AD
}
