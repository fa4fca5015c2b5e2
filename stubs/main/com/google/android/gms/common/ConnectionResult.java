/*
 * Stand-in for Google Play Services' ConnectionResult (not served from a registry here).
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
