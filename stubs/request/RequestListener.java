/*
 * Stand-in for Glide's request listener. Each call returns true when it has handled the result,
 * so the target is not given it.
 */
package request;

public interface RequestListener {
    boolean onResourceReady(Object resource, Object model);

    boolean onLoadFailed(Exception error, Object model);
}
