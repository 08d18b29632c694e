package app.utils;

import storage.FileUtil;

public final class ImageUrl {
    /**
     * A File for a file: address, otherwise the address itself.
     */
    public static Object build(String url) {
        // Only a lowercase "file:" prefix is recognised. url must not be null.
        return url.startsWith("file:") ? FileUtil.toFile(url) : url;
    }
}
