package ru.brirolor.scanner.camera;

import android.hardware.Camera;

/**
 * A camera focus mode, with its {@link Camera.Parameters} value.
 */
@SuppressWarnings("deprecation")
public enum CameraFocusMode {

    /** Focuses continuously, as fast as the camera can, for taking pictures. */
    ContinuousPicture(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

    private final String value;

    CameraFocusMode(String value) {
        this.value = value;
    }

    /** The value for {@link Camera.Parameters#setFocusMode(String)}. */
    public String getValue() {
        return value;
    }
}
