/*
 * Shows a consent dialog that setCancelable(false) keeps open, and onKey returns true for every
 * key. The host sets onCoutinue and onCancel before showing. initView joins three string resources
 * into one line whose privacy policy and terms parts become coloured, non-underlined links handled
 * by LinkClickListener. Confirm runs onCoutinue, stores agreement in SharedPrefs under
 * is_agreed_privacy_policy, then dismisses.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.pelrivik.baseui.BaseDialog
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.SharedPrefs

class PrivacyPolicyDialog: BaseDialog() {
    /**
     * Runs on confirm before agreement is saved and the dialog dismissed; by default it does
     * nothing.
     */
    var onCoutinue: () -> Unit = {}
    /**
     * Runs on cancel before dismiss, leaving the stored agreement flag untouched.
     */
    var onCancel: () -> Unit = {}

    override fun getLayoutId(): Int = R.layout.dialog_privacy_policy

    override fun initData() {
        setCancelable(false)
    }

    override fun initListener() {
        // Both buttons go through DebouncedClickListener with the trailing lambda as its target,
        // so taps ClickGuard finds too fast are ignored.
        view!!.findViewById<TextView>(com.draverex.phonebooster.pro.R.id.cancel_button)?.setOnClickListener(DebouncedClickListener(0) { _: View ->
            onCancel()
            dismiss()
        })
        view!!.findViewById<TextView>(com.draverex.phonebooster.pro.R.id.confirm_button)?.setOnClickListener(DebouncedClickListener(1) { _: View ->
            onCoutinue()
            // Written only on confirm, so cancelling keeps whatever value was stored before.
            SharedPrefs.getInstance().putBoolean("is_agreed_privacy_policy", true)
            dismiss()
        })
    }

    override fun initView(contentView: View?) {
        // LinkMovementMethod is what lets the ClickableSpans set below receive taps.
        view!!.findViewById<TextView>(com.draverex.phonebooster.pro.R.id.tvPolicyAndService)?.movementMethod = LinkMovementMethod.getInstance()
        val privatePolicy = getString(R.string.PrivatePolicy)
        val andText = getString(R.string.And)
        val termsOfService = getString(R.string.TermsOfService)
        // The parts are joined without separators, so spacing must live in the And resource. For
        // example "Privacy Policy", " and ", "Terms" gives spans 0–14 and 19–24.
        val content = "$privatePolicy$andText$termsOfService"
        val spannableString = SpannableString(content)
        val privatePolicyIndex = content.indexOf(privatePolicy)
        if (privatePolicyIndex != -1) {
            val privacyPolicyEnd = privatePolicyIndex + privatePolicy.length
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.t3)),
                privatePolicyIndex,
                privacyPolicyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val privatePolicyClickListener = LinkClickListener(0, this)
            spannableString.setSpan(
                ClickableLinkSpan(privatePolicyClickListener),
                privatePolicyIndex,
                privacyPolicyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // indexOf takes the first match, so if the terms text also appears in an earlier part, the
        // span lands on that earlier occurrence.
        val termsOfServiceIndex = content.indexOf(termsOfService)
        if (termsOfServiceIndex != -1) {
            val termsOfServiceEnd = termsOfServiceIndex + termsOfService.length
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.t3)),
                termsOfServiceIndex,
                termsOfServiceEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val termsOfServiceClickListener = LinkClickListener(1, this)
            spannableString.setSpan(
                ClickableLinkSpan(termsOfServiceClickListener),
                termsOfServiceIndex,
                termsOfServiceEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        view!!.findViewById<TextView>(com.draverex.phonebooster.pro.R.id.tvPolicyAndService)?.text = spannableString
    }

    /**
     * Returning true marks every key event, back included, as handled.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return true
    }

    // Clickable text span without underline that forwards clicks to the given listener
    inner class ClickableLinkSpan(private val clickListener: View.OnClickListener) : ClickableSpan(),
        View.OnClickListener {
        override fun onClick(v: View) {
            clickListener.onClick(v)
        }

        /**
         * super is not called, so ClickableSpan's link colour is skipped and the
         * ForegroundColorSpan colour stays; only the underline is turned off.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}
