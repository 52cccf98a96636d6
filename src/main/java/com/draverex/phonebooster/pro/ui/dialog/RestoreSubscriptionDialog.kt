/*
 * Shows a subscription-status dialog whose icon, animation, texts and button label depend on the
 * integer state set before it is shown. Callers chain setArguments,
 * setOnRestoreSubscriptionDialogCallBack and setPurchases to fill the fields, and initView then
 * picks one branch by state to configure the inflated layout. Taps on the close controls or the
 * main button go through onClick, which notifies the callback and dismisses. The animation view
 * lottie_sub is shared by every branch and by the lifecycle overrides: it is started only in the
 * positive states, cancelled in most warning states, paused and resumed with the fragment, and
 * released when the view is destroyed.
 */
package com.draverex.phonebooster.pro.ui.dialog

import ad.util.CommonUtils
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.pelrivik.baseui.BaseDialog
import com.android.pelrivik.baseui.widget.CleanResultAnimView
import com.draverex.phonebooster.pro.R as AppR
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs

/**
 * Acts as its own click listener, so one onClick handles every registered control and tells them
 * apart by view id.
 */
class RestoreSubscriptionDialog : BaseDialog(), View.OnClickListener {

    /**
     * State codes that initView compares against. ACTIVE has no branch in initView, and the values
     * 10 and 11 are not defined here, so those states leave the layout as inflated.
     */
    companion object {
        const val ACCOUNT_HOLD = 0
        const val ACTIVE = 1
        const val CANCEL = 2
        const val PAUSE = 3
        const val GRACE = 4
        const val EXPIRE = 5
        const val ONLY_ONE_DEVICE = 6
        const val WELCOME_BACK = 7
        const val RESTORE_SUBSCRIPTION = 8
        const val OTHER_DEVICE = 9
        const val NO_ORDER = 12
    }

    /**
     * Chooses the initView branch. It must be set before the view is built, because initView reads
     * it only once; while it is null no branch matches and onClick sends no subscription action.
     */
    var state: Int? = null
    /**
     * Passed through CommonUtils.formatDateTimeSeconds into the content text of the CANCEL, PAUSE,
     * ACCOUNT_HOLD and EXPIRE states. When it is null, the let yields null and that null becomes
     * the format argument.
     */
    var expire_time: Long? = null
    /**
     * Optional listener; every use goes through a safe call, so the dialog also works without one.
     */
    private var mOnRestoreSubscriptionDialogCallBack: RestoreSubscriptionCallback? = null
    /**
     * Purchase details that are not used for display. They are only forwarded unchanged to
     * onSubscriptionAction.
     */
    var packageName: String? = null
    var sku: String? = null
    var purchaseToken: String? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_restore_sbscription
    }

    /**
     * Nothing is loaded here; everything the dialog shows comes from the fields set by the
     * builder-style setters.
     */
    override fun initData() {

    }

    /**
     * Registers this dialog for the two close controls, the main button, tv_vip and the root
     * layout. The safe calls skip any id that is missing from the layout.
     */
    override fun initListener() {
        requireView().findViewById<TextView>(AppR.id.iv_close)?.setOnClickListener(this)
        requireView().findViewById<TextView>(AppR.id.btn_buy)?.setOnClickListener(this)
        requireView().findViewById<TextView>(AppR.id.tv_vip)?.setOnClickListener(this)
        requireView().findViewById<TextView>(AppR.id.tv_close)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(AppR.id.rl_restore_sbscription_dialog)
            ?.setOnClickListener(this)
    }

    /**
     * Reports the user's choice back to the caller. onSubscriptionAction receives the state the
     * dialog was shown with, so one handler can tell the cases apart.
     */
    interface RestoreSubscriptionCallback {
        fun onSubscriptionAction(state: Int, packageName: String?, sku: String?, purchaseToken: String?)
        fun onClose()
    }

    /**
     * Each branch sets the same group of views: which of ll_vip and ll_warn is visible, the top
     * icon, whether lottie_sub or iv_top is visible, the title, the description and the button
     * label. Adding a state means setting all of these views, since no branch resets what another
     * one set.
     */
    override fun initView(view: View?) {
        // Warning layout with static texts. No expiry date is shown and tv_content is not touched.
        if (state == GRACE) {
            requireView().findViewById<LinearLayout>(AppR.id.ll_vip)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(AppR.id.ll_warn)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)
                ?.setImageResource(R.drawable.ic_report_circular)
            requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)
                ?.visibility = View.GONE
            cancelAnimAndRemoveListeners()
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(AppR.id.tv_title)?.setText(R.string.Subscribe_Status_Hold_Title)
            requireView().findViewById<TextView>(AppR.id.tv_desc)?.setText(R.string.Subscribe_Status_Hold_Content)
            requireView().findViewById<TextView>(AppR.id.btn_buy)?.setText(R.string.Subscribe_Status_Btn_Resume)
        } else if (state == CANCEL) {
            requireView().findViewById<LinearLayout>(AppR.id.ll_vip)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(AppR.id.ll_warn)?.visibility = View.GONE
            requireView().findViewById<TextView>(AppR.id.tv_content)?.text = getString(R.string.Subscribe_Status_Cancel_Content, expire_time?.let { CommonUtils.formatDateTimeSeconds(it) })
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)
                ?.setImageResource(R.drawable.ic_report_circular)
            requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)
                ?.visibility = View.GONE
            cancelAnimAndRemoveListeners()
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(AppR.id.tv_title)?.setText(R.string.Subscribe_Status_Cancel_Title)
            requireView().findViewById<TextView>(AppR.id.tv_desc)?.text = getString(R.string.Subscribe_Status_Cancel_Content, expire_time?.let { CommonUtils.formatDateTimeSeconds(it) })
            requireView().findViewById<TextView>(AppR.id.btn_buy)?.setText(R.string.Subscribe_Status_Btn_Resume)

        } else if (state == PAUSE) {
            requireView().findViewById<LinearLayout>(AppR.id.ll_vip)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(AppR.id.ll_warn)?.visibility = View.GONE
            requireView().findViewById<TextView>(AppR.id.tv_content)?.text = getString(R.string.Subscribe_Status_Expire_Content, expire_time?.let { CommonUtils.formatDateTimeSeconds(it) })
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)
                ?.setImageResource(R.drawable.ic_report_circular)
            requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)
                ?.visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(AppR.id.tv_title)?.setText(R.string.Subscribe_txt_Paused)
            requireView().findViewById<TextView>(AppR.id.tv_desc)?.text = getString(R.string.Subscribe_Status_Expire_Content, expire_time?.let { CommonUtils.formatDateTimeSeconds(it) })
            requireView().findViewById<TextView>(AppR.id.btn_buy)?.setText(R.string.Subscribe_Status_Btn_Resume)

        } else if (state == ACCOUNT_HOLD) {
            requireView().findViewById<LinearLayout>(AppR.id.ll_vip)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(AppR.id.ll_warn)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(AppR.id.tv_content)?.text = getString(R.string.Subscribe_Status_Grace_Content, expire_time?.let { CommonUtils.formatDateTimeSeconds(it) })

            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)
                ?.setImageResource(R.drawable.ic_report_circular)
            requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)?.visibility =
                View.GONE
            cancelAnimAndRemoveListeners()
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(AppR.id.tv_title)?.setText(R.string.Subscribe_Status_Grace_Title)
            requireView().findViewById<TextView>(AppR.id.tv_desc)?.text = getString(R.string.Subscribe_Status_Grace_Content,expire_time?.let { CommonUtils.formatDateTimeSeconds(it) })
            requireView().findViewById<TextView>(AppR.id.btn_buy)?.setText(R.string.Subscribe_Status_Btn_Resume)
        } else if (state == EXPIRE) {
            requireView().findViewById<LinearLayout>(AppR.id.ll_vip)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(AppR.id.ll_warn)?.visibility = View.GONE
            requireView().findViewById<TextView>(AppR.id.tv_content)?.text = getString(R.string.Subscribe_Status_Expire_Content,expire_time?.let { CommonUtils.formatDateTimeSeconds(it) })
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)
                ?.setImageResource(R.drawable.ic_report_circular)
            requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)?.visibility =
                View.GONE
            cancelAnimAndRemoveListeners()
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(AppR.id.tv_title)?.setText(R.string.Subscribe_Status_Expire_Title)
            requireView().findViewById<TextView>(AppR.id.tv_desc)?.text = getString(R.string.Subscribe_Status_Expire_Content,expire_time?.let { CommonUtils.formatDateTimeSeconds(it) })
            requireView().findViewById<TextView>(AppR.id.btn_buy)?.setText(R.string.Subscribe_Status_Btn_Resume)


        } else if (state == RESTORE_SUBSCRIPTION) {
            requireView().findViewById<LinearLayout>(AppR.id.ll_vip)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(AppR.id.ll_warn)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)
                ?.setImageResource(R.drawable.ic_ancrown_noodles_circle)
            requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)
                ?.visibility = View.VISIBLE
            requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)?.start()
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)?.visibility = View.GONE

            requireView().findViewById<TextView>(AppR.id.tv_title)?.setText(R.string.Subscribe_Status_Recovered_Title)
            requireView().findViewById<TextView>(AppR.id.tv_desc)?.setText(R.string.Subscribe_Status_Recovered_Content)
            requireView().findViewById<TextView>(AppR.id.btn_buy)?.setText(R.string.Subscribe_Status_Btn_Gotit)
        }
        else if (state == ONLY_ONE_DEVICE) {
            requireView().findViewById<LinearLayout>(AppR.id.ll_vip)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(AppR.id.ll_warn)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)
                ?.setImageResource(R.drawable.ic_report_circular)
            requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)
                ?.visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(AppR.id.tv_title)?.setText(R.string.vip_title_restore)
            requireView().findViewById<TextView>(AppR.id.tv_desc)?.setText(R.string.vip_txt_restore_only)
            requireView().findViewById<TextView>(AppR.id.btn_buy)?.setText(R.string.InformationProtection_Continue)
        } else if (state == WELCOME_BACK) {
            requireView().findViewById<LinearLayout>(AppR.id.ll_vip)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(AppR.id.ll_warn)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)
                ?.setImageResource(R.drawable.ic_ancrown_noodles_circle)
            requireView().findViewById<TextView>(AppR.id.tv_title)?.setText(R.string.vip_btn_welcome_back)
            requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)?.visibility =
                View.VISIBLE
            requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)?.start()
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)?.visibility = View.GONE
            requireView().findViewById<TextView>(AppR.id.tv_desc)?.setText(R.string.Subscribe_Status_Recovered_Content)
            requireView().findViewById<TextView>(AppR.id.btn_buy)?.setText(R.string.CleanRecords_Button)
            // Writes false to the "subscription_restored" preference every time this state is
            // rendered, not when the user taps a control.
            SharedPrefs.getInstance().putBoolean("subscription_restored", false)
        }
        else if (state == OTHER_DEVICE) {
            requireView().findViewById<LinearLayout>(AppR.id.ll_vip)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(AppR.id.ll_warn)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)
                ?.setImageResource(R.drawable.ic_report_circular)
            requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)
                ?.visibility = View.GONE
            cancelAnimAndRemoveListeners()
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(AppR.id.tv_title)?.setText(R.string.vip_title_another_login)
            requireView().findViewById<TextView>(AppR.id.tv_desc)?.setText(R.string.vip_txt_another_login)
            requireView().findViewById<TextView>(AppR.id.btn_buy)?.setText(R.string.Subscribe_Status_Btn_Gotit)
            // Writes false to the "status_other_device" preference as soon as this state is
            // rendered.
            SharedPrefs.getInstance().putBoolean("status_other_device", false)
        }
        else if (state == NO_ORDER) {
            requireView().findViewById<LinearLayout>(AppR.id.ll_vip)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(AppR.id.ll_warn)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)
                ?.setImageResource(R.drawable.ic_report_circular)
            requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)
                ?.visibility = View.GONE
            cancelAnimAndRemoveListeners()
            requireView().findViewById<AppCompatImageView>(AppR.id.iv_top)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(AppR.id.tv_title)?.setText(R.string.Vip_Restore_No_Order_title_txt)
            requireView().findViewById<TextView>(AppR.id.tv_desc)?.setText(R.string.Vip_Restore_No_Order_txt)
            requireView().findViewById<TextView>(AppR.id.btn_buy)?.setText(R.string.Subscribe_Status_Btn_Gotit)
        }
    }

    /**
     * Returning false leaves every key event, including back, to the dialog's default handling.
     */
    override fun onKey(di: DialogInterface?, i1: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * The close and action paths both stop the animation and dismiss. The callback always runs
     * first, so it sees the dialog still attached.
     */
    override fun onClick(view: View?) {
        // A tap that ClickGuard reports as too fast after the previous one is dropped, which stops
        // the callback from firing twice for a double tap.
        if (ClickGuard.isFastClick()) {
            return
        }
        // The root layout also has this listener, but its id is in neither branch, so tapping it
        // does nothing here.
        when (view?.id) {
            R.id.tv_close,R.id.iv_close -> {
                mOnRestoreSubscriptionDialogCallBack?.onClose()
                cancelAnimAndRemoveListeners()
                dismiss()

            }
            R.id.btn_buy,R.id.tv_vip -> {
                // No subscription action is reported when state is null, but the dialog is still
                // dismissed below.
                state?.let { mOnRestoreSubscriptionDialogCallBack?.onSubscriptionAction(it,packageName, sku, purchaseToken) }
                cancelAnimAndRemoveListeners()
                dismiss()

            }
        }
    }

    /**
     * Looks up lottie_sub on each call and does nothing if the layout lacks it. requireView means
     * it may only run while the view exists.
     */
    private fun cancelAnimAndRemoveListeners() {
        requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)
            ?.cancelAnimAndRemoveListeners()
    }

    /**
     * Returns this so the call can be chained with setOnRestoreSubscriptionDialogCallBack. Both
     * values are only read when the view is built and when a button is tapped.
     */
    fun setArguments(state: Int, expire_time: Long?): RestoreSubscriptionDialog {
        this.state = state
        this.expire_time = expire_time
        return this
    }

    /**
     * Passing null removes the listener, after which clicks only stop the animation and dismiss.
     */
    fun setOnRestoreSubscriptionDialogCallBack(call: RestoreSubscriptionCallback?): RestoreSubscriptionDialog {
        this.mOnRestoreSubscriptionDialogCallBack = call
        return this
    }

    /**
     * Unlike the other setters, this returns Unit and cannot be chained. A missing value is
     * forwarded as null to onSubscriptionAction.
     */
    fun setPurchases(packageName: String?, sku: String?, purchaseToken: String?) {
        this.packageName = packageName
        this.sku = sku
        this.purchaseToken = purchaseToken
    }

    /**
     * Frees the animation view's resources while the dialog's view still exists.
     */
    override fun onDestroyView() {
        // Uses view rather than requireView, so nothing is released and nothing throws when no
        // view was created.
        view?.findViewById<CleanResultAnimView>(AppR.id.lottie_sub)?.release()
        super.onDestroyView()
    }


    /**
     * The animation is paused after the fragment pauses, using requireView, so it relies on the
     * view existing at this point.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)?.onPause()
    }

    /**
     * Resumes the animation after super.onResume. This happens in every state, including those
     * where lottie_sub is hidden.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<CleanResultAnimView>(AppR.id.lottie_sub)?.onResume()
    }
}
