/*
 * Stand-in for Glide's supplier.
 */
package util;

public interface Supplier {
    Object get();
}
