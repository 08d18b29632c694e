/*
 * Stand-in for Glide's future target: a Future the loaded bitmap completes.
 */
package request;

import java.util.concurrent.CompletableFuture;

public class TargetFuture extends CompletableFuture<Object> implements RequestListener {
    @Override
    public boolean onResourceReady(Object resource, Object model) {
        complete(resource);
        // Glide's own returns false.
        return true;
    }

    @Override
    public boolean onLoadFailed(Exception error, Object model) {
        completeExceptionally(error);
        return true;
    }
}
