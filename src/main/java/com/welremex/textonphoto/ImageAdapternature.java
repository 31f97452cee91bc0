/*
 * Supplies ImageAdapter with the six images of the nature category.
 */
package com.welremex.textonphoto;

import android.content.Context;

public class ImageAdapternature extends ImageAdapter {
    /**
     * The array is static so the constructor can hand it to super before any instance field
     * exists; six entries give positions 0 to 5.
     */
    public static String[] images = new String[]{"https://dl.sticker-cdn.example/background/nature/1.jpg", "https://dl.sticker-cdn.example/background/nature/2.jpg", "https://dl.sticker-cdn.example/background/nature/3.jpg",
            "https://dl.sticker-cdn.example/background/nature/4.jpg", "https://dl.sticker-cdn.example/background/nature/5.jpg", "https://dl.sticker-cdn.example/background/nature/6.jpg"};

    public ImageAdapternature(Context c) {
        super(c, images);
    }
}
