// Stand-in for the Google Play Services Vision library (com.google.android.gms:play-services-vision),
// which is not available to this build. It is written for the calls this app and its scanner
// library make, and holds only those members.
package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Finds items of type T in frames. Each frame given to {@link #receiveFrame(Frame)} is run through
 * {@link #detect(Frame)}, and what it found is handed to the processor as {@link Detections}, on the
 * calling thread.
 */
public abstract class Detector<T> {

    private final Object processorLock = new Object();
    private Processor<T> processor;

    /** Finds the items in one frame. The array is empty when nothing was found. */
    public abstract SparseArray<T> detect(Frame frame);

    /** Runs detection on the frame and hands the result, even an empty one, to the processor. */
    public void receiveFrame(Frame frame) {
        synchronized (processorLock) {
            SparseArray<T> items = detect(frame);
            if (processor != null) {
                processor.receiveDetections(new Detections<>(items));
            }
        }
    }

    public void setProcessor(Processor<T> processor) {
        synchronized (processorLock) {
            this.processor = processor;
        }
    }

    /** Releases the processor; no detections are handed on afterwards. */
    public void release() {
        synchronized (processorLock) {
            if (processor != null) {
                processor.release();
                processor = null;
            }
        }
    }

    /** The items found in one frame. */
    public static class Detections<T> {

        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }

    /** Receives the detections of each frame from a detector. */
    public interface Processor<T> {

        void receiveDetections(Detections<T> detections);

        /** Called when the detector is released. */
        void release();
    }
}
