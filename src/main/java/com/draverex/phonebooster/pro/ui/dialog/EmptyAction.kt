/*
 * No-op action passed to doFinally in the collect stream.
 */
package com.draverex.phonebooster.pro.ui.dialog

import io.reactivex.functions.Action

internal object EmptyAction : Action {
    override fun run() {

    }

}
