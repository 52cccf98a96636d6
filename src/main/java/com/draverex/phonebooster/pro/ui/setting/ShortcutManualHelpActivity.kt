/*
 * Shows manual steps for adding a shortcut as two text passages chosen by device maker. initView
 * adds the status bar and the title, then runs ImageLoader's maker checks in turn and passes the
 * matching pair of string resources to setContent, which fills the two text views.
 */
package com.draverex.phonebooster.pro.ui.setting

import android.os.Bundle
import android.widget.TextView
import androidx.annotation.StringRes
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.R.id
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ImageLoader

class ShortcutManualHelpActivity : BaseActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_shortcut_manual_help
    }

    override fun injectorCompontent() {}
    override fun initView(savedInstanceState: Bundle?) {
        this.addStatusBar()
        this.setSubPageTitle(R.string.shortcut_manual_title_txt)
        // The checks run in order and the first match wins; any other device gets the same pair of
        // strings as the first branch.
        if (ImageLoader.isOppo()) {
            setContent(R.string.shortcut_oppo_way1_txt, R.string.shortcut_oppo_way2_txt)
        } else if (ImageLoader.isVivo()) {
            setContent(R.string.shortcut_vivo_way1_txt, R.string.shortcut_vivo_way2_txt)
        } else if (ImageLoader.isXiaomi()) {
            setContent(R.string.shortcut_mi_way1_txt, R.string.shortcut_mi_way2_txt)
        } else if (ImageLoader.isHuawei()) {
            setContent(
                R.string.shortcut_huawei_way1_txt,
                R.string.shortcut_hauwei_way2_txt
            )
        } else {
            setContent(R.string.shortcut_oppo_way1_txt, R.string.shortcut_oppo_way2_txt)
        }
    }

    /**
     * Both ids must exist in the inflated layout, because the lookups are used without null
     * checks.
     */
    fun setContent(@StringRes fisrtRes: Int, @StringRes lastRes: Int) {
        findViewById<TextView>(id.tvContent1).setText(fisrtRes)
        findViewById<TextView>(id.tvContent2).setText(lastRes)
    }

    override fun initData() {}
    override fun initListener() {}
}
