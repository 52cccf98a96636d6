/*
 * Runs before the forward ad. For non-premium users with no interstitial ready, the button shows
 * Analyzing and is blocked for 2 s. The ad then shows at most once, guarded by mStatus, and
 * showAdOnResumeFuncDefault follows it.
 */
package com.draverex.phonebooster.pro.ui.accelerate

import android.widget.Button
import com.android.pelrivik.ad.isInterstitialReady
import com.draverex.phonebooster.pro.R
import com.atn.smart.cleanmaster.R as AppR
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.RequestCounter
import kotlinx.coroutines.delay
import outlined.base.app.util.ContextProvider

suspend fun AccelerateScanAndListActivity.showForwardAd() {
    // Once ImageLoader is initialized, ContextProvider answers directly; otherwise the cached
    // user's memberlevel above 0 decides.
    val isPremium = if (ImageLoader.getInstance() != null && ImageLoader.isInitialized()) {
        ContextProvider.isPremiumUser()
    } else {
        val model = UserCache.getUser()
        ContextProvider.isPremiumUser(model != null && model.memberlevel > 0)
    }
    if (!isPremium && !isInterstitialReady()) {
        findViewById<Button>(R.id.btnAccelerate)?.setText(AppR.string.Analyzing)
        isBtnAccelerateNoCanClick = true
        delay(2000)
        // The activity may have closed during the delay, so the label is only restored if it is
        // still alive.
        if (!isFinishingOrDestroyed()) {
            findViewById<Button>(R.id.btnAccelerate)?.setText(AppR.string.PhoneBoost_Result_DeepFreeMemoryButton)
            isBtnAccelerateNoCanClick = false
        }
    }
    // A status of 1 means an earlier call already got past here, so a repeat call shows no second
    // ad.
    if (1 == mStatus) {
        return
    }
    mStatus = 1
    showInsertAdForeground {
        showAdOnResumeFuncDefault()
    }
    RequestCounter.retain(null)
}
