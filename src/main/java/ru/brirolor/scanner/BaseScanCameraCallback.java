package ru.brirolor.scanner;

/**
 * Told by a {@link ScanManager} when the camera cannot be used. Both methods are called on the
 * main thread.
 */
public abstract class BaseScanCameraCallback {

    /** Opening or setting up the camera, or starting its preview, failed with the error. */
    public abstract void onStartFailed(Throwable error);

    /**
     * The camera permission was denied. It is permanently denied when the system will not ask the
     * user again ("Don't ask again"), so only the app's settings can grant it.
     */
    public abstract void onPermissionDenied(boolean permanently);
}
