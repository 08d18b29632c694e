/*
 * A Runnable that, when run, passes the stored throwable's message to callback.error on the
 * running thread; a throwable without a message passes null.
 */
package app.tv.loader;

import callback.Callback;

/**
 * Kind 4 reports the throwable's message as the error.
 */
public final class ErrorTask implements Runnable {
    public final Callback callback;
    public final Throwable error;
    public final int kind;

    public ErrorTask(Callback callback, Throwable error, int kind) {
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.error(error.getMessage());
    }
}
