/*
 * Stand-in for Glide's preconditions and callback executor.
 */
package util;

import java.util.concurrent.Executor;

public final class Checks {
    /**
     * Runs the callback in place, on the thread that finished the load.
     */
    public static final Executor CALLBACK_EXECUTOR = Runnable::run;

    public static <T> T notNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }
}
