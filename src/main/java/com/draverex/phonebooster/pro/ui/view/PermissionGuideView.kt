/*
 * Banner view that guides the user to grant auto-start permission. setVisibility(true, type)
 * records the guide type and builds the highlighted content text once. showGuide then acts on that
 * type, either opening the auto-start dialog or sending the user to the permission settings. For
 * type 2 a callback is stored, and it runs only when the host calls triggerOpen, which re-checks
 * the permission and drops the callback once it is granted.
 */
package com.draverex.phonebooster.pro.ui.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.draverex.phonebooster.pro.R.id
import com.draverex.phonebooster.pro.ui.home.HomeStatistics
import com.draverex.phonebooster.pro.util.OpenCallback
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.PermissionsHelper

/**
 * 自启动权限引导 View
 * 包含权限引导view
 */
class PermissionGuideView(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context ?: BaseApp.getInstance().getContext(), attrs) {

    /**
     * 1 selects the dialog flow and 2 the settings flow; any other value makes showGuide do
     * nothing.
     */
    private var guideType = 1
    /**
     * Set on the first visible call, so the spanned text is built at most once per view.
     */
    private var textApplied = false
    /**
     * Set by a type-2 showGuide and cleared by triggerOpen once auto-start is granted.
     */
    private var permissionCallback: OpenCallback? = null

    init {
        try {
            // Inflation failures are only logged; later findViewById calls then return null, which
            // the nullable text view reference absorbs.
            LayoutInflater.from(this.context).inflate(R.layout.layout_auto_start_protect, this)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    fun showGuide(activity: FragmentActivity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        when (guideType) {
            1 -> {
                HomeStatistics.reportAutoStartClick("Home_MidBanner")
                PermissionHelper.showAutoStartPermissionDialog(
                    activity,
                    object : PermissionHelper.AutoStartCallback {
                        override fun onAutoStartResult(isUploadToBackground: Boolean) {
                            if (isUploadToBackground) {
                                // Hides the banner only when the dialog reports
                                // isUploadToBackground as true.
                                setVisibility(false, null)
                            }
                        }

                        override fun onDismissed() {

                        }
                    },
                        "Home_MidBanner"
                )
            }

            2 -> {
                permissionCallback = object : OpenCallback {
                    override fun open() {
                        if (PermissionsHelper.isAutoStartGranted(context)) {
                            // Dropping the callback turns later triggerOpen calls into no-ops once
                            // the permission is in place.
                            permissionCallback = null
                        }
                    }
                }
                PermissionSettingsHelper.requestAutoStartPermission(
                    false,
                    activity
                )
            }
        }
    }

    fun triggerOpen() {
        permissionCallback?.open()
    }

    fun setVisibility(isVisible: Boolean, type: Int?) {
        // The show event is reported only on a hidden-to-visible change with type 1, so not when
        // the view is already visible or for type 2.
        if (visibility != VISIBLE && isVisible && type != null && type == 1) {
            HomeStatistics.reportAutoStartShow("Home_MidBanner")
        }
        val tv = findViewById<TextView>(R.id.tv_content)
        if (isVisible) {
            // A null type falls back to the dialog flow.
            guideType = type ?: 1
            if (!textApplied) {
                textApplied = true
                try {
                    val content = context.getString(R.string.Auto_content4)
                    val span = SpannableString(content)
                    // Highlight the "99%" part of the text
                    val begin = content.indexOf("99%")
                    if (begin != -1) {
                        // "99%" is three characters long; for content "Speed up 99%", begin is 9
                        // and end is 12.
                        val end = begin + 3
                        val normalColor = context?.let {
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    it,
                                    R.color.t3
                                )
                            )
                        }
                        span.setSpan(normalColor, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tv?.text = span
                    } else {
                        tv?.text = content
                    }
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }
        // Hiding uses GONE, so the banner takes no layout space; the type and text are kept for
        // the next show.
        super.setVisibility(if (isVisible) VISIBLE else GONE)
    }
}
