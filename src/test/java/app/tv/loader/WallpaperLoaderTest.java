/*
 * Robolectric tests that run WallpaperLoader against a local HttpServer and temporary files, then
 * read back the Recorder's calls, the RefreshEvent types seen through EventHub and the ints left
 * in default shared preferences. The server returns one generated PNG for each path except
 * /missing, which gets 404, and /slow, which first waits on the release latch.
 */
package app.tv.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import bus.EventHub;
import callback.Callback;
import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Config;
import com.sun.net.httpserver.HttpServer;
import event.RefreshEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperLoaderTest {
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, -1, -1, -1, 0, 0, 0,
            ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};
    /**
     * Thread-safe because EventHub calls subscribers on whichever thread posts.
     */
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private final Consumer<Object> subscriber = event -> events.add(((RefreshEvent) event).type);
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private byte[] png;

    /**
     * Records each callback as a string in call order; an empty error message shows as "error:".
     */
    static class Recorder extends Callback {
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public void start() {
            calls.add("start");
        }

        @Override
        public void success() {
            calls.add("success");
        }

        @Override
        public void error(String msg) {
            calls.add("error:" + msg);
        }
    }

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        // Port 0 asks the system for a free port, which url() reads back; a backlog of 0 uses the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/slow")) {
                try {
                    // The ten-second cap keeps a latch that never opens from blocking the server
                    // thread forever.
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            boolean found = !path.equals("/missing");
            // For 404 the length -1 tells HttpServer there is no body, so nothing is written.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            try (OutputStream body = exchange.getResponseBody()) {
                if (found) body.write(png);
            }
        });
        server.start();
        // EventHub is a process-wide singleton, so the subscriber is added per test and removed in
        // tearDown.
        EventHub.get().register(subscriber);
    }

    @After
    public void tearDown() {
        // Opening the latch first lets a handler parked on /slow return before stop(0) closes the
        // server without delay.
        release.countDown();
        server.stop(0);
        EventHub.get().unregister(subscriber);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static String file(byte[] data) throws Exception {
        File file = File.createTempFile("wall", ".bin");
        Files.write(file.toPath(), data);
        return file.toURI().toString();
    }

    private static Recorder load(WallpaperLoader loader, Config config) throws Exception {
        Recorder callback = new Recorder();
        loader.setConfig(config);
        // loader.callback is expected to hold the scheduled Future, so the next line blocks up to
        // ten seconds until the background load ends.
        loader.scheduleLoad(callback);
        ((Future) loader.callback).get(10, TimeUnit.SECONDS);
        // Idling runs anything posted to the main looper, where App.post sends runnables, before
        // the calls are read.
        shadowOf(Looper.getMainLooper()).idle();
        return callback;
    }

    private static Recorder load(String url) throws Exception {
        return load(new WallpaperLoader(), new Config(1, url));
    }

    private static int setting(String key) {
        // Reads the same default preferences that Setting.put writes; -1 means the key was never
        // set.
        return PreferenceManager.getDefaultSharedPreferences(App.instance).getInt(key, -1);
    }

    @Test
    public void fileWallpaperBecomesScreenSizedJpeg() throws Exception {
        Config config = new Config(1, file(png));
        assertEquals(List.of("start", "success"), load(new WallpaperLoader(), config).calls);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Decoding bounds only reads the header of wallpaper_cache, the path FileUtil.getCache
        // builds, without allocating pixels.
        BitmapFactory.decodeFile(new File(App.instance.getCacheDir(), "wallpaper_cache").getPath(), options);
        DisplayMetrics metrics = App.instance.getResources().getDisplayMetrics();
        assertEquals("image/jpeg", options.outMimeType);
        // Width and height must equal the display metrics, so the 40 by 30 source was scaled to
        // the screen.
        assertEquals(metrics.widthPixels, options.outWidth);
        assertEquals(metrics.heightPixels, options.outHeight);
        assertEquals(0, setting("wall_type"));
        assertEquals(0, setting("wall"));
        assertEquals(List.of(6), events);
        // Only Config.update sets time, so a positive value shows the load stamped the config.
        assertTrue(config.getTime() > 0);
    }

    @Test
    public void httpWallpaperIsDownloaded() throws Exception {
        assertEquals(List.of("start", "success"), load(url("/wall.png")).calls);
        assertTrue(new File(App.instance.getCacheDir(), "wallpaper_cache").length() > 0);
        assertEquals(0, setting("wall"));
    }

    @Test
    public void gifAndVideoSetTheirWallType() throws Exception {
        load(file(GIF));
        assertEquals(1, setting("wall_type"));
        String local = storage.FileUtil.getWallpaper(0).getAbsolutePath();
        // Metadata and a frame at time 0 are registered for files/wallpaper_0, the slot-0
        // wallpaper path, so the retriever reports that path as video/mp4.
        ShadowMediaMetadataRetriever.addMetadata(local, 12, "video/mp4");
        ShadowMediaMetadataRetriever.addFrame(local, 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertEquals(List.of("start", "success"), load(file(new byte[] {1, 2, 3})).calls);
        assertEquals(2, setting("wall_type"));
    }

    @Test
    public void failuresReportErrorsAndSetWall() throws Exception {
        // An empty url is expected to fail with an empty message and set wall to 1.
        assertEquals(List.of("start", "error:"), load("").calls);
        assertEquals(1, setting("wall"));
        String missing = load("file:///no/such/wall.png").calls.get(1);
        assertTrue(missing, missing.startsWith("error:") && missing.contains("No such file"));
        // The message joins the status code and reason with a space, as Download.start builds it.
        assertEquals(List.of("start", "error:404 Not Found"), load(url("/missing")).calls);
        // Each of the three failures still posts one type 6 event.
        assertEquals(List.of(6, 6, 6), events);
    }

    @Test
    public void newerLoadSupersedesOlder() throws Exception {
        WallpaperLoader loader = new WallpaperLoader();
        Recorder older = new Recorder();
        loader.setConfig(new Config(1, url("/slow")));
        loader.scheduleLoad(older);
        // The pause gives the older load time to reach the server and block on /slow.
        Thread.sleep(300);
        Recorder newer = load(loader, new Config(2, url("/wall.png")));
        release.countDown();
        // The sleep and idle give any late callback time to arrive, so its absence counts.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The superseded load reports start but never success or error.
        assertEquals(List.of("start"), older.calls);
        assertEquals(List.of("start", "success"), newer.calls);
    }

    @Test
    public void setConfigFlagsTheSiteKey() {
        WallpaperLoader loader = new WallpaperLoader();
        SiteLoaderHolder.instance.key = "http://home";
        loader.setConfig(new Config(1, "http://home"));
        // A url equal to the site loader's key leaves networkAvailable true, and an empty url
        // keeps it true.
        assertTrue(loader.networkAvailable);
        loader.setConfig(new Config(2, ""));
        assertTrue(loader.networkAvailable);
        // SiteLoaderHolder.instance is shared across tests, so key is reset to null here.
        SiteLoaderHolder.instance.key = null;
        loader.setConfig(new Config(3, "http://other"));
        assertFalse(loader.networkAvailable);
    }
}
