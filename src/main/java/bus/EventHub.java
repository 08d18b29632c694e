/*
 * One process-wide hub whose post calls subscribers synchronously in registration order; an
 * exception from one subscriber propagates and skips the rest.
 */
package bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Delivers each posted event to every registered subscriber, on the posting thread.
 */
public class EventHub {
    private static final EventHub hub = new EventHub();
    /**
     * A copy-on-write list lets a subscriber register or unregister from inside post, while the
     * running loop keeps iterating its old snapshot.
     */
    private final List<Consumer<Object>> subscribers = new CopyOnWriteArrayList<>();

    public static EventHub get() {
        return hub;
    }

    public void register(Consumer<Object> subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Consumer<Object> subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Consumer<Object> subscriber : subscribers) subscriber.accept(event);
    }
}
