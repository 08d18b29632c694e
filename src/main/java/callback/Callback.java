/*
 * All three hooks default to no-ops; subclasses override only those needed.
 */
package callback;

public abstract class Callback {
    public void start() {
    }

    public void success() {
    }

    public void error(String msg) {
    }
}
