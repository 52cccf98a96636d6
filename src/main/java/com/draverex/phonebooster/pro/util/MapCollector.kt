package com.draverex.phonebooster.pro.util

import java.util.function.Consumer

/** Puts each entry of a sorted stream into the given map, keeping the stream's order (AppUtils.sortByValue). */
class MapCollector<K, V>(private val map: MutableMap<K, V>) : Consumer<Map.Entry<K, V>> {
    override fun accept(t: Map.Entry<K, V>) {
        map[t.key] = t.value
    }
}
