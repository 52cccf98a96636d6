/*
 * RxJava error consumer whose three shared instances carry type codes 0, 1 and 2; for those codes
 * each branch only reads the throwable's message, so nothing is printed or rethrown.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import io.reactivex.functions.Consumer

class ErrorMessageLogger(private val type: Int) :
    Consumer<Throwable> {


    companion object {
        val LOG_TYPE_0: ErrorMessageLogger = ErrorMessageLogger(0)
        val LOG_TYPE_1: ErrorMessageLogger = ErrorMessageLogger(1)
        val LOG_TYPE_2: ErrorMessageLogger = ErrorMessageLogger(2)
    }

    @Throws(java.lang.Exception::class)
    override fun accept(t: Throwable) {
        // Compares against the shared instances' type fields, so their values decide the branch.
        when (type) {
            LOG_TYPE_0.type -> {
                t.message
            }

            LOG_TYPE_1.type -> {
                t.message
            }

            LOG_TYPE_2.type -> {
                t.message
            }

            else -> throw NullPointerException()
        }
    }
}
