/*
 * Stand-in for the native protector runtime's class initializers of ConfigLoader (0) and
 * SiteLoader (1). They do nothing here.
 */
package npdcc0.hidden;

public final class Hidden0 {
    public static void special_clinit_0_160(Class<?> type) {
    }

    public static void special_clinit_1_210(Class<?> type) {
    }
}
