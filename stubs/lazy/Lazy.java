/*
 * Stand-in for Glide's memoizing supplier: asks its supplier once, on the first get().
 */
package lazy;

import util.Supplier;

public final class Lazy implements Supplier {
    private final Supplier supplier;
    private Object value;

    public Lazy(Supplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public synchronized Object get() {
        if (value == null) value = supplier.get();
        return value;
    }
}
