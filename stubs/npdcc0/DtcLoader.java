/*
 * Stand-in for the native protector runtime that registers ConfigLoader's and SiteLoader's
 * hidden native methods. It registers nothing: both classes load, and calling one of their
 * native methods throws UnsatisfiedLinkError.
 */
package npdcc0;

public final class DtcLoader {
    public static void registerNativesForClass(int index, Class<?> type) {
    }
}
