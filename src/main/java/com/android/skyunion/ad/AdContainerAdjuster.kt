/*
 * Sizes an ad container to fit the kind of ad whose view has just become ready, then hands control
 * back through the supplied callback. Banners get a fixed, centered slot and any other instance
 * wraps its content.
 */
package com.android.skyunion.ad

import com.android.pelrivik.ad.*
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance
import com.fenrovio.android.multi.ad.view.show.BannerAdShow
import com.fenrovio.android.multi.admanager.pool.ShowCallback
import com.pelrivik.android.base.utils.ImageLoader

internal class AdContainerAdjuster(private val container: ViewGroup?, private val callback: () -> Unit) : ShowCallback {
    override fun onViewReady(instance: BaseAdInstance?) {
        if (instance is BannerAdShow) {
            // A banner gets a fixed height of 250 dp converted to pixels; if container or its
            // layoutParams is null, the safe calls skip the change.
            container?.layoutParams?.height = ImageLoader.dp2px(250f)
            (container as? RelativeLayout)?.gravity = Gravity.CENTER
            // Software layer rendering is applied only on API levels 26 and 27.
            if (Build.VERSION.SDK_INT in 26..27) {
                container?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
        } else {
            container?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // This runs for every instance type, and even when container is null.
        callback.invoke()
    }
}
