package com.draverex.phonebooster.pro.ui.clean

import t.i.b

/**
 * Ignores every emitted string, including null; it only satisfies the callback.
 */
internal object CleanStringConsumer : b<String> {
    override fun a(t: String?) {
    }
}
