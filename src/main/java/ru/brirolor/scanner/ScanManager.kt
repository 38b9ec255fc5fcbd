@file:Suppress("DEPRECATION") // android.hardware.Camera, which works on every API level of the app.

package ru.brirolor.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import ru.brirolor.scanner.camera.CameraPreview
import java.nio.ByteBuffer

/**
 * Runs the barcode scanner of [fragment]: asks for the camera permission, shows the back camera's
 * preview on the [CameraPreview] and hands every preview frame to a [BarcodeDetector] looking for
 * the formats of [config]. Frames with at least one barcode go to the [BaseScanDetectorCallback];
 * a camera that cannot be started and a denied permission are told to the [BaseScanCameraCallback].
 *
 * All calls are made on the main thread. The camera is opened there, so its preview frames arrive
 * and are decoded there too.
 */
class ScanManager(private val config: ScanConfig, private val fragment: Fragment) {

    companion object {
        private const val CAMERA_PERMISSION_REQUEST_CODE = 4201
        private const val START_DELAY_MS = 300L
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val startCameraRunnable = Runnable {
        if (isCameraPermissionGranted()) {
            startCamera()
        }
    }

    private var cameraPreview: CameraPreview? = null
    private var cameraCallback: BaseScanCameraCallback? = null
    private var detectorCallback: BaseScanDetectorCallback? = null
    private var detector: BarcodeDetector? = null

    /**
     * The open camera, or null. Tests of this module read it to feed preview frames through
     * Robolectric's ShadowCamera.
     */
    internal var camera: Camera? = null
        private set

    /** Whether the preview's surface exists, so the camera can draw on it. */
    private var isSurfaceReady = false

    /** The camera's preview can only start once the surface exists, and must stop when it goes. */
    private val surfaceCallback = object : SurfaceHolder.Callback {

        override fun surfaceCreated(holder: SurfaceHolder) {
            isSurfaceReady = true
            camera?.let { showPreview(it) }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            isSurfaceReady = false
            camera?.stopPreview()
        }
    }

    /** Asks for the camera permission when it is not granted yet, or else starts the camera. */
    fun requestCameraPermissions() {
        if (isCameraPermissionGranted()) {
            startCamera()
        } else {
            fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
        }
    }

    /**
     * Handles the answer to [requestCameraPermissions]; other request codes are ignored, and so is
     * a cancelled request (no results).
     */
    fun handleCameraPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode != CAMERA_PERMISSION_REQUEST_CODE || grantResults.isEmpty()) {
            return
        }
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            startCamera()
        } else {
            // The system shows no rationale once the user chose not to be asked again.
            val permanently = !fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
            cameraCallback?.onPermissionDenied(permanently)
        }
    }

    fun setCameraPreview(preview: CameraPreview) {
        cameraPreview?.holder?.removeCallback(surfaceCallback)
        cameraPreview = preview
        preview.holder.addCallback(surfaceCallback)
        isSurfaceReady = preview.holder.surface?.isValid == true
    }

    fun setCameraCallback(callback: BaseScanCameraCallback) {
        cameraCallback = callback
    }

    fun setDetectorCallback(callback: BaseScanDetectorCallback) {
        detectorCallback = callback
    }

    /** Starts the camera after a short delay, if the permission is granted by then. */
    fun startScannerDelayed() {
        mainHandler.removeCallbacks(startCameraRunnable)
        mainHandler.postDelayed(startCameraRunnable, START_DELAY_MS)
    }

    /** Stops the preview and releases the camera, so other apps can use it. */
    fun stopScanner() {
        mainHandler.removeCallbacks(startCameraRunnable)
        releaseCamera()
    }

    /** Stops the scanner for good: releases the camera and the detector, and drops the callbacks. */
    fun releaseScanner() {
        stopScanner()
        detector?.release()
        detector = null
        cameraPreview?.holder?.removeCallback(surfaceCallback)
        cameraPreview = null
        cameraCallback = null
        detectorCallback = null
    }

    /**
     * Opens the back camera, sets it up and hands its preview frames to the detector. The preview
     * is shown now when the surface exists, or else once it is created. Does nothing while the
     * camera is open.
     */
    private fun startCamera() {
        if (camera != null) {
            return
        }
        try {
            checkNotNull(cameraPreview) { "No camera preview is set" }
            val camera = Camera.open() ?: throw IllegalStateException("The device has no back-facing camera")
            this.camera = camera
            val parameters = camera.parameters
            config.cameraFocusMode?.value?.let { focusMode ->
                if (parameters.supportedFocusModes?.contains(focusMode) == true) {
                    parameters.focusMode = focusMode
                    camera.parameters = parameters
                }
            }
            backCameraDisplayOrientation()?.let { camera.setDisplayOrientation(it) }

            // Preview frames are NV21, the camera's default preview format.
            val previewSize = parameters.previewSize
            val width = previewSize.width
            val height = previewSize.height
            val detector = detector ?: createDetector().also { detector = it }
            camera.setPreviewCallback { data, _ ->
                if (data != null) {
                    detector.receiveFrame(
                        Frame.Builder().setImageData(ByteBuffer.wrap(data), width, height, ImageFormat.NV21).build()
                    )
                }
            }
            if (isSurfaceReady) {
                showPreview(camera)
            }
        } catch (error: Exception) {
            failStart(error)
        }
    }

    private fun showPreview(camera: Camera) {
        try {
            camera.setPreviewDisplay(checkNotNull(cameraPreview) { "No camera preview is set" }.holder)
            camera.startPreview()
        } catch (error: Exception) {
            failStart(error)
        }
    }

    private fun failStart(error: Throwable) {
        releaseCamera()
        cameraCallback?.onStartFailed(error)
    }

    private fun releaseCamera() {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    private fun createDetector(): BarcodeDetector {
        return BarcodeDetector.Builder(fragment.requireContext())
            .setBarcodeFormats(config.barcodeFormats)
            .build()
            .apply {
                setProcessor(object : Detector.Processor<Barcode> {
                    override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                        if (detections.detectedItems.size() > 0) {
                            detectorCallback?.deliver(detections)
                        }
                    }

                    override fun release() = Unit
                })
            }
    }

    /**
     * The rotation that shows the back camera's preview upright on the current display, or null
     * when the device reports no back camera (as under Robolectric unless a test adds one).
     */
    private fun backCameraDisplayOrientation(): Int? {
        val info = Camera.CameraInfo()
        // any() stops at the first back camera, the one Camera.open() opens, so info keeps its values.
        val found = (0 until Camera.getNumberOfCameras()).any { id ->
            Camera.getCameraInfo(id, info)
            info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
        }
        if (!found) {
            return null
        }
        val displayDegrees = when (fragment.requireActivity().windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        return (info.orientation - displayDegrees + 360) % 360
    }

    private fun isCameraPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
    }
}
