// Stand-in for the Smaato SDK's com.smaato.sdk.core.di.DiConstructor
// (no registry serves the Smaato SDK): resolves objects from a
// DiRegistry; singletons are built once; an unregistered (name, class) throws.
package com.smaato.sdk.core.di;

import java.util.HashMap;
import java.util.Map;

public final class DiConstructor {
    private final DiRegistry registry;
    private final Map<String, Object> singletons = new HashMap<>();

    public DiConstructor(DiRegistry registry) {
        this.registry = registry;
    }

    public <T> T get(Class<T> type) {
        return get(null, type);
    }

    public synchronized <T> T get(String name, Class<T> type) {
        String key = DiRegistry.key(name, type);
        ClassFactory<?> factory = registry.factories.get(key);
        if (factory == null) throw new IllegalStateException("No factory for " + key);
        if (!registry.singletons.contains(key)) return type.cast(factory.get(this));
        if (!singletons.containsKey(key)) singletons.put(key, factory.get(this));
        return type.cast(singletons.get(key));
    }
}
