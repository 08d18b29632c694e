/*
 * tag() builds a fresh Logger on each call; error forwards the message and throwable to Log.e
 * under that tag.
 */
package log;

import android.util.Log;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public void error(Throwable error, String msg) {
        Log.e(tag, msg, error);
    }
}
