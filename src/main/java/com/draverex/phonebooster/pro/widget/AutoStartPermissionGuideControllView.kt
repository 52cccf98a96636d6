/*
 * Shows one permission row that guides the user to an auto-start setting and opens a permission
 * dialog when the row is tapped. Construction inflates the row layout, hides the second row and
 * fills the first through updateViews. updateViews picks the icon, step mark, button and click
 * index from PermissionHelper and a stored preference. A tap goes to GuideClickListener, which
 * calls statusCallBack; the default callback set in init calls showPermissionGuide while the host
 * Activity is still running. The view must be created with an Activity context, and
 * showPermissionGuide also needs that context to be a BaseActivity.
 */
package com.draverex.phonebooster.pro.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs

class AutoStartPermissionGuideControllView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val initialValue = -1
    var activity: Activity? = null
    var statusCallBack: StatusCallBack? = null
    var mode = 0
    /**
     * A value of 1 selects the "PermissionManage" dialog source and the PermissionManagement click
     * event; any other value selects the "Result2Rec" variants.
     */
    var from = 1

    init {
        // This cast throws ClassCastException if the view is inflated from a context that is not
        // an Activity, such as the application context.
        activity = context as Activity
        // The default callback ignores the state argument and opens the guide dialog only while
        // the Activity is not finishing.
        statusCallBack = object : StatusCallBack {
            override fun onStatusChanged(view: AutoStartPermissionGuideControllView, newState: Int) {
                if (activity != null && activity!!.isFinishing == false) {
                    showPermissionGuide(this@AutoStartPermissionGuideControllView)
                }
            }
        }

        // Inflation errors are swallowed. The view is then left empty and every findViewById below
        // returns null, which the null checks turn into no-ops.
        try {
            View.inflate(
                context, com.atn.smart.cleanmaster.R.layout.view_permission_controll_item_selfstart, this
            )
        } catch (ignored: Exception) {
        }

        // This runs after inflation so the row views exist when they are filled in.
        this.updateViews()
        val ll_necessary_permissions_2: LinearLayout? =
            this.findViewById<LinearLayout?>(R.id.ll_necessary_permissions_2)
        if (ll_necessary_permissions_2 != null) {
            // Only the first row of the layout is driven by this view, so the second row is kept
            // hidden.
            ll_necessary_permissions_2.visibility = GONE
        }

    }

    /**
     * Rebuilds the row from current state on each call: first the title text, then whether row 1
     * is shown and in which of its two looks. It does nothing while the Activity is finishing.
     */
    fun updateViews() {
        if (activity != null && activity!!.isFinishing == false) {
            val tv_necessary_permissions_title =
                this.findViewById<TextView?>(R.id.tv_necessary_permissions_title)
            if (tv_necessary_permissions_title != null) {
                tv_necessary_permissions_title.setText(
                    this.context.getString(
                        com.atn.smart.cleanmaster.R.string.Permissionmanagement_Necessarypermissions1Content1
                    )
                )
            }
            // When this check is false the whole row is hidden and no click listener is set on it.
            if (PermissionHelper.hasAutoStartPermission()) {
                val ll_necessary_permissions_1: LinearLayout? =
                    this.findViewById<LinearLayout?>(R.id.ll_necessary_permissions_1)
                if (ll_necessary_permissions_1 != null) {
                    ll_necessary_permissions_1.visibility = VISIBLE
                }
                val labelView: TextView? = this.findViewById<TextView?>(R.id.tv_necessary_permissions_1)
                if (labelView != null) {
                    val label = PermissionSettingsHelper.getSelfStartLabel(
                        this.context
                    )
                    labelView.text = label
                }
                // The preference is read at call time, so the row reflects only the state as of
                // the latest updateViews call. A missing key counts as not allowed.
                if (SharedPrefs.getInstance().getBoolean(
                        "background_auto_start_is_allowed", false
                    )
                ) {
                    val iconView: AppCompatImageView? =
                        this.findViewById<AppCompatImageView?>(R.id.iv_necessary_permissions_1)
                    if (iconView != null) {
                        iconView.setImageResource(
                            com.atn.smart.cleanmaster.R.drawable.ic_authority_1b
                        )
                    }
                    val stepView: AppCompatImageView? =
                        this.findViewById<AppCompatImageView?>(R.id.iv_necessary_permissions_1_step)
                    if (stepView != null) {
                        stepView.visibility = VISIBLE
                    }
                    val buttonView: TextView? =
                        this.findViewById<TextView?>(R.id.tv_necessary_permissions_1_btn)
                    if (buttonView != null) {
                        buttonView.visibility = GONE
                    }
                    val stepIconView: AppCompatImageView? =
                        this.findViewById<AppCompatImageView?>(R.id.iv_necessary_permissions_1_step)
                    if (stepIconView != null) {
                        stepIconView.setImageResource(
                            com.atn.smart.cleanmaster.R.drawable.choose
                        )
                    }
                    val itemLayout: LinearLayout? =
                        this.findViewById<LinearLayout?>(R.id.ll_necessary_permissions_1)
                    if (itemLayout != null) {
                        // Index 0 only dispatches the tap to statusCallBack and records no click
                        // event.
                        itemLayout.setOnClickListener(
                            GuideClickListener(0, this)
                        )
                    }
                } else {
                    val ac_necessary_permissions_1: AppCompatImageView? =
                        this.findViewById<AppCompatImageView?>(R.id.iv_necessary_permissions_1)
                    if (ac_necessary_permissions_1 != null) {
                        ac_necessary_permissions_1.setImageResource(
                            com.atn.smart.cleanmaster.R.drawable.ic_authority_1a
                        )
                    }
                    val stepView: AppCompatImageView? =
                        this.findViewById<AppCompatImageView?>(R.id.iv_necessary_permissions_1_step)
                    if (stepView != null) {
                        stepView.visibility = GONE
                    }
                    val buttonView: TextView? =
                        this.findViewById<TextView?>(R.id.tv_necessary_permissions_1_btn)
                    if (buttonView != null) {
                        buttonView.visibility = VISIBLE
                    }
                    val itemLayout: LinearLayout? =
                        this.findViewById<LinearLayout?>(R.id.ll_necessary_permissions_1)
                    if (itemLayout != null) {
                        // Index 1 also records a click event in CleanScanManager before it
                        // dispatches the tap.
                        itemLayout.setOnClickListener(
                            GuideClickListener(1, this)
                        )
                    }
                }
            } else {
                val itemLayout: LinearLayout? =
                    this.findViewById<LinearLayout?>(R.id.ll_necessary_permissions_1)
                if (itemLayout != null) {
                    itemLayout.visibility = GONE
                }
            }
        }

    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Maps from to the dialog source string, then opens the auto-start dialog with a
         * PermissionConfirmCallback that wraps this view. For example, from = 1 gives
         * "PermissionManage", and from = 0 or 2 gives "Result2Rec".
         */
        @JvmStatic
        fun showPermissionGuide(view: AutoStartPermissionGuideControllView) {
            val from: String?
            if (view.from == 1) from = "PermissionManage"
            else from = "Result2Rec"
            // Throws ClassCastException unless the view's context is a BaseActivity.
            val context = view.context as BaseActivity
            PermissionHelper.showAutoStartPermissionDialog(
                context, PermissionConfirmCallback(view), from
            )

        }
    }

    /**
     * Receives row taps. GuideClickListener always passes a state of 0.
     */
    interface StatusCallBack {
        fun onStatusChanged(view: AutoStartPermissionGuideControllView, state: Int)
    }

    /**
     * Click handler tied to one look of the row through its index. The index is fixed at
     * construction and chosen by updateViews.
     */
    class GuideClickListener(indexId: Int, owner: AutoStartPermissionGuideControllView) :
        View.OnClickListener {
        private val index = indexId
        private val owner = owner

        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    // A tap that ClickGuard reports as too fast is dropped before any callback
                    // runs.
                    if (ClickGuard.isFastClick()) {
                        return
                    }

                    if (owner.statusCallBack != null) {
                        owner.statusCallBack!!.onStatusChanged(
                            this.owner, 0
                        )
                    }
                }
                1 -> {
                    if (ClickGuard.isFastClick()) {
                        return
                    }

                    // Uses the same from rule as showPermissionGuide: 1 logs the
                    // PermissionManagement event, and any other value logs the Result2Rec event.
                    if (owner.from == 1) {
                        CleanScanManager.lastClickEvent = "PermissionManagement_Atuo_PermissionGuide_Light_Click"
                    } else {
                        CleanScanManager.lastClickEvent = "Result2Rec_Atuo_PermissionGuide_Light_Click"
                    }

                    if (owner.statusCallBack != null) {
                        owner.statusCallBack!!.onStatusChanged(
                            this.owner, 0
                        )
                    }
                }
                else -> {
                    // Only indices 0 and 1 are handled; a listener built with any other index
                    // throws when clicked.
                    throw NullPointerException()
                }
            }

        }
    }
}
