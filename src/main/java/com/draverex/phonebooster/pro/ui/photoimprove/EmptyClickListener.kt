/*
 * Supplies a click listener that does nothing; the photo adapter attaches it to every page view.
 */
package com.draverex.phonebooster.pro.ui.photoimprove

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View) {}
}
