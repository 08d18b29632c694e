/*
 * Robolectric tests for three WallpaperLoader constructors: one given a Lazy ConnectivityManager
 * and a change sink, one given a module list, and one given a FileCache entry. Each test checks
 * the state and exceptions that the object's methods leave.
 */
package app.tv.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import com.bumptech.glide.GeneratedAppGlideModule;
import com.fongmi.android.tv.App;
import disk.CacheEntry;
import disk.FileCache;
import lazy.Lazy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlideRolesTest {
    @Test
    public void monitorFollowsTheNetwork() {
        ConnectivityManager manager = App.instance.getSystemService(ConnectivityManager.class);
        List<Boolean> changes = new ArrayList<>();
        // Each reported availability change is appended to changes, so the list keeps their order.
        WallpaperLoader monitor = new WallpaperLoader(new Lazy(() -> manager), changes::add);
        assertTrue(monitor.register());
        assertTrue(monitor.networkAvailable);
        ConnectivityManager.NetworkCallback callback = shadowOf(manager).getNetworkCallbacks().iterator().next();
        callback.onLost(manager.getActiveNetwork());
        // Idling the main looper runs anything posted there, so the change is checked only after
        // it could have arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), changes);
        assertFalse(monitor.networkAvailable);
        monitor.unregister();
        assertTrue(shadowOf(manager).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void registryIsBuiltOnceAtATime() {
        GeneratedAppGlideModule module = new GeneratedAppGlideModule();
        assertEquals(List.of("a", "b", module), new WallpaperLoader(null, List.of("a", "b"), module).get());
        WallpaperLoader[] self = new WallpaperLoader[1];
        // size() calls get() on the same loader, so reading this list while get() builds re-enters
        // get().
        List<Object> reentrant = new AbstractList<Object>() {
            @Override
            public Object get(int index) {
                return null;
            }

            @Override
            public int size() {
                return ((List<?>) self[0].get()).size();
            }
        };
        self[0] = new WallpaperLoader(null, reentrant, null);
        // The nested get() is expected to throw IllegalStateException rather than recurse.
        assertThrows(IllegalStateException.class, self[0]::get);
    }

    @Test
    public void editorWritesDirtyFileAndAbortFreesEntry() throws Exception {
        FileCache cache = new FileCache(new File(App.instance.getCacheDir(), "disk"), 2);
        CacheEntry entry = new CacheEntry(cache, "key");
        WallpaperLoader editor = new WallpaperLoader(cache, entry);
        // The entry must name this editor as its own before getCacheFile is called.
        entry.editor = editor;
        File dirty = editor.getCacheFile();
        assertEquals(entry.dirtyFiles[0], dirty);
        // context is expected to be a boolean array whose first slot is set once a dirty file is
        // handed out.
        assertTrue(((boolean[]) editor.context)[0]);
        Files.write(dirty.toPath(), new byte[] {1});
        editor.abort();
        assertFalse(dirty.exists());
        assertNull(entry.editor);
        // After abort clears entry.editor, an editor that the entry does not name is refused.
        assertThrows(IllegalStateException.class, new WallpaperLoader(cache, entry)::getCacheFile);
    }
}
