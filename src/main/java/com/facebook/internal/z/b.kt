package com.facebook.internal.z

import java.util.concurrent.ConcurrentHashMap

/**
 * It is the cache of the gatekeeper.
 */
internal class b {
    /**
     * The outer key is the app id, and each inner map keys a gatekeeper by its name.
     */
    private val a = ConcurrentHashMap<String, ConcurrentHashMap<String, a_2>>()

    /**
     * Gets the list of gatekeepers of given app-id.
     * @param appId Facebook app-id.
     * @return The list of the gatekeepers.
     */
    fun a(appId: String): List<a_2>? {
        // Returns null for an unknown app id; otherwise it returns a new list copied from the
        // inner map, in no fixed order.
        return a[appId]?.run {
            val result = ArrayList<a_2>(size)

            forEach { result.add(it.value) }

            return@run result
        }
    }

    /**
     * Sets the gatekeeper list of the given app-id.
     * @param appId Facebook app-id.
     * @param gateKeeperList The list of the gatekeepers.
     */
    fun b(appId: String, gateKeeperList: List<a_2>) {
        // Replaces the app's whole set; if two entries share a name, the later one in the list
        // wins.
        a[appId] = ConcurrentHashMap<String, a_2>().apply {
            gateKeeperList.forEach { put(it.name, it) }
        }
    }
}
