package C1;

import java.util.function.Predicate;

/**
 * Kind 14 keeps what i_2 matched, the non-null values.
 */
public final class f implements Predicate<Object> {
    public final int kind;

    public f(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        return value != null;
    }
}
