/*
 * Supplies ImageAdapter with the six images of the festival category.
 */
package com.welremex.textonphoto;

import android.content.Context;

public class ImageAdapterFestival extends ImageAdapter {
    /**
     * The array is static so the constructor can hand it to super before any instance field
     * exists; six entries give positions 0 to 5.
     */
    public static String[] images = new String[]{"https://dl.sticker-cdn.example/background/festival/1.jpg", "https://dl.sticker-cdn.example/background/festival/2.jpg", "https://dl.sticker-cdn.example/background/festival/3.jpg",
            "https://dl.sticker-cdn.example/background/festival/4.jpg", "https://dl.sticker-cdn.example/background/festival/5.jpg", "https://dl.sticker-cdn.example/background/festival/6.jpg"};

    public ImageAdapterFestival(Context c) {
        super(c, images);
    }
}
