/*
 * Processes text blocks from a vision detector. Each non-null block has its spaces removed and is
 * checked for digits only and a length near the expected device id length. A match is posted as a
 * ScannedCodeEvent on the default EventBus. Several blocks in one detection can each post an
 * event.
 */
package com.component.svara.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.component.svara.events.ScannedCodeEvent;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.selvitia.utils.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class OcrDetectorProcessor implements Detector.Processor<TextBlock> {
    private static final String TAG = LogUtils.makeLogTag(OcrDetectorProcessor.class);

    /**
     * With an id length of 8, lengths 6 through 9 are accepted: at least 6 and below 10.
     */
    private static final int RECOGNIZED_DIGITS_DIFF_ERROR = 2;

    private String mResult = "";

    @Override
    public void receiveDetections(Detector.Detections<TextBlock> detections) {
        final SparseArray<TextBlock> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); ++i) {
            TextBlock item = items.valueAt(i);
            if (item != null && item.getValue() != null) {
                processDetectedText(item.getValue());
            }
        }
    }

    private void processDetectedText(String result) {
        LogUtils.LOGI(TAG, "Text detected! " + result);

        // Only space characters are removed; mResult keeps just the last block processed.
        mResult = result.replace(" ", "").trim();

        // An empty result passes the digit test but fails the length bound.
        if (TextUtils.isDigitsOnly(mResult) && mResult.length() >= PAX.CALIMA_ID_LENGTH - RECOGNIZED_DIGITS_DIFF_ERROR
                && mResult.length() < PAX.CALIMA_ID_LENGTH + RECOGNIZED_DIGITS_DIFF_ERROR) {
            EventBus.getDefault().post(new ScannedCodeEvent(mResult));
        }
    }

    @Override
    public void release() {
        mResult = null;
    }
}
