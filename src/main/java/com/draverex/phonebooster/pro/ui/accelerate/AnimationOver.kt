package com.draverex.phonebooster.pro.ui.accelerate

import com.android.pelrivik.ad.isInterstitialReady
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ImageLoader
import outlined.base.app.util.ContextProvider
import kotlinx.coroutines.delay

/**
 * With an active subscription, ad-free status comes from the subscription alone. Otherwise it
 * needs a member level above zero, and a missing user counts as zero.
 */
internal suspend fun AccelerateScanAndListActivity.animationOver() {
    val adClosed = if (ImageLoader.getSubscriptionInfo() != null && ImageLoader.isSubscriptionActive()) {
        ContextProvider.isAdFreeBySubscription()
    } else {
        ContextProvider.isAdFreeForMember(UserCache.getUser()?.memberlevel ?: 0 > 0)
    }

    // Give the interstitial time to load unless ads are off or one is already ready.
    if (!adClosed && !isInterstitialReady()) {
        delay(2000)
    }

    showInsertAdForeground { showAdOnResumeFuncOne() }
}
