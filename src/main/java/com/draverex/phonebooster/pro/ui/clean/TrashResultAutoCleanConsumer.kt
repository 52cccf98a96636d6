/*
 * Rechecks VIP status on each LoginEvent and hides the auto-clean recommendation on the trash
 * result view when the user is VIP.
 */
package com.draverex.phonebooster.pro.ui.clean

import outlined.base.app.util.ContextProvider
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.data.LoginEvent
import com.draverex.phonebooster.pro.widget.AutoCleanRecommendView
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ImageLoader
import io.reactivex.functions.Consumer

internal class TrashResultAutoCleanConsumer(private val view: TrashResultRecommendView) : Consumer<LoginEvent> {

    override fun accept(value: LoginEvent?) {
        var isVipActive: Boolean
        val cachedImage = ImageLoader.getCachedImage()
        // With a cached image and a ready loader, isVipActive decides. Otherwise the cached user's
        // memberlevel above 0 decides, and a missing user counts as not VIP.
        isVipActive = if (cachedImage != null && ImageLoader.isLoaderReady()) {
            ContextProvider.isVipActive()
        } else {
            val userInfoModel = UserCache.getUser()
            if (userInfoModel == null) {
                ContextProvider.isVipByLevel(false)
            } else {
                ContextProvider.isVipByLevel(userInfoModel.memberlevel > 0)
            }
        }
        if (isVipActive) {
            // The lookup may return null, in which case nothing happens. Non-VIP users always
            // leave the view unchanged.
            val autoCleanRecommendView = view.findViewById<AutoCleanRecommendView>(
                R.id.autocleanrecommendview
            )
            if (autoCleanRecommendView != null) autoCleanRecommendView.setViewGone()
        }
    }
}
