/*
 * Rx consumer that, whatever Boolean it gets, clears InstallerWhiteListManager's initialized flag.
 */
package com.draverex.phonebooster.pro.util

import io.reactivex.functions.Consumer

internal object ResetFlagConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        InstallerWhiteListManager.setInitialized(false)

    }
}
