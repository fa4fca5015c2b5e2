/*
 * Integer constants: the expected length of a scanned device id and codes 0 to 4 for five setup
 * modes.
 */
package com.component.svara.utils;

public class PAX {

    public static final int CALIMA_ID_LENGTH = 8;

    public static final int MULTI_MODE = 0;
    public static final int DRAFT_SHUTTER = 1;
    public static final int WALL_SWITCH_EXTENDED_RUNTIME = 2;
    public static final int WALL_SWITCH_NO_EXTENDED_RUNTIME = 3;
    public static final int HEAT_DISTRIBUTION = 4;
}
