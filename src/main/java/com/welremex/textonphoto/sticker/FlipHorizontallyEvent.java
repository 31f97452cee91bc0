package com.welremex.textonphoto.sticker;

import android.graphics.PointF;
import android.view.MotionEvent;

/** Mirrors the current sticker left to right about its centre when the handle is released. */
public class FlipHorizontallyEvent implements StickerIconEvent {

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getCurrentSticker();
        PointF center = sticker.getMappedCenterPoint();
        // Scaling in view space about the mapped centre mirrors the sticker in place. The flag
        // only records the state.
        sticker.getMatrix().postScale(-1f, 1f, center.x, center.y);
        sticker.setFlipped(!sticker.isFlipped());
        stickerView.invalidate();
    }
}
