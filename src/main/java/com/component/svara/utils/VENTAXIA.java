/*
 * Holds one prefix string for a device identifier.
 */
package com.component.svara.utils;

public class VENTAXIA {
    public static final String MAGNA_ID_PREFIX = "va:ka:";
}
