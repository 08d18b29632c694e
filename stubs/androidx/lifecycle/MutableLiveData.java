/*
 * Stand-in for LiveData: postValue(value) posts the value, which is kept for observers to read.
 */
package androidx.lifecycle;

public class MutableLiveData {
    private volatile Object value;

    public void postValue(Object value) {
        // Stored at once; LiveData applies a posted value later on the main thread.
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
