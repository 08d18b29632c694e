/*
 * Stand-in for androidx.core's insets controller. Types: 1 status bars, 2 navigation bars,
 * 4 caption bar.
 */
package androidx.core.view;

public abstract class WindowInsetsControllerImpl {
    /**
     * Hidden bars show again by a swipe.
     */
    public abstract void showBarsBySwipe();

    /**
     * Hides the bars of the given types.
     */
    public abstract void hide(int types);
}
