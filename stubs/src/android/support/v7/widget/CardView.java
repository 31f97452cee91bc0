// Stand-in for the support library class android.support.v7.widget.CardView, written for this
// project because the support library can't be loaded here. It is a plain FrameLayout holding
// its child.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike the real CardView, this draws no rounded background, elevation or shadow.
 */
public class CardView extends FrameLayout {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
