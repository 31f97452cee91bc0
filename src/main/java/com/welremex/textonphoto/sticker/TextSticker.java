package com.welremex.textonphoto.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * A sticker showing text. The sticker's size is that of the text's StaticLayout, which is as
 * wide as the longest line but no wider than the screen; longer text wraps.
 */
public class TextSticker extends Sticker {

    /**
     * This is in sp and is converted to px once, in the constructor, so it follows the display's
     * font scale.
     */
    private static final float TEXT_SIZE_SP = 30f;

    private final Context context;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int textColor = Color.WHITE;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    /**
     * The cached layout. A null value means it is rebuilt the next time the size or drawing needs
     * it.
     */
    private StaticLayout staticLayout;

    public TextSticker(Context context) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP, dm));
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.DEFAULT);
    }

    public TextSticker setText(String text) {
        this.text = text;
        // Any change that can alter the measured size drops the cached layout.
        staticLayout = null;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        // The layout is kept, because the colour does not change any text widths.
        this.textColor = color;
        textPaint.setColor(color);
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    /** A null typeface gives the default one. */
    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface == null ? Typeface.DEFAULT : typeface);
        staticLayout = null;
        return this;
    }

    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        staticLayout = null;
        return this;
    }

    /**
     * Measures the text in the current style and sizes the sticker to it, wrapping at the
     * screen width. Called again lazily if a setter changed the text, typeface or alignment.
     */
    public TextSticker resizeText() {
        // Text wraps at the screen width in px, not at the width of the view.
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        float desired = 0;
        // the widest line when not wrapped
        for (String line : text.split("\n", -1)) {
            desired = Math.max(desired, Layout.getDesiredWidth(line, textPaint));
        }
        // The width is rounded up so the widest line fits without an extra wrap. For example,
        // 120.3 px becomes 121.
        int width = (int) Math.ceil(desired);
        if (maxWidth > 0) {
            width = Math.min(width, maxWidth);
        }
        // The width is at least 1, so empty text still gets a layout with a positive width.
        width = Math.max(1, width);
        // The spacing multiplier is 1 with 0 extra. includePad is false, so no extra padding is
        // added above the first line or below the last.
        staticLayout = new StaticLayout(text, textPaint, width, alignment, 1.0f, 0f, false);
        return this;
    }

    private StaticLayout layout() {
        if (staticLayout == null) {
            resizeText();
        }
        return staticLayout;
    }

    @Override
    public int getWidth() {
        return layout().getWidth();
    }

    @Override
    public int getHeight() {
        return layout().getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        StaticLayout l = layout();
        canvas.save();
        canvas.concat(getMatrix());
        // the text colour's own alpha scaled by the sticker's opacity
        textPaint.setColor(textColor);
        // For example, a colour alpha of 200 at opacity 127 gives 200 * 127 / 255 = 99, since
        // integer division rounds down.
        textPaint.setAlpha(Color.alpha(textColor) * getOpacity() / 255);
        l.draw(canvas);
        canvas.restore();
    }
}
