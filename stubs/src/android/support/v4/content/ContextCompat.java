// Stand-in for the support library class android.support.v4.content.ContextCompat, written for
// this project because the support library can't be loaded here. It reads resources through
// the framework Context.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    private ContextCompat() {
    }

    public static Drawable getDrawable(Context context, int id) {
        // Needs API 21 for drawables and API 23 for colours; the real ContextCompat also serves
        // older releases.
        return context.getDrawable(id);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
