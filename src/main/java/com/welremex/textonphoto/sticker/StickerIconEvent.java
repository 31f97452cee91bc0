package com.welremex.textonphoto.sticker;

import android.view.MotionEvent;

/** What a sticker handle does; StickerView hands it the whole gesture that starts on the handle. */
public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
