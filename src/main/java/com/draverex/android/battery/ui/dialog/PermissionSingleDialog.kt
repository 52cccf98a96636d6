/*
 * Shows a permission prompt whose text comes from a string resource with the permission name put
 * in, and reports how the user left it. Callers set originId and permissionName, and initView
 * builds the description from them. initListener gives the go button and the whole-layout area
 * each a ClickHandler, which runs confirmClick or dismissCallBack before dismissing.
 */
package com.draverex.android.battery.ui.dialog

import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import outlined.base.app.util.ContextProvider
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.android.battery.R
import com.pelrivik.android.base.utils.ClickGuard

class PermissionSingleDialog() : BaseDialog() {
    private var permissionName : String = ""
    /**
     * Resource holding the description template. It is read only in initView, so changes after
     * that has run don't alter the shown text.
     */
    private var originId : Int = R.string.PhoneBoost_AccessibilityPermission_Dialoge1

    /**
     * Both callbacks default to empty lambdas, so clicks work even when none is set.
     */
    public var confirmClick : ()->Unit = {}
    public var dismissCallBack : ()->Unit = {}
    override fun initView(v: View?) {
        val originStr = getString(originId)
        val startIndex  = originStr.indexOf("%s")
        // Only a literal "%s" takes the highlighted path. For "Allow %s now" and the name
        // "Storage", startIndex is 6 and endIndex 13, which covers "Storage" in the replaced text.
        if (startIndex != -1) {
            // replace swaps every "%s", but the span below colours only the first insertion.
            val text = originStr.replace("%s",permissionName)
            val sp = SpannableString(text)
            val endIndex = startIndex+permissionName.length
            // When the dialog has no context, the app context is used instead, so the colour
            // lookup still has one.
            sp.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context ?: ContextProvider.requireAppContext("BaseApp.getInstance()"),
                        R.color.c5
                    )
                ), startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view?.findViewById<TextView>(R.id.tvDesc)?.text  = sp
        }else {
            // Other templates, such as positional "%1$s", go through getString formatting and are
            // shown without colour.
            view?.findViewById<TextView>(R.id.tvDesc)?.text  = getString(originId,permissionName)
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        view?.findViewById<Button>(R.id.btnGo)?.setOnClickListener (ClickHandler(0,this))
        view?.findViewById<RelativeLayout>(R.id.vgWhole)?.setOnClickListener (ClickHandler(1,this))
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_permission_single
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    fun setOriginId(originId: Int) {
        this.originId = originId
    }

    fun setPermissionName(permission: String) {
        permissionName = permission
    }

    public class ClickHandler(
        private val index: Int,
        private val dialog: PermissionSingleDialog
    ) : View.OnClickListener {

        /**
         * Index 0 confirms and any other index is the dismiss path; in each case the callback runs
         * before dismiss().
         */
        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    if (ClickGuard.isFastClick()) {
                        return
                    }
                    dialog.confirmClick.invoke()
                    dialog.dismiss()
                }
                else -> {
                    if (ClickGuard.isFastClick()) {
                        return
                    }
                    dialog.dismissCallBack.invoke()
                    dialog.dismiss()

                }
            }

        }
    }
}
