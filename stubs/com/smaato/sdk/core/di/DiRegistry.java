// Stand-in for the Smaato SDK's com.smaato.sdk.core.di.DiRegistry
// (no registry serves the Smaato SDK): factories by (name, class),
// plain or singleton.
package com.smaato.sdk.core.di;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DiRegistry {
    final Map<String, ClassFactory<?>> factories = new HashMap<>();
    final Set<String> singletons = new HashSet<>();

    static String key(String name, Class<?> type) {
        return (name == null ? "" : name) + "#" + type.getName();
    }

    public <T> void registerFactory(Class<T> type, ClassFactory<T> factory) {
        registerFactory(null, type, factory);
    }

    public <T> void registerFactory(String name, Class<T> type, ClassFactory<T> factory) {
        factories.put(key(name, type), factory);
        singletons.remove(key(name, type));
    }

    public <T> void registerSingletonFactory(Class<T> type, ClassFactory<T> factory) {
        registerSingletonFactory(null, type, factory);
    }

    public <T> void registerSingletonFactory(String name, Class<T> type, ClassFactory<T> factory) {
        factories.put(key(name, type), factory);
        singletons.add(key(name, type));
    }

    public void addFrom(DiRegistry other) {
        factories.putAll(other.factories);
        singletons.addAll(other.singletons);
    }
}
