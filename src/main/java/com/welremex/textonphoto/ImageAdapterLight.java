/*
 * Supplies ImageAdapter with the six images of the light category.
 */
package com.welremex.textonphoto;

import android.content.Context;

public class ImageAdapterLight extends ImageAdapter {
    /**
     * The array is static so the constructor can hand it to super before any instance field
     * exists; six entries give positions 0 to 5.
     */
    public static String[] images = new String[]{"https://dl.sticker-cdn.example/background/light/1.jpg", "https://dl.sticker-cdn.example/background/light/2.jpg", "https://dl.sticker-cdn.example/background/light/3.jpg",
            "https://dl.sticker-cdn.example/background/light/4.jpg", "https://dl.sticker-cdn.example/background/light/5.jpg", "https://dl.sticker-cdn.example/background/light/6.jpg"};

    public ImageAdapterLight(Context c) {
        super(c, images);
    }
}
