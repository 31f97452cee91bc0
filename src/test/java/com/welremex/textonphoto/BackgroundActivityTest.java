/*
 * Robolectric tests of the background chooser, run with native graphics so decoded bitmaps have
 * real pixels. Each test builds a fresh BackgroundActivity and taps a category grid, a See more
 * link or the gallery card. It then reads the intent the shadow activity recorded and builds the
 * next activity from that intent. Image downloads are answered by a TestCdn made before and
 * stopped after every test, and TestCdn.waitUntil pumps the main looper until background loads
 * reach the views.
 */
package com.welremex.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundActivityTest {
    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards; it holds the photo
     * the gallery test returns as the pick result.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Created before and stopped after each test, so files served in one test never leak into the
     * next.
     */
    private TestCdn cdn;

    @Before
    public void startCdn() throws Exception {
        cdn = new TestCdn();
    }

    @After
    public void stopCdn() {
        cdn.stop();
    }

    /**
     * setup() runs create, start and resume, so grids and their adapters exist when a test looks
     * them up.
     */
    private BackgroundActivity background() {
        return Robolectric.buildActivity(BackgroundActivity.class).setup().get();
    }

    /**
     * Returns null until the frame has a drawable, which is what waitUntil polls; once set, the
     * drawable is assumed to be a BitmapDrawable.
     */
    private static Bitmap frameOf(EditActivity edit) {
        BitmapDrawable frame = (BitmapDrawable) ((ImageView) edit.findViewById(R.id.frame_image)).getDrawable();
        return frame == null ? null : frame.getBitmap();
    }

    @Test
    public void aCategoryTapOpensTheEditorWithThatImageAsTheFrame() throws Exception {
        // grids and keys are parallel: the i-th grid must put the tapped position under the i-th
        // extra key.
        int[] grids = {R.id.gridview, R.id.gridview1, R.id.gridview2, R.id.gridview3, R.id.gridview4};
        String[] keys = {"in", "il", "ili", "if", "ic"};
        for (int i = 0; i < grids.length; i++) {
            BackgroundActivity background = background();
            GridView grid = (GridView) background.findViewById(grids[i]);
            // Gives each grid its own colour, e.g. i = 1 yields 0x204060, so a frame left from
            // another grid fails the pixel check.
            int color = 0x102030 * (i + 1);
            // Serves the item at position i, the same position tapped below, so the editor
            // downloads exactly this image.
            cdn.serve((String) grid.getAdapter().getItem(i), 40, 30, color);

            grid.performItemClick(null, i, i);
            Intent open = shadowOf(background).getNextStartedActivity();
            // The default of -1 makes a missing extra fail rather than pass as position 0.
            assertEquals(i, open.getIntExtra(keys[i], -1));
            final EditActivity edit = Robolectric.buildActivity(EditActivity.class, open).setup().get();
            TestCdn.waitUntil(() -> frameOf(edit) != null);
            assertEquals(40, frameOf(edit).getWidth());
            // The PNG has no alpha, so the pixel reads back with full alpha added; (20, 15) is the
            // centre of the 40 x 30 image.
            assertEquals(0xFF000000 | color, frameOf(edit).getPixel(20, 15));
        }
    }

    @Test
    public void eachSeeMoreListsItsCategoryWhoseTapOpensTheEditorAndWhoseUpFinishes() {
        int[] links = {R.id.nature_text, R.id.love_text, R.id.light_text, R.id.festivel_text, R.id.colors_text};
        String[] keys = {"in", "il", "ili", "if", "ic"};
        String[][] lists = {ImageAdapternature.images, ImageAdapterLove.images, ImageAdapterLight.images,
                ImageAdapterFestival.images, ImageAdapterColor.images};
        // Declared outside the loop so the toolbar check below runs on the last SeemoreActivity
        // built.
        SeemoreActivity seemore = null;
        for (int i = 0; i < links.length; i++) {
            BackgroundActivity background = background();
            background.findViewById(links[i]).performClick();
            Intent more = shadowOf(background).getNextStartedActivity();
            assertEquals(SeemoreActivity.class.getName(), more.getComponent().getClassName());

            seemore = Robolectric.buildActivity(SeemoreActivity.class, more).setup().get();
            GridView grid = (GridView) seemore.findViewById(R.id.gridview);
            assertEquals(lists[i].length, grid.getAdapter().getCount());
            // Position 2 is checked and tapped in every category, and the editor intent must carry
            // 2 under that category's key.
            assertEquals(lists[i][2], grid.getAdapter().getItem(2));
            grid.performItemClick(null, 2, 2);
            Intent open = shadowOf(seemore).getNextStartedActivity();
            assertEquals(EditActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(2, open.getIntExtra(keys[i], -1));
        }

        Toolbar toolbar = (Toolbar) seemore.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        // The up button is an ImageButton child of the Toolbar, so clicking every such child
        // reaches it without its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(seemore.isFinishing());
    }

    @Test
    public void theGalleryCardPicksAPhotoThatBecomesTheFrameAtHalfSize() throws Exception {
        BackgroundActivity background = background();
        background.findViewById(R.id.back_gallary).performClick();
        Intent open = shadowOf(background).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), open.getComponent().getClassName());
        // The gallery card marks its intent with "ig" instead of a position key; only its presence
        // is checked.
        assertTrue(open.hasExtra("ig"));

        EditActivity edit = Robolectric.buildActivity(EditActivity.class, open).setup().get();
        // Built with "ig", the editor has started the image picker by the end of setup, with
        // request code 100.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(100, pick.requestCode);

        File big = TestCdn.image(new File(tmp.getRoot(), "big.png"), 1000, 900, 0x3366CC);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
        Bitmap frame = frameOf(edit);
        // A 1000 x 900 photo must arrive halved on each side as 500 x 450; (250, 225) is the
        // centre of the halved frame.
        assertEquals(500, frame.getWidth());
        assertEquals(450, frame.getHeight());
        assertEquals(0xFF3366CC, frame.getPixel(250, 225));
    }

    @Test
    public void aMissingThumbnailToastsAnErrorAndAServedOneHidesItsSpinner() throws Exception {
        // Only position 5 is served, so the thumbnail at position 0 of the same adapter gets a
        // 404.
        String served = ImageAdapterColor.images[5];
        cdn.serve(served, 20, 20, 0x00AA00);
        GridView grid = (GridView) background().findViewById(R.id.gridview4);
        ImageAdapter adapter = (ImageAdapter) grid.getAdapter();

        final View missing = adapter.getView(0, null, grid);
        TestCdn.waitUntil(() -> "Network Connection Error".equals(ShadowToast.getTextOfLatestToast()));
        // The failed cell keeps its spinner visible while the toast reports the error.
        assertEquals(View.VISIBLE, missing.findViewById(R.id.progress).getVisibility());

        final View cell = adapter.getView(5, null, grid);
        TestCdn.waitUntil(() -> cell.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertNotNull(((ImageView) cell.findViewById(R.id.image1)).getDrawable());
    }
}
