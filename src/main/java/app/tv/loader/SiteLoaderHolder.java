/*
 * Holds the one shared SiteLoader, created when this class initializes.
 */
package app.tv.loader;

public final class SiteLoaderHolder {
    public static final SiteLoader instance = new SiteLoader();
}
