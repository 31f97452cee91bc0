package com.welremex.textonphoto.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * A round handle drawn at one corner of the current sticker. Its centre (x, y) is set by
 * StickerView each time it lays the icons out on the sticker's transformed bounds.
 */
public class BitmapStickerIcon {

    /**
     * These are the gravity values. StickerView places an icon with any other value at LEFT_TOP.
     */
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    /** Radius in px, for both drawing and hit testing. */
    private static final float DEFAULT_RADIUS = 30f;

    private final Drawable drawable;
    private final int gravity;
    /**
     * This must be set before the icon receives a touch, because the action methods call it
     * directly.
     */
    private StickerIconEvent iconEvent;
    /**
     * The centre, in view pixels. It stays 0 until StickerView lays the icons out.
     */
    private float x;
    private float y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    /** True if (px, py) is within the radius of the icon's centre (edge included). */
    public boolean contains(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        // Squared distances avoid a square root. For example, a point 21 px right and 21 px down
        // is inside, because 882 <= 900.
        return dx * dx + dy * dy <= DEFAULT_RADIUS * DEFAULT_RADIUS;
    }

    /** Draws the drawable in the square around the centre. */
    public void draw(Canvas canvas) {
        // The bounds are rounded to whole pixels. The square is always 60 px wide, so a non-square
        // drawable is stretched to fit it.
        drawable.setBounds(Math.round(x - DEFAULT_RADIUS), Math.round(y - DEFAULT_RADIUS),
                Math.round(x + DEFAULT_RADIUS), Math.round(y + DEFAULT_RADIUS));
        drawable.draw(canvas);
    }

    public void onActionDown(StickerView stickerView, MotionEvent event) {
        iconEvent.onActionDown(stickerView, event);
    }

    public void onActionMove(StickerView stickerView, MotionEvent event) {
        iconEvent.onActionMove(stickerView, event);
    }

    public void onActionUp(StickerView stickerView, MotionEvent event) {
        iconEvent.onActionUp(stickerView, event);
    }
}
