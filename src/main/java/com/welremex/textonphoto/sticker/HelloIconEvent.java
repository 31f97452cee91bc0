package com.welremex.textonphoto.sticker;

import android.view.MotionEvent;

/**
 * The opacity handle. Each tap lowers the current sticker's opacity by a quarter
 * (255, 191, 127, 63) and a tap at the lowest step makes it opaque again.
 */
public class HelloIconEvent implements StickerIconEvent {

    private static final int STEP = 64;

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getCurrentSticker();
        // From 255, the steps are 191, 127, 63, and then -1 becomes 255. An off-step value such as
        // 100 gives 36, then 255.
        int opacity = sticker.getOpacity() - STEP;
        // below the lowest step (63) it wraps back to opaque
        sticker.setOpacity(opacity < 0 ? 255 : opacity);
        stickerView.invalidate();
    }
}
