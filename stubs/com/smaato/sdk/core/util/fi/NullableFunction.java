// Stand-in for the Smaato SDK's com.smaato.sdk.core.util.fi.NullableFunction
// (no registry serves the Smaato SDK).
package com.smaato.sdk.core.util.fi;

public interface NullableFunction<T, R> {
    R apply(T t);
}
