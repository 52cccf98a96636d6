/*
 * No-op action passed to doFinally in the export stream.
 */
package com.draverex.phonebooster.pro.ui.dialog

import io.reactivex.functions.Action

internal object NoOpExportAction : Action {
    override fun run() {
    }

}
