/*
 * A LoadableAdRequest fixed to code 4; the environment string and listener go to the superclass
 * unchanged.
 */
package com.fenrovio.android.multi.admanager.limit;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.admanager.callback.AdStateListener;

public class ImpressionLimiter extends LoadableAdRequest {

    public ImpressionLimiter(@NonNull String env, @NonNull AdStateListener adListener) {
        super(4, env, adListener);
    }

}
