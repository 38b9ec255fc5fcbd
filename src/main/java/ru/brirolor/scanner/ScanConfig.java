package ru.brirolor.scanner;

import ru.brirolor.scanner.camera.CameraFocusMode;

/**
 * What a {@link ScanManager} scans for and how it sets up the camera.
 */
public class ScanConfig {

    private final int barcodeFormats;
    private final CameraFocusMode cameraFocusMode;

    private ScanConfig(int barcodeFormats, CameraFocusMode cameraFocusMode) {
        this.barcodeFormats = barcodeFormats;
        this.cameraFocusMode = cameraFocusMode;
    }

    /** Format constants of gms Barcode OR-ed together; 0 means every format. */
    public int getBarcodeFormats() {
        return barcodeFormats;
    }

    /** The focus mode to set on the camera, or null to keep the camera's own. */
    public CameraFocusMode getCameraFocusMode() {
        return cameraFocusMode;
    }

    public static class Builder {

        private int barcodeFormats;
        private CameraFocusMode cameraFocusMode;

        public Builder setBarcodeFormats(int barcodeFormats) {
            this.barcodeFormats = barcodeFormats;
            return this;
        }

        public Builder setCameraFocusMode(CameraFocusMode cameraFocusMode) {
            this.cameraFocusMode = cameraFocusMode;
            return this;
        }

        public ScanConfig build() {
            return new ScanConfig(barcodeFormats, cameraFocusMode);
        }
    }
}
