/*
 * A single-method interface receiving an int argument and a ListenableFuture.
 */
package future;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureListener {
    void onComplete(int arg, ListenableFuture future);
}
