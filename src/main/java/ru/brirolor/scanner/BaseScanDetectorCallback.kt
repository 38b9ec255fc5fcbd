package ru.brirolor.scanner

import android.app.Activity
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode

/**
 * Receives the barcodes a [ScanManager] finds, on the UI thread of [activity].
 */
abstract class BaseScanDetectorCallback(private val activity: Activity) {

    /** Called with the barcodes found in one frame; there is at least one. */
    abstract fun onDetect(detections: Detector.Detections<Barcode>)

    /**
     * Calls [onDetect] on the UI thread: right away when called on it, or else posted to it.
     */
    internal fun deliver(detections: Detector.Detections<Barcode>) {
        activity.runOnUiThread { onDetect(detections) }
    }
}
