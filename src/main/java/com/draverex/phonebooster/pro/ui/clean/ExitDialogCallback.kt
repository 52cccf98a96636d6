/*
 * Singleton no-argument callback whose invoke returns at once without effects.
 */
package com.draverex.phonebooster.pro.ui.clean

internal object ExitDialogCallback : () -> kotlin.Unit {
    override fun invoke() {
        return 
    }}
