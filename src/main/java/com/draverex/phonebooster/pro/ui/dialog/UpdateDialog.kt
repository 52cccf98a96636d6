/*
 * Shows an app-update prompt built from a VersionModel and turns its two buttons into a skip
 * action or an update action. Callers pass in the model with setData and an optional
 * MainActivity.UpdateListener with setListener. Set the model before the view is filled, because
 * initData and the show event read it and do nothing when it is null. initData fills in the
 * version, rate, notes and forced-update state. initListener wires both buttons to
 * UpdateClickListener instances, each holding a type code and a back-reference to the dialog,
 * through which they read its private model and listener.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.android.pelrivik.baseui.BaseDialog
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.data.net.model.VersionModel
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs

class UpdateDialog : BaseDialog() {

    // type 0: "next time" button, type 1: "update" button
    class UpdateClickListener(private val type: Int, private val dialog: UpdateDialog) : View.OnClickListener {
        /**
         * Type 0 records a skip and then closes the dialog. Type 1 reports the update choice, logs
         * the click and opens a download target, but leaves the dialog showing. Any other type
         * does nothing. Clicks that ClickGuard.isFastClick() flags are dropped in both branches.
         */
        override fun onClick(view: View) {
            when (this.type) {
                0 -> {
                    if (!ClickGuard.isFastClick()) {
                        if (dialog.model != null) {
                            // A forceType of 2 is never added to the ignored set, so that version
                            // is not marked as skipped, but the listener still gets onCancel.
                            if (dialog.model!!.forceType != 2) {
                                val version = dialog.model!!.version
                                val set = SharedPrefs.getInstance().getStringSet("ignore_version") as Set<String>?
                                val setOfNotNull = java.util.HashSet(set ?: emptySet<String>())
                                setOfNotNull.add(version)
                                SharedPrefs.getInstance().putStringSet("ignore_version", setOfNotNull)
                            }
                            if (dialog.listener != null) {
                                dialog.listener!!.onCancel()
                            }
                        }
                        // Reached even when model is null, so the dialog still closes.
                        dialog.dismiss()
                        return
                    }
                    return
                }
                1 -> if (!ClickGuard.isFastClick()) {
                    if (dialog.listener != null) {
                        // The listener is told before the model is checked, so onUpdateSuccess
                        // fires even when there is no model and no page gets opened.
                        dialog.listener!!.onUpdateSuccess()
                    }
                    if (dialog.model != null) {
                        EventTracker.trackEventWithParams("Sum_UpdatePopup_Click", "Style", 1, "Type", dialog.model!!.forceType)
                        // Only updateMethod 4 with a non-empty downloadUrl opens that link
                        // directly. For example, updateMethod 4 with an empty downloadUrl, or any
                        // other method, falls back to the app store page for this app's package
                        // name.
                        if (dialog.model!!.updateMethod == 4 && !TextUtils.isEmpty(dialog.model!!.downloadUrl)) {
                            ClickGuard.openUrl(dialog.context, dialog.model!!.downloadUrl)
                        } else {
                            ClickGuard.openAppStore(dialog.activity, dialog.context!!.packageName)
                        }
                    }
                    return
                } else {
                    return
                }
                else -> {
                    return
                }
            }
        }
    }

    private var listener: MainActivity.UpdateListener? = null
    private var model: VersionModel? = null

    override fun getLayoutId(): Int = com.atn.smart.cleanmaster.R.layout.dialog_update

    override fun initView(view: View) {
    }

    override fun initData() {
        if (this.model != null) {
            // Each view is looked up and null-checked before the cast, so a layout without that id
            // is skipped rather than failing.
            if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tv_vn) != null) {
                val urlTextView =
                    requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tv_vn) as TextView
                val stringBuilder = StringBuilder()
                // A version of "2.3.1" is shown as "v2.3.1".
                stringBuilder.append('v')
                stringBuilder.append(this.model!!.version)
                urlTextView.text = stringBuilder.toString()
            }
            if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tv_sub_tip) != null) {
                (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tv_sub_tip) as TextView).text = context?.getString(
                    com.atn.smart.cleanmaster.R.string.Update_Tip_1,
                    this.model!!.updateRate
                )
            }
            if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tvUpdateContent) != null) {
                (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tvUpdateContent) as TextView).text = this.model!!.comment
            }
            if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tvUpdateContent) != null) {
                (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tvUpdateContent) as TextView).movementMethod =
                    ScrollingMovementMethod.getInstance()
            }
            if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tvNextTime) != null) {
                (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tvNextTime) as LinearLayout).visibility = if (this.model!!.forceUpdate) View.GONE else View.VISIBLE
            }
            isCancelable = !this.model!!.forceUpdate
        }
    }

    override fun initListener() {
        if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tvNextTime) != null) {
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tvNextTime) as LinearLayout).setOnClickListener(UpdateClickListener(0, this))
        }
        if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tvUpdate) != null) {
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tvUpdate) as TextView).setOnClickListener(UpdateClickListener(1, this))
        }
    }

    fun setData(versionModel: VersionModel) {
        model = versionModel
    }

    fun setListener(updateListener: MainActivity.UpdateListener?) {
        listener = updateListener
    }

    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Returning false leaves every key event unconsumed.
        return false
    }

    override fun show(fragmentManager: FragmentManager, str: String?) {
        super.show(fragmentManager, str)
        // The show event is logged only after super.show and only when a model was set, tagged
        // with the model's forceType.
        if (model != null) {
            EventTracker.trackEventWithParams("Sum_UpdatePopup_Show", "Style", 1, "Type", model!!.forceType)
        }
    }
}
