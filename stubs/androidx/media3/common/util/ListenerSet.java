/*
 * Stand-in for media3's listener set: an event invoked on each listener.
 */
package androidx.media3.common.util;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
    public interface Event {
        void invoke(Object listener);
    }

    public static void iterateListeners(CopyOnWriteArraySet listeners, int eventFlag, Event event) {
        for (Object listener : listeners) event.invoke(listener);
    }
}
