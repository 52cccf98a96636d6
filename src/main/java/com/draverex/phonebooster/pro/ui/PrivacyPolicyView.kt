/*
 * Provides a LinearLayout that inflates the policy layout into itself and offers two actions, each
 * handing off to a link-click handler that logs an event and opens the browser. A null context
 * falls back to the application context from ContextProvider. Child views are looked up by id once
 * and kept in a map that is created on first use.
 */
package com.draverex.phonebooster.pro.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.atn.smart.cleanmaster.R
import outlined.base.app.util.ContextProvider
import java.util.HashMap

/**
 * 隐私政策和服务条款View
 */
class PrivacyPolicyView(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context ?: ContextProvider.requireAppContext("BaseApp.getInstance()"), attrs) {

    private var viewMap : HashMap<Int, View?>? = null

    init {
        try{
            // Inflation errors are swallowed, so construction never fails here, but the view may
            // then have no children.
            LinearLayout.inflate(context, R.layout.view_privacy_policy, this)
        } catch (throwable: Throwable){
        }
    }

    fun findCachedView(resId:Int):View?{
        var cache = viewMap
        if (null == cache) {
            cache = HashMap()
            viewMap = cache
        }

        var view:View? = cache[resId]
        // A null result is also stored, but because null counts as a miss it is looked up again on
        // the next call.
        if (null == view){
            view = findViewById(resId)
            cache[resId] = view
        }
        return view
    }

    /** Opens the privacy policy page (the welcome screen's policy link). */
    fun openPrivacyPolicy() {
        // The view itself is passed as the clicked View, since the handler ignores it and only
        // uses its owner.
        PrivacyPolicyLinkClick(this).invoke(this)
    }

    /** Opens the terms of service page (the welcome screen's terms link). */
    fun openTermsOfService() {
        TermsOfServiceLinkClick(this).invoke(this)
    }

}
