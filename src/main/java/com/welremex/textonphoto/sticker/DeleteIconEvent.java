package com.welremex.textonphoto.sticker;

import android.view.MotionEvent;

/** Removes the current sticker when the handle is released. */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Acts on whichever sticker is current when the finger lifts.
        stickerView.removeCurrentSticker();
    }
}
