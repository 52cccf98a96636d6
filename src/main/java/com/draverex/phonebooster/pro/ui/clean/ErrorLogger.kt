/*
 * For mode 0 or 1, casts each received value to Throwable and reads its message without using it.
 * Any other mode throws on every call.
 */
package com.draverex.phonebooster.pro.ui.clean

class ErrorLogger<T>(private val mode : kotlin.Int) : io.reactivex.functions.Consumer<T> {
    companion object {
        val DEFAULT_LOGGER = ErrorLogger<Any?>(0)
        val ALT_LOGGER = ErrorLogger<Any?>(1)
    }

    override fun accept(value : T) {
        when(this.mode) {
            1 -> {
                run { 
                    (value as kotlin.Throwable).message
                }
            }
            0 -> {
                run { 
                    (value as kotlin.Throwable).message
                }
            }
            else -> {
                // A value that is not a Throwable fails earlier, at the cast, with
                // ClassCastException.
                throw java.lang.NullPointerException()
            }
        }
    }}
