/*
 * A LoadableAdRequest fixed to code 6, passing the environment string and listener straight to the
 * superclass.
 */
package com.fenrovio.android.multi.admanager.limit;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.admanager.callback.AdStateListener;

public class LoadLimiter extends LoadableAdRequest {

    public LoadLimiter(@NonNull String env, @NonNull AdStateListener adListener) {
        super(6, env, adListener);
    }

}
