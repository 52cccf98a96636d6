/*
 * RxJava Consumer that, for kind 0 or 1, only casts the value to Throwable and fails on anything
 * else; any other kind throws NullPointerException. Two shared instances cover kinds 0 and 1.
 */
package com.draverex.phonebooster.pro.ui.home

import io.reactivex.functions.Consumer

class ThrowableIgnorer<T>(private val kind: Int) : Consumer<T> {
    override fun accept(o: T) {
        when (kind) {
            0 -> {
                o as Throwable
            }
            1 -> {
                o as Throwable
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        @JvmField
        val zeroArgInstance = ThrowableIgnorer<Any>(0)
        @JvmField
        val oneArgInstance = ThrowableIgnorer<Any>(1)
    }
}
