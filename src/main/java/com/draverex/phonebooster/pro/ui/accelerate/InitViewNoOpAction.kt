package com.draverex.phonebooster.pro.ui.accelerate

/**
 * Empty callback used by `initView`.
 */
object InitViewNoOpAction : () -> Unit {
    /**
     * This is a shared singleton. Calling it has no effect and can be repeated.
     */
    override fun invoke() {
        // nothing to do
    }
}
