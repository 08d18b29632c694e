/*
 * Stand-in for media3's DRM session listener and its dispatcher.
 */
package androidx.media3.exoplayer.drm;

public interface DrmSessionEventListener {
    void onDrmSessionAcquired(int windowIndex, int state);

    final class EventDispatcher {
        public final int windowIndex;

        public EventDispatcher(int windowIndex) {
            this.windowIndex = windowIndex;
        }

        /**
         * Calls only the passed listener; media3's dispatcher notifies each listener added to it.
         */
        public static void drmSessionAcquired(EventDispatcher dispatcher, DrmSessionEventListener listener, int state) {
            listener.onDrmSessionAcquired(dispatcher.windowIndex, state);
        }
    }
}
