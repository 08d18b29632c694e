/*
 * Stand-in for an entry of Glide's disk LRU cache: value i is key.i, written first to key.i.tmp.
 */
package disk;

import java.io.File;

public final class CacheEntry {
    public Object editor;
    public boolean readable;
    public final File[] dirtyFiles;
    public final File[] cleanFiles;

    public CacheEntry(FileCache cache, String key) {
        dirtyFiles = new File[cache.valueCount];
        cleanFiles = new File[cache.valueCount];
        for (int i = 0; i < cache.valueCount; i++) {
            cleanFiles[i] = new File(cache.directory, key + "." + i);
            dirtyFiles[i] = new File(cache.directory, key + "." + i + ".tmp");
        }
    }
}
