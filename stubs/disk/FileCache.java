/*
 * Stand-in for Glide's disk LRU cache: a directory of entries with valueCount files each.
 */
package disk;

import app.tv.loader.WallpaperLoader;

import java.io.File;
import java.io.IOException;

public final class FileCache {
    public final File directory;
    public final int valueCount;

    public FileCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    /**
     * A commit moves each written dirty file over its clean one; an abort deletes them. Either way
     * the entry is free for the next editor.
     */
    public static void finishEdit(FileCache cache, WallpaperLoader editor, boolean success) throws IOException {
        synchronized (cache) {
            CacheEntry entry = (CacheEntry) editor.lock;
            if (entry.editor != editor) throw new IllegalStateException();
            // Unlike Glide's cache, this writes no journal and tracks no size.
            for (int i = 0; i < cache.valueCount; i++) {
                File dirty = entry.dirtyFiles[i];
                if (success && dirty.exists()) {
                    if (!dirty.renameTo(entry.cleanFiles[i])) throw new IOException("Cannot commit " + dirty);
                } else {
                    dirty.delete();
                }
            }
            entry.editor = null;
            entry.readable |= success;
        }
    }
}
