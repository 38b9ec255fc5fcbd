package ru.brirolor.scanner.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan frame: a rectangle outline along the view's bounds. It turns green for a found code
 * ({@link #toggleSuccess()}) or red for an unknown one ({@link #toggleError()}), and back to white
 * after a short delay.
 */
public class CameraFocusView extends View {

    private static final int COLOR_NEUTRAL = Color.WHITE;
    private static final int COLOR_SUCCESS = 0xFF4CAF50;
    private static final int COLOR_ERROR = 0xFFF44336;
    private static final long RESET_DELAY_MS = 1000L;
    private static final float STROKE_WIDTH_DP = 3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable resetColor = () -> setFrameColor(COLOR_NEUTRAL);

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        paint.setColor(COLOR_NEUTRAL);
    }

    /** Shows that the scanned code was found. */
    public void toggleSuccess() {
        showColor(COLOR_SUCCESS);
    }

    /** Shows that the scanned code is unknown. */
    public void toggleError() {
        showColor(COLOR_ERROR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on its path, so the rectangle is inset by half of it to stay whole.
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(resetColor);
        paint.setColor(COLOR_NEUTRAL);
        super.onDetachedFromWindow();
    }

    private void showColor(int color) {
        removeCallbacks(resetColor);
        setFrameColor(color);
        postDelayed(resetColor, RESET_DELAY_MS);
    }

    private void setFrameColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
