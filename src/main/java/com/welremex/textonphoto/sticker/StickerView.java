package com.welremex.textonphoto.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of movable stickers over the photo. Stickers are drawn in the order added. When the
 * view is not locked, the current sticker gets a border and the icons at the corners of its
 * transformed bounds; a gesture that starts on an icon goes to that icon's event, one that
 * starts on a sticker drags it, and one on empty space is not consumed.
 */
public class StickerView extends FrameLayout {

    /**
     * The gesture that the current pointer started. It is reset on every down, up and cancel.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    // stickers added before the view had a size; fitted in onSizeChanged
    private final List<Sticker> pendingFit = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The sticker that gets the border, the icons and the drags. It is null after a touch that
     * hits nothing, or after it is removed.
     */
    private Sticker currentSticker;
    private BitmapStickerIcon currentIcon;
    private boolean locked;

    private int mode = MODE_NONE;
    private float downX;
    private float downY;
    /**
     * The sticker's matrix at the down event. Each move applies the total offset to a copy of it,
     * so rounding errors do not build up.
     */
    private final Matrix downMatrix = new Matrix();

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
    }

    /** Adds the sticker centred and scaled down to fit the view, and makes it current. */
    public void addSticker(Sticker sticker) {
        if (getWidth() > 0 && getHeight() > 0) {
            fitSticker(sticker, getWidth(), getHeight());
        } else {
            // no size yet: keep the sticker's own size at the origin until we get one
            sticker.getMatrix().reset();
            pendingFit.add(sticker);
        }
        // The sticker is added last, so it is drawn on top and wins hit tests.
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    private static void fitSticker(Sticker sticker, int viewWidth, int viewHeight) {
        float w = sticker.getWidth();
        float h = sticker.getHeight();
        float scale = 1f;
        if (w > viewWidth || h > viewHeight) {
            // Stickers are only scaled down. A 2000x1000 sticker in a 1000x800 view gets min(0.5,
            // 0.8) = 0.5, and a smaller sticker keeps a scale of 1.
            scale = Math.min(viewWidth / w, viewHeight / h);
        }
        Matrix m = sticker.getMatrix();
        m.reset();
        // The sticker is centred first and then scaled about the view's centre, so it stays
        // centred. In the 2000x1000 example it is moved to (-500, -100) and ends up 1000x500 at
        // (0, 150).
        m.postTranslate((viewWidth - w) / 2f, (viewHeight - h) / 2f);
        m.postScale(scale, scale, viewWidth / 2f, viewHeight / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each pending sticker is fitted once and then cleared. Later size changes leave placed
        // stickers where they are.
        if (w > 0 && h > 0 && !pendingFit.isEmpty()) {
            for (Sticker sticker : pendingFit) {
                fitSticker(sticker, w, h);
            }
            pendingFit.clear();
            invalidate();
        }
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        // The list is copied, so later changes to the caller's list do not reach the view.
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** Removes the sticker; if it was current, no sticker is current afterwards. */
    public boolean remove(Sticker sticker) {
        boolean removed = stickers.remove(sticker);
        // The sticker is also dropped from pendingFit, so it is not fitted after it has been
        // removed.
        pendingFit.remove(sticker);
        if (sticker == currentSticker) {
            currentSticker = null;
        }
        invalidate();
        return removed;
    }

    public boolean removeCurrentSticker() {
        return remove(currentSticker);
    }

    /** Places each icon's centre at the corner of the current sticker's bounds its gravity names. */
    private void layoutIcons(Sticker sticker) {
        // This uses the axis-aligned box, so on a rotated sticker the icons sit at the box corners
        // rather than the sticker's own corners.
        RectF bound = sticker.getMappedBound();
        for (BitmapStickerIcon icon : icons) {
            switch (icon.getGravity()) {
                case BitmapStickerIcon.RIGHT_TOP:
                    icon.setX(bound.right);
                    icon.setY(bound.top);
                    break;
                case BitmapStickerIcon.LEFT_BOTTOM:
                    icon.setX(bound.left);
                    icon.setY(bound.bottom);
                    break;
                case BitmapStickerIcon.RIGHT_BOTTOM:
                    icon.setX(bound.right);
                    icon.setY(bound.bottom);
                    break;
                case BitmapStickerIcon.LEFT_TOP:
                default:
                    icon.setX(bound.left);
                    icon.setY(bound.top);
                    break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the stickers appear over any child views.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The border and icons appear only while the view is unlocked.
        if (!locked && currentSticker != null) {
            canvas.drawRect(currentSticker.getMappedBound(), borderPaint);
            // The icons are laid out again on every draw, because the matrix may have changed.
            layoutIcons(currentSticker);
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // While locked, every touch passes to the views below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // These are reset so that a gesture never inherits the previous gesture's mode or
                // icon.
                mode = MODE_NONE;
                currentIcon = null;
                // the icons of the current sticker come first
                if (currentSticker != null) {
                    // The icons are laid out again here as well, in case the sticker has moved
                    // since the last draw.
                    layoutIcons(currentSticker);
                    for (BitmapStickerIcon icon : icons) {
                        if (icon.contains(x, y)) {
                            currentIcon = icon;
                            mode = MODE_ICON;
                            // Where icons overlap, the first one in list order wins.
                            icon.onActionDown(this, event);
                            invalidate();
                            return true;
                        }
                    }
                }
                // then the stickers, topmost (last added) first
                Sticker touched = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        touched = stickers.get(i);
                        break;
                    }
                }
                // A miss clears the current sticker, which also hides its border and icons.
                currentSticker = touched;
                invalidate();
                if (touched == null) {
                    // let the touch reach the view below
                    return false;
                }
                mode = MODE_DRAG;
                downX = x;
                downY = y;
                downMatrix.set(touched.getMatrix());
                return true;

            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ICON && currentIcon != null) {
                    currentIcon.onActionMove(this, event);
                } else if (mode == MODE_DRAG && currentSticker != null) {
                    Matrix m = new Matrix(downMatrix);
                    // For example, a down at (100, 100) and a move to (130, 90) put the sticker 30
                    // px right and 10 px up from where it started.
                    m.postTranslate(x - downX, y - downY);
                    currentSticker.setMatrix(m);
                }
                invalidate();
                // Moves are consumed in every mode. Only a down on empty space, or any touch while
                // locked, returns false.
                return true;

            case MotionEvent.ACTION_UP:
                if (mode == MODE_ICON && currentIcon != null) {
                    // Only an icon gesture gets an up call. A drag ends with no callback.
                    currentIcon.onActionUp(this, event);
                }
                mode = MODE_NONE;
                currentIcon = null;
                invalidate();
                return true;

            case MotionEvent.ACTION_CANCEL:
                // A cancel skips the icon's up call, so a handle that acts on release does
                // nothing.
                mode = MODE_NONE;
                currentIcon = null;
                invalidate();
                return true;

            default:
                // Other actions, such as a second pointer going down, are consumed and ignored.
                return true;
        }
    }
}
