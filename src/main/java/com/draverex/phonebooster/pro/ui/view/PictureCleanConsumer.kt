/*
 * Result step of the picture-clean check. A true value shows the "pictureclean" function on the
 * recommended view, and false moves on to the candidate at index + 1.
 */
package com.draverex.phonebooster.pro.ui.view

import io.reactivex.functions.Consumer

internal class PictureCleanConsumer<T> internal constructor(
    private val view: FunctionRecommendedView,
    private val names: List<String>,
    private val keys: List<String>,
    private val index: Int
) :
    Consumer<Boolean> {

    override fun accept(it: Boolean) {
        if (!it) {
            FunctionRecommendedView.showNextFunction(view, names, keys, index + 1)
        } else {
            FunctionRecommendedView.showFunction(view, "pictureclean")
        }
    }
}
