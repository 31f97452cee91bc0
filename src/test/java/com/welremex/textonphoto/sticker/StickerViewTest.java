/*
 * Robolectric tests of StickerView inside a real EditActivity, so the view has the four corner
 * icons and the touch listener the activity gives it. Each test starts with one 100 x 100 magenta
 * DrawableSticker, sends touches through dispatchTouchEvent and checks the sticker's mapped centre
 * and bound. It also checks the view's sticker count and current sticker, and pixels of the view
 * drawn into a bitmap. The handle tests tap corners of the mapped bound: top-left deletes,
 * bottom-right resizes, top-right flips and bottom-left steps opacity.
 */
package com.welremex.textonphoto.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welremex.textonphoto.EditActivity;
import com.welremex.textonphoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** StickerView as EditActivity sets it up: its four icons and its unlocking touch listener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    // colours of R.mipmap.icon_delete, icon_resize, icon_flip, icon_opacity
    private static final int[] ICON_COLOURS = {
            Color.rgb(229, 57, 53), Color.rgb(30, 136, 229), Color.rgb(67, 160, 71), Color.rgb(251, 140, 0)};

    private EditActivity activity;
    private StickerView view;
    private DrawableSticker sticker;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("in", 0);
        activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        view = activity.findViewById(R.id.edit_stickerview);
        // The view may have no size yet under Robolectric; a fixed 320 x 400 layout gives the
        // sticker room and render() a non-empty bitmap.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 320, 400);
        }
        sticker = addSticker(Color.MAGENTA, Color.MAGENTA);
    }

    /** A 100x100 sticker, left half one colour, right half another. */
    private DrawableSticker addSticker(int left, int right) {
        // drawColor fills all 100 x 100 pixels with left, then columns 50 to 99 are overwritten
        // with right, so a flip shows in pixels.
        Bitmap bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        new Canvas(bmp).drawColor(left);
        for (int y = 0; y < 100; y++) {
            for (int x = 50; x < 100; x++) {
                bmp.setPixel(x, y, right);
            }
        }
        DrawableSticker s = new DrawableSticker(new BitmapDrawable(activity.getResources(), bmp));
        view.addSticker(s);
        return s;
    }

    private boolean touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A single-pointer event with no meta state; it is recycled in finally even if dispatch
        // throws.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        try {
            // Going through dispatchTouchEvent lets the activity's touch listener run before the
            // view's own handling.
            return view.dispatchTouchEvent(e);
        } finally {
            e.recycle();
        }
    }

    /**
     * The DOWN must be consumed, or the view gets none of the later events; two moves, halfway and
     * final, then UP at the end point.
     */
    private void gesture(float x0, float y0, float x1, float y1) {
        assertTrue(touch(MotionEvent.ACTION_DOWN, x0, y0));
        touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    private void tap(float x, float y) {
        // Start equals end, so the finger never moves and the touch acts as a tap on whatever
        // handle lies there.
        gesture(x, y, x, y);
    }

    private Bitmap render() {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        return bmp;
    }

    /**
     * Counts only fully opaque pixels within 6 per channel, allowing small shifts from drawing
     * scaled icons.
     */
    private static boolean hasColour(Bitmap bmp, int colour) {
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                int p = bmp.getPixel(x, y);
                if (Color.alpha(p) == 255 && Math.abs(Color.red(p) - Color.red(colour)) <= 6
                        && Math.abs(Color.green(p) - Color.green(colour)) <= 6
                        && Math.abs(Color.blue(p) - Color.blue(colour)) <= 6) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void dragMovesTheStickerAndEmptySpaceIsNotConsumed() {
        view.setLocked(true); // EditActivity's touch listener unlocks on any touch
        PointF c = sticker.getMappedCenterPoint();
        gesture(c.x, c.y, c.x + 30, c.y + 20);
        PointF moved = sticker.getMappedCenterPoint();
        assertEquals(c.x + 30, moved.x, 0.5f);
        assertEquals(c.y + 20, moved.y, 0.5f);
        assertSame(sticker, view.getCurrentSticker());

        // A DOWN on empty space at (2, 2) is not consumed and clears the current sticker.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 2, 2));
        assertNull(view.getCurrentSticker());
    }

    @Test
    public void deleteHandleRemovesTheSticker() {
        RectF b = sticker.getMappedBound();
        // The top-left corner of the mapped bound is the delete handle.
        tap(b.left, b.top);
        assertEquals(0, view.getStickerCount());
        assertNull(view.getCurrentSticker());
    }

    @Test
    public void resizeHandleScalesAboutTheCentre() {
        // Drags the bottom-right corner to 2 * corner - centre; with centre x 160 and corner 210,
        // it ends at 260, doubling the distance from the centre.
        PointF c = sticker.getMappedCenterPoint();
        RectF b = sticker.getMappedBound();
        // twice as far from the centre: twice the size
        gesture(b.right, b.bottom, 2 * b.right - c.x, 2 * b.bottom - c.y);
        RectF after = sticker.getMappedBound();
        assertEquals(2 * b.width(), after.width(), 0.5f);
        assertEquals(2 * b.height(), after.height(), 0.5f);
        assertEquals(c.x, after.centerX(), 0.5f);
        assertEquals(c.y, after.centerY(), 0.5f);
        assertEquals(1, view.getStickerCount());
    }

    @Test
    public void flipHandleMirrorsTheSticker() {
        view.remove(sticker);
        sticker = addSticker(Color.RED, Color.BLUE);
        RectF b = sticker.getMappedBound();
        // The top-right corner is the flip handle; flipping must leave the bound unchanged.
        tap(b.right, b.top);
        assertTrue(sticker.isFlipped());
        assertEquals(b, sticker.getMappedBound());
        Bitmap bmp = render();
        int y = Math.round(b.centerY());
        // After the flip the blue right half shows at the left quarter point and red at the right
        // one.
        assertEquals(Color.BLUE, bmp.getPixel(Math.round(b.left + b.width() / 4), y));
        assertEquals(Color.RED, bmp.getPixel(Math.round(b.right - b.width() / 4), y));
        // a second tap restores it
        tap(b.right, b.top);
        assertFalse(sticker.isFlipped());
        assertEquals(Color.RED, render().getPixel(Math.round(b.left + b.width() / 4), y));
    }

    @Test
    public void opacityHandleStepsDownAndWrapsToOpaque() {
        RectF b = sticker.getMappedBound();
        // Each bottom-left tap lowers alpha by 64, from 255 to 191, 127 and 63, and the fourth tap
        // wraps back to 255.
        int[] expected = {191, 127, 63, 255};
        for (int opacity : expected) {
            tap(b.left, b.bottom);
            assertEquals(opacity, sticker.getOpacity());
            PointF c = sticker.getMappedCenterPoint();
            // The rendered alpha at the centre may differ from the stored opacity by up to 2.
            assertEquals(opacity, Color.alpha(render().getPixel((int) c.x, (int) c.y)), 2);
        }
        assertEquals(1, view.getStickerCount());
    }

    @Test
    public void lockedViewIgnoresTouchesAndDrawsNoHandles() {
        // Unlocked, the render shows all four icon colours and the white border.
        for (int colour : ICON_COLOURS) {
            assertTrue(Integer.toHexString(colour), hasColour(render(), colour));
        }
        assertTrue(hasColour(render(), Color.WHITE)); // border

        view.setLocked(true);
        PointF c = sticker.getMappedCenterPoint();
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0);
        MotionEvent move = MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, c.x + 40, c.y, 0);
        // Calling onTouchEvent directly skips dispatchTouchEvent and so the activity's unlocking
        // listener; the locked view then consumes neither event, and the sticker stays put.
        assertFalse(view.onTouchEvent(down));
        assertFalse(view.onTouchEvent(move));
        assertEquals(c, sticker.getMappedCenterPoint());

        Bitmap bmp = render();
        assertTrue(hasColour(bmp, Color.MAGENTA)); // the sticker itself is still drawn
        // Locked, no icon colour and no white border may appear.
        for (int colour : ICON_COLOURS) {
            assertFalse(Integer.toHexString(colour), hasColour(bmp, colour));
        }
        assertFalse(hasColour(bmp, Color.WHITE));
    }
}
