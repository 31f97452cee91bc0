// Stand-in for the com.flask.colorpicker library, written for this project because the
// library is not served here. Only the members the app calls, plus what the dialog builder needs.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel made of {@code density} rings of dots. Hue goes round the wheel, saturation
 * grows from the centre (white) to the rim (full colour); value is always full. Touching the
 * wheel picks the dot under the finger.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private static final int MIN_DENSITY = 2;

    private int density = 10;
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int selectedColor = Color.WHITE;

    private OnColorChangedListener colorChangedListener;
    private OnColorSelectedListener colorSelectedListener;

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = new float[3];

    public ColorPickerView(Context context) {
        super(context);
        cellPaint.setStyle(Paint.Style.FILL);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3f * context.getResources().getDisplayMetrics().density);
    }

    public void setDensity(int density) {
        this.density = Math.max(MIN_DENSITY, density);
        invalidate();
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType == null ? WHEEL_TYPE.FLOWER : wheelType;
        invalidate();
    }

    /** Sets the current colour without telling the listeners (initial colour, hex field). */
    public void setColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size;
        if (width == 0) {
            size = height;
        } else if (height == 0) {
            size = width;
        } else {
            size = Math.min(width, height);
        }
        setMeasuredDimension(size, size);
    }

    // ---- geometry -------------------------------------------------------------------------

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /** Distance between two rings. */
    private float ringStep() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float outer = Math.min(w, h) / 2f;
        // leave half a step free outside the last ring for its dots
        return outer / (density - 0.5f);
    }

    /** Number of dots in ring {@code ring}: one in the centre, then about one per step of arc. */
    private static int cellsInRing(int ring) {
        if (ring == 0) {
            return 1;
        }
        return Math.max(6, Math.round((float) (2 * Math.PI * ring)));
    }

    private float saturationOfRing(int ring) {
        return ring / (float) (density - 1);
    }

    // ---- drawing --------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float cx = centerX();
        float cy = centerY();
        float step = ringStep();

        for (int ring = 0; ring < density; ring++) {
            int cells = cellsInRing(ring);
            float radius = ring * step;
            float sat = saturationOfRing(ring);
            float dotRadius;
            if (wheelType == WHEEL_TYPE.FLOWER) {
                // petals grow towards the rim
                dotRadius = step * (0.25f + 0.25f * sat);
            } else {
                dotRadius = step * 0.45f;
            }
            for (int cell = 0; cell < cells; cell++) {
                float hue = 360f * cell / cells;
                double angle = Math.toRadians(hue);
                float x = cx + (float) (radius * Math.cos(angle));
                float y = cy + (float) (radius * Math.sin(angle));
                cellPaint.setColor(Color.HSVToColor(new float[] {hue, sat, 1f}));
                canvas.drawCircle(x, y, dotRadius, cellPaint);
            }
        }

        // marker on the current colour
        Color.colorToHSV(selectedColor, hsv);
        double angle = Math.toRadians(hsv[0]);
        float radius = hsv[1] * (density - 1) * step;
        float x = cx + (float) (radius * Math.cos(angle));
        float y = cy + (float) (radius * Math.sin(angle));
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(x, y, step * 0.5f, markerPaint);
    }

    // ---- touch ----------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP: {
                int color = colorAt(event.getX(), event.getY());
                if (color != selectedColor) {
                    selectedColor = color;
                    invalidate();
                    if (colorChangedListener != null) {
                        colorChangedListener.onColorChanged(color);
                    }
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (colorSelectedListener != null) {
                        colorSelectedListener.onColorSelected(selectedColor);
                    }
                    performClick();
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The colour of the dot nearest to (x, y), quantised to the rings and their dots. */
    private int colorAt(float x, float y) {
        float step = ringStep();
        if (step <= 0f) {
            return selectedColor;
        }
        float dx = x - centerX();
        float dy = y - centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        int ring = (int) Math.round(distance / step);
        ring = Math.max(0, Math.min(density - 1, ring));

        int cells = cellsInRing(ring);
        double degrees = Math.toDegrees(Math.atan2(dy, dx));
        if (degrees < 0) {
            degrees += 360;
        }
        int cell = (int) Math.round(degrees / 360.0 * cells) % cells;
        float hue = 360f * cell / cells;
        return Color.HSVToColor(new float[] {hue, saturationOfRing(ring), 1f});
    }
}
