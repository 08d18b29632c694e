/*
 * Stand-in for Glide's disk cache strategies; the stand-in keeps no cache, so these only name
 * the choice.
 */
package strategy;

public enum CacheStrategy {
    NONE, AUTOMATIC
}
