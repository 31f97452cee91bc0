/*
 * Supplies ImageAdapter with the six images of the color category.
 */
package com.welremex.textonphoto;

import android.content.Context;

public class ImageAdapterColor extends ImageAdapter {
    /**
     * The array is static so the constructor can hand it to super before any instance field
     * exists; six entries give positions 0 to 5.
     */
    public static String[] images = new String[]{"https://dl.sticker-cdn.example/background/color/1.jpg", "https://dl.sticker-cdn.example/background/color/2.jpg", "https://dl.sticker-cdn.example/background/color/3.jpg",
            "https://dl.sticker-cdn.example/background/color/4.jpg", "https://dl.sticker-cdn.example/background/color/5.jpg", "https://dl.sticker-cdn.example/background/color/6.jpg"};

    public ImageAdapterColor(Context c) {
        super(c, images);
    }
}
