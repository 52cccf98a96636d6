/*
 * Converts between objects and JSON with Gson, mapping camelCase fields to lower-case keys with
 * underscores (fooBar to foo_bar); each call builds its own Gson. fromJson falls back to a new
 * instance from the public no-arg constructor when parsing fails or yields null, and that fallback
 * throws if no such constructor exists. fromJsonList returns an empty list for empty input and
 * null on failure; toJson returns null on any error.
 */
package com.draverex.phonebooster.pro.util

import android.text.TextUtils
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

fun <T> fromJson(type: Class<T>, jsonstring: String): T? {
    var parser: Gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    var result: Any? = null
    try {
        result = parser.fromJson(jsonstring, type)
    } catch (e2: Exception) {
        e2.printStackTrace()
    }
    return if (result == null) (type.getConstructor().newInstance()) else result as T
}

fun <T> fromJsonList(type: Class<T>, content: String): ArrayList<T>? {
    if (TextUtils.isEmpty(content)) {
        return ArrayList()
    }
    var parser: Gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    var listType = ListTypeImpl(type)
    var result: ArrayList<T>? = null
    try {
        result = parser.fromJson(content, listType)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

fun toJson(ob: Any): String? {
    var parser: Gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    var result: String?
    try {
        result = parser.toJson(ob)
    } catch (t: Throwable) {
        result = null
    }
    return result
}
