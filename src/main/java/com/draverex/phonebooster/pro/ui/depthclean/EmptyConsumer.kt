/*
 * Singleton consumer that accepts any value and does nothing with it.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import io.reactivex.functions.Consumer

internal object EmptyConsumer : Consumer<Any> {
    override fun accept(unit: Any) {
    }
}
