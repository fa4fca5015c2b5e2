/*
 * Pairs a format string with a value and renders the value through String.format. setFormat must
 * be called before getFormattedString.
 */
package com.component.svara.acdeviceconnection.device;

public class BaseParam {
    private String mName;
    private String mFormat;
    private float mMultiplier;
    private Object mValue;

    public void setMultiplier(float multiplier) {
        mMultiplier = multiplier;
    }

    public void setFormat(String format) {
        mFormat = format;
    }

    public String getFormattedString() {
        return String.format(mFormat, mValue);
    }
}
