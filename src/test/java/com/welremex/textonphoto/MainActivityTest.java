/*
 * Checks that launching MainActivity starts BackgroundActivity and finishes itself, then builds
 * BackgroundActivity from that intent and counts six items in gridview4.
 */
package com.welremex.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensTheBackgroundChooser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BackgroundActivity.class.getName(), next.getComponent().getClassName());
        // Finishing means back from the chooser does not return to the launcher.
        assertTrue(main.isFinishing());
        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class, next).setup().get();
        assertEquals(6, ((android.widget.GridView) background.findViewById(R.id.gridview4)).getAdapter().getCount());
    }
}
