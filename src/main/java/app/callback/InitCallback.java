/*
 * Receives an initialization result with a non-null error object, plus state-change notices.
 */
package app.callback;

import androidx.annotation.NonNull;

public interface InitCallback {

    void onResult(int code, @NonNull InitError error);

    void onStatusChanged(int state);
}
