package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.t.e_2

/**
 * Accepts any value, including null, and does nothing with it.
 */
internal object CleanNoopConsumer : e_2<Any?> {
    override fun accept(value: Any?) {
    }
}
