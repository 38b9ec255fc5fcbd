package ru.brirolor.scanner.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface the camera draws its preview on. {@link ru.brirolor.scanner.ScanManager} hands its
 * holder to the camera once the surface is created.
 */
public class CameraPreview extends SurfaceView {

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
