/*
 * Error step of the special-clean check. Any failure is handled like a false result, so the view
 * advances to the candidate at index + 1.
 */
package com.draverex.phonebooster.pro.ui.view

import io.reactivex.functions.Consumer

internal class SpecialCleanErrorConsumer<T> internal constructor(
    private val view: FunctionRecommendedView,
    private val names: List<String>,
    private val keys: List<String>,
    private val index: Int
) :
    Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        FunctionRecommendedView.showNextFunction(view, names, keys, index + 1)
        throwable.message
    }
}
