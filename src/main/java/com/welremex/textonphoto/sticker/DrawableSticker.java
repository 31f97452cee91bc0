package com.welremex.textonphoto.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A sticker showing a drawable at its intrinsic size. */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        // mutate so that setting the alpha does not change other users of the same drawable
        this.drawable = drawable.mutate();
    }

    @Override
    public int getWidth() {
        int w = drawable.getIntrinsicWidth();
        // drawables without an intrinsic size (e.g. colours) fall back to their bounds
        return w > 0 ? w : Math.max(0, drawable.getBounds().width());
    }

    @Override
    public int getHeight() {
        int h = drawable.getIntrinsicHeight();
        return h > 0 ? h : Math.max(0, drawable.getBounds().height());
    }

    @Override
    public void draw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // save and restore keep this matrix from applying to stickers drawn later on the same
        // canvas.
        canvas.save();
        canvas.concat(getMatrix());
        // With no intrinsic size, w and h come from these same bounds, so the size does not
        // change.
        drawable.setBounds(0, 0, w, h);
        // The opacity range of 0 to 255 maps directly to the drawable's alpha.
        drawable.setAlpha(getOpacity());
        drawable.draw(canvas);
        canvas.restore();
    }
}
