/*
 * Drives ImageLoadTask against one ImageView that starts with a placeholder drawable, loading from
 * a temp file, a local HTTP server and a missing file, and checks the drawable, alpha and log that
 * result. run() fills the task's fields and calls run() on the test thread. The loaded image
 * arrives later on the main looper, so await() polls while idling it. The 20x10 PNG must come back
 * as 50x40, the laid-out view size, which shows the load is scaled to the view.
 */
package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadTaskTest {
    /**
     * JUnit builds a new test instance per method, so each test gets a fresh view.
     */
    private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
    /**
     * The placeholder is compared by identity, so any replacement, even a bitmap of the same
     * colour, counts as loaded.
     */
    private final Drawable placeholder = new ColorDrawable(0xFF336699);

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void run(String url, boolean animate, int width) {
        view.setImageDrawable(placeholder);
        // The height is always 40. A width of 0 leaves the view with no size, the case the skip
        // test relies on.
        view.layout(0, 0, width, 40);
        ImageLoadTask task = new ImageLoadTask();
        task.imageRef = new WeakReference<>(view);
        task.animate = animate;
        task.title = "Poster";
        task.url = url;
        task.run();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 200 × 25 ms = 5 s and returns quietly on timeout, leaving the assertions
        // that follow to fail. Each round idles the main looper so posted results run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void assertLoaded() throws InterruptedException {
        await(() -> view.getDrawable() != placeholder);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(50, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
    }

    @Test
    public void localImageIsShownFadedIn() throws Exception {
        File file = File.createTempFile("poster", ".png");
        Files.write(file.toPath(), png());
        // A paused choreographer gives the fade no frames, so alpha stays below 1 after loading.
        // Unpausing and idling one second lets the fade finish at 1.
        ShadowChoreographer.setPaused(true);
        run(file.toURI().toString(), true, 50);
        assertLoaded();
        assertTrue(view.getAlpha() < 1f);
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, view.getAlpha(), 0f);
    }

    @Test
    public void httpImageIsShown() throws Exception {
        byte[] png = png();
        // Port 0 asks the system for a free port, which is read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png);
            }
        });
        server.start();
        try {
            run("http://127.0.0.1:" + server.getAddress().getPort() + "/p.png", false, 50);
            assertLoaded();
            // With animate false, alpha is already 1 without any idling.
            assertEquals(1f, view.getAlpha(), 0f);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void viewsNotLaidOutOrGoneAreSkipped() throws Exception {
        run("file:///no/such.png", false, 0);
        ImageLoadTask gone = new ImageLoadTask();
        gone.imageRef = new WeakReference<>(null);
        gone.url = "file:///no/such.png";
        gone.run();
        // The sleep gives any background work time to post before idling. Neither task may replace
        // the placeholder or log under the ImageLoadListener tag.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(placeholder, view.getDrawable());
        assertTrue(ShadowLog.getLogsForTag("ImageLoadListener").isEmpty());
    }

    @Test
    public void badAddressIsLoggedAndViewKept() throws Exception {
        run("file:///no/such.png", true, 50);
        await(() -> !ShadowLog.getLogsForTag("ImageLoadListener").isEmpty());
        // The failure log is the task's title, a space, then the url.
        assertEquals("Poster file:///no/such.png", ShadowLog.getLogsForTag("ImageLoadListener").get(0).msg);
        assertSame(placeholder, view.getDrawable());
    }
}
