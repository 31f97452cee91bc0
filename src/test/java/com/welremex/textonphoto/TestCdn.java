package com.welremex.textonphoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import cdn.CdnServer;

/**
 * Serves images that a test makes through the CDN stand-in, and waits for the app's background
 * work (AsyncTask, Picasso) to reach the main thread.
 */
public class TestCdn {
    private final File root;
    private final CdnServer server;

    /**
     * Each instance serves its own temporary folder.
     */
    public TestCdn() throws Exception {
        root = Files.createTempDirectory("cdn").toFile();
        server = new CdnServer(root);
    }

    /** Puts a w x h PNG of one colour at the URL's path on the CDN. */
    public void serve(String url, int w, int h, int rgb) throws Exception {
        // Only the URL's path picks the file; the host part is ignored.
        File file = new File(root, new URL(url).getPath());
        file.getParentFile().mkdirs();
        image(file, w, h, rgb);
    }

    public void stop() {
        server.stop();
    }

    /** Writes a w x h PNG of one colour (0xRRGGBB) to file. */
    public static File image(File file, int w, int h, int rgb) throws Exception {
        // TYPE_INT_RGB stores no alpha, so the decoded image is fully opaque.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Runs the main looper, letting background threads work, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds: 20 s of looper time and about 5 s of real time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real sleep gives background threads time to finish their downloads and decodes.
            Thread.sleep(25);
        }
        // A final check, so a condition that held on the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
