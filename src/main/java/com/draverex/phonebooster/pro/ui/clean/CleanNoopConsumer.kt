/*
 * Consumer that ignores every value it receives, including null.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

internal object CleanNoopConsumer : Consumer<Any?> {
    override fun accept(value: Any?) {
    }
}
