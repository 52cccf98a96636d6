/*
 * An access-permission guide whose layout plays a short staged demo. Two seconds after initViews,
 * it hides the first section, shows the third and swaps the tip text. One second later, it shows
 * the switch as on. Closing is guarded against fast clicks and goes through dismissGuide.
 */
package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.os.Handler
import android.view.View
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard
import kotlinx.android.synthetic.main.view_permission_access_guide.view.*

class XiaomiAccessPermissionView : PermissionView{

    override fun getLayoutResourceId(): Int {
        return R.layout.view_permission_access_guide
    }

    override fun initViews() {
        super.initViews()
        // Handler() binds to the calling thread's looper, so this must run on a looper thread.
        // Every view access uses ?., so a missing view is skipped.
        Handler().postDelayed({
            first_ll?.visibility = View.GONE
            third_ll?.visibility = View.VISIBLE
            mContext?.apply { tvaccessTip?.text = resources.getString(R.string.PhoneBoost_PermissionSystem_Content) }
            Handler().postDelayed({
                mContext?.apply { access_switch?.setImageResource(R.drawable.switch_on) }
            }, 1000)
        }, 2000)
        ivClosePermission?.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            dismissGuide()
        }
    }

    // The delayed callbacks read this only when they run, after the constructor body has assigned
    // it.
    var mContext: Context? = null

    constructor(context: Context?, type: Int) : super(context, type) {
        this.mContext = context
    }

    override fun dismissGuide() {
        // Dismisses the guide and marks the access guide as shown.
        super.dismissGuide()
        // 已显示过
        PermissionGuideManager.setAccessGuideShown(true)
    }

    // The height comes from the same dimension resource that ShortcutPermissionView uses.
    override fun getLayoutHeight(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.height_guide_permission)
    }
}
