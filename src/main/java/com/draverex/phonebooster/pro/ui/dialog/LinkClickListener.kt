/*
 * Opens a legal page in BrowserWebActivity for PrivacyPolicyDialog. The dialog builds variant 0
 * for its privacy policy span and variant 1 for its terms span, passing itself as target.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.view.View
import com.draverex.phonebooster.pro.ui.browser.BrowserWebActivity
import com.atn.smart.cleanmaster.R

// Opens the privacy policy (variant 0) or the terms of service (variant 1) in the in-app browser
class LinkClickListener(private val variant: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (variant) {
            0 -> {
                // The title comes from the dialog's string resource. context!! throws if the
                // dialog is detached when the span is tapped, and any other variant throws
                // NullPointerException.
                BrowserWebActivity.startBrowser(
                    (target as com.draverex.phonebooster.pro.ui.dialog.PrivacyPolicyDialog).context!!,
                    target.getString(R.string.PrivatePolicy),
                    "https://policy.example/home"
                )
            }
            1 -> {
                BrowserWebActivity.startBrowser(
                    (target as com.draverex.phonebooster.pro.ui.dialog.PrivacyPolicyDialog).context!!,
                    target.getString(R.string.TermsOfService),
                    "https://terms.example/terms-service.html"
                )
            }
            else -> throw NullPointerException()
        }
    }
}
