/*
 * Describes ArrayList<elementType> as a ParameterizedType without an owner, letting Gson in
 * fromJsonList build typed ArrayLists from JSON arrays.
 */
package com.draverex.phonebooster.pro.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ListTypeImpl internal constructor(private val elementType: Class<*>) : ParameterizedType {

    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(elementType)
    }

    override fun getRawType(): Type {
        return ArrayList::class.java
    }

    override fun getOwnerType(): Type? {
        return null
    }

}
