package com.draverex.phonebooster.pro.ui.imageclean

import android.content.Intent
import android.view.View

import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.pelrivik.android.base.utils.ClickGuard

class ImageListItemClickListener(
    private val activityHolder: ImageListActivity.GalleryAdapter,
    private val itemHolder: ImageListActivity.GalleryImage
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Ignores rapid repeat taps so the viewer is not opened twice.
        if (ClickGuard.isFastClick()) {
            return
        }
        val activity = activityHolder.activity
        val intent = Intent(activityHolder.activity, ViewImageActivity::class.java)
        intent.putExtra("intent_path_image_path", itemHolder.path)
        intent.putExtra("intent_param_mode", 0)
        intent.putExtra("intent_param_filemode", activityHolder.activity.fileMode)
        // Request code 12 identifies this viewer's result in the activity's onActivityResult.
        activity.startActivityForResult(intent, 12)
        activityHolder.activity.showInterstitialAdDefaults("Pic_Detail_Insert")
    }
}
