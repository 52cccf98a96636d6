/*
 * Collection of items keyed by a path from a KeyExtractor, with no stored path lying beneath
 * another. Adding a key under an existing one is ignored, adding a parent removes its children,
 * and re-adding a key replaces its item.
 */
package com.draverex.phonebooster.pro.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PathSet<T> {
    private PathSet.KeyExtractor<T> keyExtractor;
    private HashMap<String, T> items = new HashMap<>();

    public PathSet(@NonNull PathSet.KeyExtractor<T> extractor) {
        keyExtractor = extractor;
    }

    public void add(T item) {
        String key = keyExtractor.extractKey(item);
        if (key == null || TextUtils.isEmpty(key)) return;
        boolean needToAdd = true;
        // Iterates over a copy of the keys because entries are removed inside the loop.
        for (String existingKey: new ArrayList<>(items.keySet())) {
            if (key.equals(existingKey)) {
                items.remove(existingKey);
            } else {
                String parent1 = existingKey.endsWith("/") ? existingKey : existingKey + "/";
                String parent2 = key.endsWith("/") ? key : key + "/";
                // Example: with "/a" stored, adding "/a/b" is dropped; with "/a/b" stored, adding
                // "/a" removes it and stores "/a". The added slash keeps "/ab" from matching "/a".
                if (key.startsWith(parent1)) {
                    // 如果父目录被清理过,该目录也将被清理掉
                    needToAdd = false;
                    break;
                } else if (parent1.startsWith(parent2) && parent2.length() < parent1.length()) {
                    items.remove(existingKey);
                }
            }
        }
        if (needToAdd) {
            items.put(key, item);
        }
    }

    public List<String> getKeys() {
        return new ArrayList<>(items.keySet());
    }

    public List<T> getItems() {
        return new ArrayList<>(items.values());
    }

    public interface KeyExtractor<T> {
        String extractKey(T item);
    }

}
