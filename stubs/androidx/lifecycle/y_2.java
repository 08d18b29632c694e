/*
 * Stand-in for LiveData: f(value) posts the value, which is kept for observers to read.
 */
package androidx.lifecycle;

public class y_2 {
    private volatile Object value;

    public void f(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
