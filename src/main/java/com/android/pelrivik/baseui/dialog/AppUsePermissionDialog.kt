/*
 * Shows a permission request dialog whose message names the usage-access setting under a
 * manufacturer-specific label, tinted with a colour resource. initView builds that message from
 * the string resource chosen by setOriginId. Unless setArguments turned the countdown off, it also
 * keeps the continue button disabled and the back key swallowed until the countdown ends.
 * initListener wires the continue, close and background taps to confirmClick, dismissCallBack and
 * dismiss. setArguments and setOriginId only take effect if they are called before initView runs.
 */
package com.android.pelrivik.baseui.dialog

import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.android.pelrivik.baseui.BaseDialog
import com.android.pelrivik.baseui.R
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.RemoteConfigUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppUsePermissionDialog : BaseDialog() {

    /**
     * Filled in by initView, so it stays empty until the view is set up.
     */
    private var permissionName = ""

    /**
     * Runs just before dismiss when continue is tapped; the close icon dismisses without calling
     * it.
     */
    var confirmClick: () -> Unit = {}
    /**
     * Runs only on a tap on the background layout, and only when the remote auth-control flag is
     * off.
     */
    var dismissCallBack: () -> Unit = {}

    /**
     * String resource for the message; it may hold a literal %s marking where the permission name
     * goes.
     */
    private var mOriginId = R.string.PhoneBoost_AccessibilityPermission_Dialoge1

    /**
     * Becomes true through setArguments or when the countdown finishes; after that onKey lets the
     * back key through and a later initView skips the countdown.
     */
    private var noNeedCountDown: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.dialog_app_use_permission
    }

    override fun initView(view: View?) {
        var context = getContext()
        try {
            if (context == null) {
                // Falls back to the application context when the dialog has none yet.
                context = BaseApp.getInstance().getAppContext()!!
            }
            // Pick the permission name shown for the device's manufacturer
            permissionName = if (ImageLoader.isOppo()) {
                context.getString(R.string.PhoneBoost_AppUsePermission_OPPO)
            } else if (ImageLoader.isVivo()) {
                context.getString(R.string.PhoneBoost_AppUsePermission_VIVO)
            } else if (ImageLoader.isHuawei()) {
                context.getString(R.string.PhoneBoost_AppUsePermission_Huawei)
            } else if (ImageLoader.isXiaomi()) {
                context.getString(R.string.PhoneBoost_AppUsePermission_MI)
            } else if (ImageLoader.isSamsung()) {
                context.getString(R.string.PhoneBoost_AppUsePermission_Samsung)
            } else {
                context.getString(R.string.PhoneBoost_AppUsePermission_Samsung)
            }
        } catch (e: Throwable) {
            // Used when the context lookup, a manufacturer check or a string fetch throws.
            permissionName = "Usage data access"
        }

        val text = getString(mOriginId)
        // Only the first %s gets the tint, although replace swaps every one; e.g. "Allow %s now"
        // gives index 6, and a 17-character name is tinted from 6 to 23.
        val index = text.indexOf("%s")
        if (index != -1) {
            val current = text.replace("%s", permissionName)
            val sb = SpannableString(current)
            val length = permissionName.length
            sb.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        getContext() ?: BaseApp.getInstance().getAppContext(),
                        R.color.c5
                    )
                ), index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            getView()!!.findViewById<TextView>(R.id.tv_content)?.setText(sb)
        } else {
            // With no literal %s, the resource is formatted with the name as its argument and no
            // colour is applied.
            getView()!!.findViewById<TextView>(R.id.tv_content)
                ?.setText(getString(mOriginId, permissionName))
        }

        if (!noNeedCountDown) {
            getView()!!.findViewById<TextView>(R.id.btn_continue)
                ?.setText(getString(R.string.Pop_btn_Continue, CONTINUE_TIME.toString()))
            getView()!!.findViewById<TextView>(R.id.btn_continue)?.isEnabled = false
            // With CONTINUE_TIME 3, the label reads 3, 2, 1, 0 one second apart, then Continue
            // after another 500 ms, so the button unlocks about 3.5 s after opening.
            lifecycleScope.launch {
                for (i in 1..CONTINUE_TIME) {
                    delay(1000)
                    getView()!!.findViewById<TextView>(R.id.btn_continue)?.setText(
                        getString(
                            R.string.Pop_btn_Continue,
                            (CONTINUE_TIME - i).toString()
                        )
                    )
                }
                delay(500)
                getView()!!.findViewById<TextView>(R.id.btn_continue)
                    ?.setText(getString(R.string.Common_Continue))
                getView()!!.findViewById<TextView>(R.id.btn_continue)?.isEnabled = true
                getView()!!.findViewById<AppCompatImageView>(R.id.iv_close)?.visibility = View.VISIBLE
                // Recording this releases the back key and makes any later initView show the
                // button ready.
                noNeedCountDown = true
            }
        } else {
            getView()!!.findViewById<TextView>(R.id.btn_continue)
                ?.setText(getString(R.string.Common_Continue))
            getView()!!.findViewById<TextView>(R.id.btn_continue)?.isEnabled = true
            getView()!!.findViewById<AppCompatImageView>(R.id.iv_close)?.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        view!!.findViewById<TextView>(R.id.btn_continue)?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                confirmClick()
                dismiss()
            }
        }

        view!!.findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                dismiss()
            }
        }
        // When the remote flag is on, background taps get no listener here, so only continue or
        // close can end the dialog.
        if (!RemoteConfigUtils.isAuthControlEnabled()) {
            view!!.findViewById<ConstraintLayout>(R.id.cl_app_use_permission_dialog)?.setOnClickListener {
                if (!ClickGuard.isFastClick()) {
                    dismissCallBack()
                    dismiss()
                }
            }
        }
    }

    override fun onKey(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Swallow the back key while the countdown is still running
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so back is blocked only while the countdown is
            // pending; other keys are never consumed.
            !noNeedCountDown
        } else {
            false
        }
    }

    override fun initData() {
    }

    fun setArguments(noNeedCountDown: Boolean? = false) {
        // A null argument is treated as false, so the countdown still runs.
        this.noNeedCountDown = noNeedCountDown == true
    }

    fun setOriginId(mOriginId: Int) {
        this.mOriginId = mOriginId
    }

    companion object {
        /**
         * Length of the countdown in seconds, one label step per second.
         */
        const val CONTINUE_TIME = 3
    }
}
