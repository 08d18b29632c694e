package app.tv.loader;

import callback.Callback;

/**
 * Kind 0 reports success; kind 3 reports an error with no message, for a config without an
 * address.
 */
public final class CallbackTask implements Runnable {
    public final Callback callback;
    public final int kind;

    public CallbackTask(Callback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 3 reports success, so an unrecognised kind never reaches error.
        if (kind == 3) {
            callback.error("");
        } else {
            callback.success();
        }
    }
}
