/*
 * A floating guide for the auto-start permission that sends analytics events and wires its confirm
 * button. setup delegates to refresh, so each refresh logs a show event and reattaches the click
 * handler. The button ignores rapid repeat taps and logs a click event. It then runs a clean pass
 * with argument 2 on special ROMs and marks scanning as started.
 */
package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.os.Build
import android.widget.Button
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.util.AppUtils
import com.pelrivik.android.base.BaseFloatView
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader
import outlined.base.app.util.ContextProvider

class OtherAutoStartPermissionView(
    context: Context? = ContextProvider.resolve("BaseApp.getInstance()"),
    val from: String? = null
) : BaseFloatView(context) {

    override fun getLayoutResourceId(): Int {
        return com.atn.smart.cleanmaster.R.layout.activity_other_auto_start_guide
    }

    override fun setup() {
        refresh()
    }

    override fun refresh() {
        super.refresh()
        // Show and click events are sent only when from is non-null. Its value becomes the
        // location parameter.
        from?.let {
            EventTracker.trackEventWithParams("AutoStart_Permisson_Guide_Float_Show",
                "location", it, "Brand", ImageLoader.getBrand(), "SysVersion", Build.VERSION.SDK_INT)
        }
        findViewById<Button>(R.id.btn_got)?.setOnClickListener {
            // A fast repeat tap returns early, so no event, clean pass or scanning flag follows.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }

            from?.let {
                EventTracker.trackEventWithParams("AutoStart_Permisson_Guide_Float_Click",
                    "location", it, "Brand", ImageLoader.getBrand(), "SysVersion", Build.VERSION.SDK_INT)
            }

            if (AppUtils.isSpecialRom()) {
                CleanScanManager.clean(HandlerHelper.getInstance().mContext, 2)
            }

            // This is set whether or not the ROM check passed.
            CleanScanManager.isScanning = true
        }
    }
}
