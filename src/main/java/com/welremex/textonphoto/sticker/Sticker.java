package com.welremex.textonphoto.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Base class of everything StickerView can show. A sticker has an intrinsic size
 * (getWidth/getHeight) and is placed on the view by its matrix, which maps the sticker's
 * own rectangle (0, 0, width, height) to view coordinates.
 */
public abstract class Sticker {

    /**
     * getMatrix returns this live instance, so callers that post transforms on it change the
     * sticker directly.
     */
    private final Matrix matrix = new Matrix();
    private boolean flipped;
    // Alpha 0 (transparent) to 255 (opaque).
    private int opacity = 255;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker in view coordinates (under its matrix and opacity). */
    public abstract void draw(Canvas canvas);

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix m) {
        // The values are copied, so the caller may go on changing or reusing m.
        matrix.set(m);
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        // Values are clamped: 300 becomes 255 and -5 becomes 0.
        this.opacity = Math.max(0, Math.min(255, opacity));
    }

    /** The four corners in view coordinates: left-top, right-top, left-bottom, right-bottom (x, y pairs). */
    private float[] getMappedCorners() {
        float w = getWidth();
        float h = getHeight();
        float[] pts = new float[] {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(pts);
        return pts;
    }

    /** The axis-aligned bounding box of the transformed sticker, in view coordinates. */
    public RectF getMappedBound() {
        float[] pts = getMappedCorners();
        // The box starts from the first corner rather than an empty rect, so the origin is never
        // included unless a corner lies there.
        RectF r = new RectF(pts[0], pts[1], pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            r.left = Math.min(r.left, pts[i]);
            r.right = Math.max(r.right, pts[i]);
            r.top = Math.min(r.top, pts[i + 1]);
            r.bottom = Math.max(r.bottom, pts[i + 1]);
        }
        return r;
    }

    /** The sticker's centre in view coordinates. */
    public PointF getMappedCenterPoint() {
        // The middle of the untransformed rectangle is mapped through the matrix, so the centre
        // follows translation, scale, rotation and flips.
        float[] pts = new float[] {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    /** True if view point (x, y) falls inside the sticker, tested through the inverted matrix. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A singular matrix, such as one with a scale of 0, has no inverse, so such a sticker is
        // never hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pts = new float[] {x, y};
        inverse.mapPoints(pts);
        // Points on an edge count as inside.
        return pts[0] >= 0 && pts[0] <= getWidth() && pts[1] >= 0 && pts[1] <= getHeight();
    }
}
