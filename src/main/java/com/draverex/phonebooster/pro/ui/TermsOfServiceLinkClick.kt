/*
 * Logs a terms-of-service click event and then opens the in-app browser on the terms page, using
 * the owning PrivacyPolicyView's context for the title string and the launch.
 */
package com.draverex.phonebooster.pro.ui

import android.view.View
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.ui.browser.BrowserWebActivity
import com.atn.smart.cleanmaster.R

internal class TermsOfServiceLinkClick(owner: PrivacyPolicyView) : Function1<View, Unit> {
    private val owner: PrivacyPolicyView

    init {
        this.owner = owner
    }

    override fun invoke(it: View) {
        // Logging comes first, so the event is kept even when starting the browser throws.
        EventTracker.trackSubEvent("NewUserGuid_AgreementPage_UserService_Click", "Features=" + CommonHelper.getFeatureLabel(-1))
        BrowserWebActivity.startBrowser(
            owner.context, owner.context.getString(R.string.TermsOfService),
            "https://www.app-terms.example/terms-service.html",
            true, false
        )
    }
}
