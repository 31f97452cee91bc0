/*
 * Robolectric tests of the photo editor, opened from position 0 of the nature grid with that image
 * served at 200 x 150 in the single colour FRAME. Before each test the editor is built and the
 * test waits for the frame bitmap, so every test starts with a frame in place. Tests drive the
 * sticker panels, the text dialog, the photo pickers and Save through clicks. They then check the
 * StickerView's count and current sticker, the frame bitmap, and the PNG that Save writes and
 * PreviewActivity shows. Downloads and saving finish in the background, so results are awaited
 * with TestCdn.waitUntil.
 */
package com.welremex.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.welremex.textonphoto.sticker.StickerView;
import com.welremex.textonphoto.sticker.TextSticker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * An RGB value without alpha; pixels read back carry full alpha, hence 0xFF000000 | FRAME in
     * the checks.
     */
    private static final int FRAME = 0x2E7D32;
    /**
     * The same four RGB values StickerViewTest gives as the delete, resize, flip and opacity icon
     * colours; save() asserts that none of them appears in the written PNG.
     */
    private static final int[] HANDLES = {Color.rgb(229, 57, 53), Color.rgb(30, 136, 229), Color.rgb(67, 160, 71), Color.rgb(251, 140, 0)};

    private TestCdn cdn;
    private EditActivity edit;
    private StickerView stickers;

    @Before
    public void openEditorFromTheNatureGrid() throws Exception {
        cdn = new TestCdn();
        cdn.serve(ImageAdapternature.images[0], 200, 150, FRAME);
        // The extra "in" with 0 is what a tap at position 0 of the first background grid sends.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("in", 0);
        edit = Robolectric.buildActivity(EditActivity.class, open).setup().get();
        stickers = (StickerView) edit.findViewById(R.id.edit_stickerview);
        // Waiting here keeps any test from reading frame() while it is still null.
        TestCdn.waitUntil(() -> frame() != null);
    }

    @After
    public void stopCdn() {
        cdn.stop();
    }

    private Bitmap frame() {
        BitmapDrawable frame = (BitmapDrawable) ((ImageView) edit.findViewById(R.id.frame_image)).getDrawable();
        return frame == null ? null : frame.getBitmap();
    }

    private void click(int id) {
        edit.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return edit.findViewById(id).getVisibility();
    }

    /**
     * Idling the main looper first lets the RecyclerView lay out its cells after a tab or panel
     * change, and position indexes laid-out children only.
     */
    private void tapCell(int recyclerId, int position) {
        shadowOf(edit.getMainLooper()).idle();
        ViewGroup grid = (ViewGroup) edit.findViewById(recyclerId);
        grid.getChildAt(position).findViewById(R.id.image1).performClick();
    }

    /**
     * Takes the latest picker intent and answers it with the file as a successful result, so it
     * must follow the click that opened the picker.
     */
    private void pick(int requestCode, File file) {
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * createTempFile gives a new path on each call, so two pictures in one test never overwrite
     * each other.
     */
    private File picture(int w, int h, int rgb) throws Exception {
        return TestCdn.image(Files.createTempFile("picked", ".png").toFile(), w, h, rgb);
    }

    @Test
    public void theArrowAndBackAskBeforeExiting() {
        // The back arrow is an ImageButton child of toolbaro, so clicking every such child reaches
        // it without its id.
        ViewGroup toolbar = (ViewGroup) edit.findViewById(R.id.toolbaro);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Arrow and back lead to the same confirmation dialog: cancel must close it and leave the
        // activity running, and exit must finish the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancelbtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(edit.isFinishing());

        edit.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.exitbtn).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void theStickerPanelShowsElevenTabsAndATapAddsThatSticker() throws Exception {
        cdn.serve(Glob.stickerglass[0], 50, 50, 0xAA00AA);
        // edit_sticker toggles the sticker page: the first click shows it, the second hides it,
        // and the third shows it for the rest of the test.
        click(R.id.edit_sticker);
        assertEquals(View.VISIBLE, visibility(R.id.stickerpage));
        click(R.id.edit_sticker);
        assertEquals(View.GONE, visibility(R.id.stickerpage));
        click(R.id.edit_sticker);
        TabLayout tabs = (TabLayout) edit.findViewById(R.id.tabs);
        // The page opens with eleven category tabs and the first one selected.
        assertEquals(11, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());

        tabs.getTabAt(3).select();
        assertEquals("Glass", tabs.getTabAt(3).getText());
        tapCell(R.id.recyclerview, 0);
        // A successful tap adds exactly one sticker and hides the page.
        TestCdn.waitUntil(() -> stickers.getStickerCount() == 1);
        assertEquals(View.GONE, visibility(R.id.stickerpage));

        // a sticker missing from the CDN adds nothing, not the last one again
        tapCell(R.id.recyclerview, 1);
        tapCell(R.id.recyclerview, 0);
        TestCdn.waitUntil(() -> stickers.getStickerCount() >= 2);
        // After the second add, waits 1.5 seconds more of wall-clock time so a late add for the
        // unserved position 1 would show in the count.
        final long settled = System.currentTimeMillis() + 1500;
        TestCdn.waitUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(2, stickers.getStickerCount());
    }

    @Test
    public void borderArtLineAndEmojiShowTheirSetInTheSecondPanel() throws Exception {
        int[] buttons = {R.id.edit_border, R.id.edit_art, R.id.edit_line, R.id.edit_emoji};
        String[] firsts = {Glob.stickerborder[0], Glob.stickerart[0], Glob.stickerline[0], Glob.stickeremoji[0]};
        for (int i = 0; i < buttons.length; i++) {
            cdn.serve(firsts[i], 40, 40, 0x0000FF);
            // the user touches the photo between two panels, which resets the panel toggle
            edit.findViewById(R.id.frame_image).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            click(buttons[i]);
            assertEquals(View.VISIBLE, visibility(R.id.morestickerpage));
            tapCell(R.id.recyclerviewo, 0);
            // Copied into a final local so the lambda can capture it; each panel adds one sticker,
            // so after panel i there are i + 1.
            final int added = i + 1;
            TestCdn.waitUntil(() -> stickers.getStickerCount() == added);
            assertEquals(View.GONE, visibility(R.id.morestickerpage));
        }
    }

    @Test
    public void doneAddsATextStickerInTheChosenFontAndColour() {
        // In the text dialog, typing updates the preview, a font tap sets Glob.typeface, and the
        // colour button opens a picker whose result tints the preview.
        click(R.id.edit_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView preview = (TextView) dialog.findViewById(R.id.addtext_font_text41);
        ((EditText) dialog.findViewById(R.id.addtext_edit41)).setText("Hello");
        assertEquals("Hello", preview.getText().toString());
        ((GridView) dialog.findViewById(R.id.addtext_grid41)).performItemClick(null, 5, 5);
        assertNotNull(Glob.typeface);
        assertEquals(Glob.typeface, preview.getTypeface());

        dialog.findViewById(R.id.addtext_color41).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) picker.getWindow().getDecorView().findViewWithTag(ColorPickerDialogBuilder.TAG_COLOR_EDIT)).setText("#FF00FF00");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs callbacks the positive button posted to the main looper before the preview colour
        // is read.
        shadowOf(edit.getMainLooper()).idle();
        assertEquals(0xFF00FF00, preview.getCurrentTextColor());

        dialog.findViewById(R.id.addtext_done41).performClick();
        assertFalse(dialog.isShowing());
        // Done closes the dialog, and the new current sticker has the preview's text, colour and
        // face.
        TextSticker sticker = (TextSticker) stickers.getCurrentSticker();
        assertEquals("Hello", sticker.getText());
        assertEquals(0xFF00FF00, sticker.getTextColor());
        assertEquals(Glob.typeface, sticker.getTypeface());

        // an empty field adds none; Cancel only closes
        click(R.id.edit_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.addtext_done41).performClick();
        click(R.id.edit_text);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addtext_edit41)).setText("Bye");
        dialog.findViewById(R.id.addtext_cancel41).performClick();
        assertFalse(dialog.isShowing());
        // Only the "Hello" sticker remains after the empty Done and the Cancel.
        assertEquals(1, stickers.getStickerCount());
    }

    @Test
    public void pickedPhotosBecomeAStickerOrTheFrame() throws Exception {
        // edit_addimage picks with code 101 and adds a sticker; edit_background uses 100 and
        // replaces the frame at full 120 x 80 size, with (60, 40) its red centre.
        click(R.id.edit_addimage);
        pick(101, picture(60, 60, 0x0000FF));
        assertEquals(1, stickers.getStickerCount());

        click(R.id.edit_background);
        pick(100, picture(120, 80, 0xFF0000));
        assertEquals(120, frame().getWidth());
        assertEquals(Color.RED, frame().getPixel(60, 40));
    }

    /**
     * Runs Save and returns the written PNG after checking that PreviewActivity starts, the file
     * lies in "Text On Photo" under external storage, no pixel has a handle colour, and the
     * preview shows the same bitmap.
     */
    private Bitmap save() throws Exception {
        // Clearing earlier intents makes the wait below see only an intent started by this Save.
        shadowOf(edit).clearNextStartedActivities();
        click(R.id.edit_save);
        TestCdn.waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent preview = shadowOf(edit).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        File png = new File(Glob.FinalImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Text On Photo"), png.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                for (int handle : HANDLES) {
                    assertTrue("handle drawn at " + x + "," + y, saved.getPixel(x, y) != handle);
                }
            }
        }
        ImageView shown = (ImageView) Robolectric.buildActivity(PreviewActivity.class, preview).setup().get()
                .findViewById(R.id.preview_image);
        // sameAs compares size, config and pixels, so the preview must show the file exactly as
        // written.
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(saved));
        return saved;
    }

    @Test
    public void saveWritesTheCanvasWithoutHandlesAndPreviewShowsIt() throws Exception {
        click(R.id.edit_addimage);
        pick(101, picture(60, 60, 0xFF00FF));
        final boolean[] drawnOffMain = {false};
        // A probe child added to the layout that Save renders; its onDraw records whether any draw
        // ran on a thread other than the main looper's.
        EditActivity.done_layout.addView(new View(edit) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawnOffMain[0] |= Looper.myLooper() != Looper.getMainLooper();
            }
        }, new ViewGroup.LayoutParams(10, 10));
        View canvas = edit.findViewById(R.id.imagem);
        Bitmap saved = save();
        assertFalse("the layout was drawn off the main thread", drawnOffMain[0]);
        // The PNG keeps the width of the on-screen canvas view.
        assertEquals(canvas.getWidth(), saved.getWidth());
        // The magenta sticker is expected at the centre, while x = 10 at mid-height lies outside
        // it and shows the frame.
        assertEquals(Color.MAGENTA, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertEquals(0xFF000000 | FRAME, saved.getPixel(10, saved.getHeight() / 2));
        // a second Save without a touch keeps the canvas locked
        save();
    }

    @Test
    public void aFailedWriteOpensNoPreview() throws Exception {
        // a file where the folder should be makes the PNG unwritable
        File folder = new File(Environment.getExternalStorageDirectory(), "Text On Photo");
        // Makes the parent so createNewFile can run; it must return true, which proves nothing
        // existed at that path yet.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        shadowOf(edit).clearNextStartedActivities();
        click(R.id.edit_save);
        // Waits for either outcome, so a preview opened by mistake fails the assertion below
        // instead of timing out.
        TestCdn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(edit).peekNextStartedActivity() != null);
        assertNull(shadowOf(edit).peekNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brightnessAddsWhiteAboveAHundredAndBlackBelow() {
        // 150 is 50 above 100 and expects white at alpha 127, half of 255 rounded down; 40 is 60
        // below and expects black at alpha 153, 60% of 255.
        PorterDuffColorFilter brighter = EditActivity.setBrightness(150);
        assertEquals(Color.argb(127, 255, 255, 255), brighter.getColor());
        assertEquals(PorterDuff.Mode.SRC_OVER, brighter.getMode());
        PorterDuffColorFilter darker = EditActivity.setBrightness(40);
        assertEquals(Color.argb(153, 0, 0, 0), darker.getColor());
        assertEquals(PorterDuff.Mode.SRC_ATOP, darker.getMode());
        // At exactly 100 the filter colour has zero alpha.
        assertEquals(0, Color.alpha(EditActivity.setBrightness(100).getColor()));
    }
}
