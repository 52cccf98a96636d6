/*
 * Handles a tap on an item in ImageListSortedActivity. Repeat taps that ClickGuard rejects are
 * dropped. Otherwise ViewImageActivity is started for a result under request code 12 with the
 * item's path, mode 0 and the activity's fileMode, and an interstitial ad is requested after the
 * launch.
 */
package com.draverex.phonebooster.pro.ui.imageclean

import android.content.Intent
import android.view.View

import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.pelrivik.android.base.utils.ClickGuard

class ImageListSortedItemClickListener(
    private val activityHolder: ImageListSortedActivity,
    private val itemHolder: ImageListSortedActivity.GalleryImage
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        val activity = activityHolder
        val intent = Intent(activityHolder, ViewImageActivity::class.java)
        intent.putExtra("intent_path_image_path", itemHolder.path)
        intent.putExtra("intent_param_mode", 0)
        intent.putExtra("intent_param_filemode", activityHolder.fileMode)
        activity.startActivityForResult(intent, 12)
        showInterstitialAdDefaults(activityHolder, "Pic_Detail_Insert")
    }
}
