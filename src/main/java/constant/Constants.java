/*
 * Shared constants; a TIMEOUT of 15000 ms equals fifteen seconds.
 */
package constant;

public class Constants {
    /**
     * Milliseconds.
     */
    public static final long TIMEOUT = 15000;
}
