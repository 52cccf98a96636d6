/*
 * Default item animator with change animations off, so updated rows rebind in place without
 * cross-fading.
 */
package com.draverex.phonebooster.pro.ui.view.recylerview

import androidx.recyclerview.widget.DefaultItemAnimator

class CommonAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
