// Stand-in for the Smaato SDK's com.smaato.sdk.core.util.Objects
// (no registry serves the Smaato SDK).
package com.smaato.sdk.core.util;

public final class Objects {
    public static <T> T requireNonNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
