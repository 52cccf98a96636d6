// Stand-in for the Smaato SDK's com.smaato.sdk.core.di.ClassFactory
// (no registry serves the Smaato SDK): builds one object from the container.
package com.smaato.sdk.core.di;

public interface ClassFactory<T> {
    T get(DiConstructor diConstructor);
}
