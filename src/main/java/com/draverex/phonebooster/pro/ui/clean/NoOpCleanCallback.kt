/*
 * A size callback that ignores both results, used when a clean is requested without one.
 */
package com.draverex.phonebooster.pro.ui.clean

internal class NoOpCleanCallback(private val manager: CleanManager) : CleanManager.SizeCallback {

    override fun onSizeReady(size: Long) {}

    override fun onError(throwable: Throwable?) {}
}
