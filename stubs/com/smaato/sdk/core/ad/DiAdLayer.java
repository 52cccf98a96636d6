// Stand-in for the Smaato SDK's com.smaato.sdk.core.ad.DiAdLayer
// (no registry serves the Smaato SDK): a lookup that gives null when
// nothing is registered.
package com.smaato.sdk.core.ad;

import com.smaato.sdk.core.di.DiConstructor;

public final class DiAdLayer {
    public static <T> T tryGetOrNull(DiConstructor diConstructor, String name, Class<T> type) {
        try {
            return diConstructor.get(name, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
