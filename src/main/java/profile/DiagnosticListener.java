/*
 * A single-method interface receiving an int code and Serializable data.
 */
package profile;

import java.io.Serializable;

public interface DiagnosticListener {
    void onResult(int code, Serializable data);
}
