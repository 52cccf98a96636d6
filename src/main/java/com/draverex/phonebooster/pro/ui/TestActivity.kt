/*
 * Shows a custom time picker dialog as soon as the activity's view is set up; the other lifecycle
 * hooks are empty or only call through to super.
 */
package com.draverex.phonebooster.pro.ui

import android.os.Bundle
import android.view.animation.Animation
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.ui.dialog.CoustomTimePickerDialog
import com.atn.smart.cleanmaster.R

class TestActivity : BaseActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_test_layout
    }

    override fun initData()
    {
    }

    /**
     * Nothing in this class assigns this, so the cancel in onStop only acts if other code sets it.
     */
    var operatingAnim: Animation? = null

    override fun initListener() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // A new dialog is built on each initView call, so every creation of the activity shows its
        // own instance.
        val pickerDialog = CoustomTimePickerDialog()
        pickerDialog.show(supportFragmentManager)
    }

    override fun injectorCompontent() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {

        // Cancelled before super.onStop so that no animation keeps running while the activity is
        // hidden.
        operatingAnim?.cancel()
        super.onStop()
    }

    fun aa(@IdRes resId: Int){

    }

    fun aaa(@DrawableRes resId: Int){

    }
}
