package app.utils;

import java.util.function.Predicate;

/**
 * Kind 14 keeps what ConfigUrlMatcher matched, the non-null values.
 */
public final class NotNullFilter implements Predicate<Object> {
    public final int kind;

    public NotNullFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        // kind is not consulted: every null is dropped, whatever produced it.
        return value != null;
    }
}
