/*
 * Resolves names against App.instance's cache and files directories and wraps small file
 * operations; getWallpaper(2), for example, gives files/wallpaper_2. Every path helper needs the
 * App to have been created first.
 */
package storage;

import android.net.Uri;

import com.fongmi.android.tv.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    public static File getCache(String name) {
        return new File(App.instance.getCacheDir(), name);
    }

    /**
     * The wallpaper's local file for a slot.
     */
    public static File getWallpaper(int slot) {
        return new File(App.instance.getFilesDir(), "wallpaper_" + slot);
    }

    public static void delete(File file) {
        file.delete();
    }

    public static void copy(File in, File out) throws IOException {
        try (InputStream input = new FileInputStream(in); OutputStream output = new FileOutputStream(out)) {
            // The whole input is streamed, and out is created or truncated first.
            input.transferTo(output);
        }
    }

    /**
     * A file: address to the file it names.
     */
    public static File toFile(String fileUrl) {
        return new File(Uri.parse(fileUrl).getPath());
    }

    public static boolean exists(File file) {
        // A null file gives false instead of throwing.
        return file != null && file.exists();
    }
}
