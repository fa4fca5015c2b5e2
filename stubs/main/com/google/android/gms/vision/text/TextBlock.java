/*
 * Stand-in for Google Play Services Vision's TextBlock (not served from a registry here): one piece of found text.
 */
package com.google.android.gms.vision.text;

public class TextBlock {

    private final String mValue;

    public TextBlock(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
