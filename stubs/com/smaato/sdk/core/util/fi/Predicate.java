// Stand-in for the Smaato SDK's com.smaato.sdk.core.util.fi.Predicate
// (no registry serves the Smaato SDK).
package com.smaato.sdk.core.util.fi;

public interface Predicate<T> {
    boolean test(T t);
}
