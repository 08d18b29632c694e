/*
 * An immutable event carrying one int type, fixed at construction.
 */
package event;

public class RefreshEvent {
    /**
     * 6 is the wallpaper.
     */
    public final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
