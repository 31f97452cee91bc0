package com.welremex.textonphoto.sticker;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Scales the current sticker about its centre while the handle is dragged: the scale is the
 * finger's distance from the centre divided by that distance at the down event.
 */
public class ZoomIconEvent implements StickerIconEvent {

    // below this distance (px) the scale would be meaningless or degenerate
    private static final float MIN_DISTANCE = 1f;

    private final Matrix downMatrix = new Matrix();
    private final PointF center = new PointF();
    private float downDistance;
    private Sticker sticker;

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        // The sticker and its centre are fixed at the down event, so every move scales about the
        // point where the centre was then.
        sticker = stickerView.getCurrentSticker();
        downMatrix.set(sticker.getMatrix());
        PointF c = sticker.getMappedCenterPoint();
        center.set(c.x, c.y);
        downDistance = distance(event.getX(), event.getY());
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        // A down within 1 px of the centre would divide by nearly zero, so the whole gesture then
        // does nothing.
        if (downDistance < MIN_DISTANCE) {
            return;
        }
        float d = distance(event.getX(), event.getY());
        if (d < MIN_DISTANCE) {
            return;
        }
        // For example, a down 100 px from the centre and a finger now 150 px away give 1.5 times
        // the size at the down event.
        float scale = d / downDistance;
        Matrix m = new Matrix(downMatrix);
        // The scale is applied to a copy of the down matrix, so each move sets the total scale
        // instead of compounding it.
        m.postScale(scale, scale, center.x, center.y);
        sticker.setMatrix(m);
        stickerView.invalidate();
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        sticker = null;
    }

    private float distance(float x, float y) {
        float dx = x - center.x;
        float dy = y - center.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
