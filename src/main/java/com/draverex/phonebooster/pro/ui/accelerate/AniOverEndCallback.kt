package com.draverex.phonebooster.pro.ui.accelerate

/**
 * Callback invoked when the animation finishes; forwards to [onEnd].
 */
internal class AniOverEndCallback(
    private val onEnd: () -> Unit
) : () -> Unit {

    /**
     * Each call runs onEnd once more, with no guard against repeats.
     */
    override fun invoke() {
        onEnd()
    }
}
