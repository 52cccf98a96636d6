/*
 * Flips the given checkbox whenever the clicked view is tapped, then saves the new checked state
 * under the given key in SharedPrefs.
 */
package com.draverex.phonebooster.pro.ui.battery

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import com.pelrivik.android.base.utils.SharedPrefs

internal class CheckBoxClickListener(private val eventName: String, private val value: CheckBox, private val key: String) : View.OnClickListener {
    public override fun onClick(v: View) {
        TextUtils.isEmpty(eventName)
        value.isChecked = !value.isChecked
        SharedPrefs.getInstance().putBoolean(key, value.isChecked)
    }
}
