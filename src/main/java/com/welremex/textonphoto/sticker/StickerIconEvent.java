package com.welremex.textonphoto.sticker;

import android.view.MotionEvent;

/**
 * What a sticker handle does; StickerView hands it the whole gesture that starts on the handle.
 * A handle that acts only when released leaves the down and move calls empty.
 */
public interface StickerIconEvent {

    /**
     * These default to no-ops, so a handle that acts only on release implements just onActionUp.
     */
    default void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    default void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    /**
     * Called only when the gesture began on this handle. It is not called on ACTION_CANCEL.
     */
    void onActionUp(StickerView stickerView, MotionEvent event);
}
