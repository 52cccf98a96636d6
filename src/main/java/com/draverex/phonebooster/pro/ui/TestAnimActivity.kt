/*
 * Starts the CleanResultAnimView found by id when data is initialised and releases that view when
 * the activity is destroyed.
 */
package com.draverex.phonebooster.pro.ui

import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.CleanResultAnimView
import com.draverex.phonebooster.pro.R.id
import com.atn.smart.cleanmaster.R

class TestAnimActivity : BaseActivity() {
    override fun getLayoutResID(): Int = R.layout.activity_test_anim

    override fun initListener() {
    }

    override fun injectorCompontent() {

    }

    override fun initData() {
        // The safe call means a layout without this view simply skips the animation.
        findViewById<CleanResultAnimView?>(id.animView)?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is looked up again by id, and release runs only after super.onDestroy has
        // returned.
        findViewById<CleanResultAnimView?>(id.animView)?.release()
    }
}
