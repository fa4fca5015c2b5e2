/*
 * Stand-in for Google Play Services Vision's TextRecognizer (not served from a registry here).
 * No text recognition engine can run here; detections reach its processor through Detector.
 */
package com.google.android.gms.vision.text;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public class TextRecognizer extends Detector<TextBlock> {

    private TextRecognizer() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
