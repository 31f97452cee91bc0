/*
 * Supplies ImageAdapter with the six images of the love category.
 */
package com.welremex.textonphoto;

import android.content.Context;

public class ImageAdapterLove extends ImageAdapter {
    /**
     * The array is static so the constructor can hand it to super before any instance field
     * exists; six entries give positions 0 to 5.
     */
    public static String[] images = new String[]{"https://dl.sticker-cdn.example/background/love/1.jpg", "https://dl.sticker-cdn.example/background/love/2.jpg", "https://dl.sticker-cdn.example/background/love/3.jpg",
            "https://dl.sticker-cdn.example/background/love/4.jpg", "https://dl.sticker-cdn.example/background/love/5.jpg", "https://dl.sticker-cdn.example/background/love/6.jpg"};

    public ImageAdapterLove(Context c) {
        super(c, images);
    }
}
