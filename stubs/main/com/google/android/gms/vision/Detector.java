/*
 * Stand-in for Google Play Services Vision's Detector (not served from a registry here).
 * It holds the processor that detections are handed to; no recognition engine is behind it,
 * so it reports itself as not operational.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    private Processor<T> mProcessor;

    /**
     * Always false here; a real detector reports whether its engine is ready.
     */
    public boolean isOperational() {
        return false;
    }

    public void setProcessor(Processor<T> processor) {
        mProcessor = processor;
    }

    public void release() {
        if (mProcessor != null) {
            mProcessor.release();
            mProcessor = null;
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> mItems;

        public Detections(SparseArray<T> items) {
            mItems = items;
        }

        public SparseArray<T> getDetectedItems() {
            return mItems;
        }
    }
}
