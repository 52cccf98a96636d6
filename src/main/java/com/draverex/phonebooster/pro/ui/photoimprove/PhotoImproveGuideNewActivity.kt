/*
 * Shows a photo compression guide that previews the first photo of the first gallery folder with
 * its current size, an estimated compressed size and the percent saved. initData scans gallery
 * folders on an io thread, maps the result to one File through FirstFileSelector, and fills
 * ivImage1, tvDesc1, tvDesc2 and tvAlert2 on the main thread. If the stream errors, the same views
 * get a bundled drawable and fixed sizes instead, and both paths compute the percent with
 * getRatio. The start button clears the guide flag in SharedPrefs, opens
 * PhotoImproveSelectActivity and then requests an interstitial ad.
 */
package com.draverex.phonebooster.pro.ui.photoimprove

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R as AppR
import com.draverex.phonebooster.pro.data.gallery.GarbageItem
import com.draverex.phonebooster.pro.data.model.PhotoImproveInfo
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.ThreatScanUtils
import com.atn.smart.cleanmaster.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.SharedPrefs
import ad.util.CommonUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList

/**
 * 照片引导页
 */
class PhotoImproveGuideNewActivity : BaseActivity() {
    override fun injectorCompontent() {

    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_photo_improve_guide_new
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Two events are logged here, one for use and one for the guide being shown, around
        // coloring the status bar and title bar with c1_1.
        EventTracker.trackEvent("Sum_PhotoCompress_Use")
        addStatusBar(R.color.c1_1)
        goneTopShadow()
        mPTitleBarView!!.setBackgroundColorResource(R.color.c1_1)
        mPTitleBarView!!.setSubPageTitle(R.string.Photooptimization)
        EventTracker.trackEvent("PhotoCompress_Guid_Show")
    }


    override fun initData() {
        // Stores the current time in milliseconds under open_time_photo_improve_select before the
        // gallery scan starts.
        SharedPrefs.getInstance().putLong("open_time_photo_improve_select", System.currentTimeMillis())
        // observeOn moves delivery to the main thread because both consumers below update views.
        getMyGalleryOvservable()
            .map(FirstFileSelector.sInstance)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<File?> {
                override fun accept(it: File?) {
                    // With no file there is nothing to preview, so the screen finishes without
                    // filling any view.
                    if (it == null) {
                        this@PhotoImproveGuideNewActivity.finish()
                        return
                    }
                    val imagePath: String = it.path
                    val imageView: AppCompatImageView? =
                        this@PhotoImproveGuideNewActivity.findViewById<AppCompatImageView>(AppR.id.ivImage1)

                    // A Glide failure is only printed, so the size texts below are still filled;
                    // while the bitmap loads, the placeholder is the color resource from
                    // CommonUtils.randomColorRes.
                    try {
                        Glide.with(HandlerHelper.getInstance().getContext()).asBitmap().load(imagePath)
                            .apply(
                                RequestOptions().placeholder(
                                    CommonUtils.randomColorRes()
                                )
                            ).into(imageView!!)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    val tvDesc1: TextView =
                        this@PhotoImproveGuideNewActivity.findViewById<TextView>(AppR.id.tvDesc1)
                    // The file's length in bytes, formatted for display.
                    tvDesc1.setText(ThreatScanUtils.formatStorageSize(it!!.length()))

                    // A PhotoImproveInfo holding only the path goes to fillImageInfo first and
                    // then to estimateCompressedSize, so the estimate receives the filled info.
                    val localPhotoImproveInfo =
                        PhotoImproveInfo()
                    localPhotoImproveInfo.imagePath = it!!.path
                    PhotoImproveActivity.Companion.fillImageInfo(
                        localPhotoImproveInfo
                    )
                    val l: Long =
                        PhotoImproveActivity.Companion.estimateCompressedSize(
                            localPhotoImproveInfo
                        )

                    val tvDesc2: TextView =
                        this@PhotoImproveGuideNewActivity.findViewById<TextView>(AppR.id.tvDesc2)
                    tvDesc2.setText(ThreatScanUtils.formatStorageSize(l))

                    // For example, 4,000,000 original bytes estimated at 1,000,000 gives 25
                    // percent kept, shown as -75%.
                    val percent: Int = getRatio(l, it!!.length())

                    val tvAlert2: TextView =
                        this@PhotoImproveGuideNewActivity.findViewById<TextView>(AppR.id.tvAlert2)
                    tvAlert2.setText("-" + percent + "%")
                }

            }, object : Consumer<Throwable?> {
                // On any stream error the preview shows the bundled optimization_ima_02 drawable
                // and fixed sizes, so the screen still has content; here each view is null-checked
                // before use.
                override fun accept(throwable: Throwable?) {
                    val errorMsg: String? = throwable!!.message

                    val image1: AppCompatImageView? =
                        this@PhotoImproveGuideNewActivity.findViewById<AppCompatImageView>(AppR.id.ivImage1)
                    if (image1 != null) {
                        image1.setImageResource(R.drawable.optimization_ima_02)
                    }

                    val size1 = 3905814L

                    val tvDesc1: TextView? =
                        this@PhotoImproveGuideNewActivity.findViewById<TextView>(AppR.id.tvDesc1)
                    if (tvDesc1 != null) {
                        tvDesc1.setText(ThreatScanUtils.formatStorageSize(size1))
                    }

                    val size2 = 1087414L

                    val tvDesc2: TextView? =
                        this@PhotoImproveGuideNewActivity.findViewById<TextView>(AppR.id.tvDesc2)
                    if (tvDesc2 != null) {
                        tvDesc2.setText(ThreatScanUtils.formatStorageSize(size2))
                    }

                    // 1087414 * 100 / 3905814 is about 27.84, truncated to 27, so tvAlert2 reads
                    // -73%.
                    val percent: Int = getRatio(size2, size1)

                    val tvAlert2: TextView? =
                        this@PhotoImproveGuideNewActivity.findViewById<TextView>(AppR.id.tvAlert2)
                    if (tvAlert2 != null) {
                        tvAlert2.setText("-" + percent + "%")
                    }
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

    override fun initListener() {
        findViewById<Button>(AppR.id.btnStart).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Sets photo_improve_guide_show to false before leaving, then starts the select
                // screen; the interstitial is requested only after startActivity.
                SharedPrefs.getInstance().putBoolean("photo_improve_guide_show", false)
                val intent = Intent(
                    this@PhotoImproveGuideNewActivity,
                    PhotoImproveSelectActivity::class.java
                )
                this@PhotoImproveGuideNewActivity.startActivity(intent)

                showInterstitialAdDefaults(
                    this@PhotoImproveGuideNewActivity,
                    "Photo_Compression_Choose_Insert"
                )
            }
        })
    }

    /**
     * Emits the gallery folder list once and completes; subscribeOn(io) runs getGalleryFolders off
     * the main thread, with false passed as its second argument.
     */
    private fun getMyGalleryOvservable(): Observable<ArrayList<GarbageItem>> {
        return ObservableCreate(ObservableOnSubscribe<ArrayList<GarbageItem>> {

            it.onNext(
                AppUtils.getGalleryFolders(
                    this@PhotoImproveGuideNewActivity,
                    false
                )
            )

            it.onComplete()

        })
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Picks the first file of the first gallery folder, or null if there is none.
     */
    class FirstFileSelector : Function<Any, File?> {
        companion object {
            /**
             * One shared instance is enough because the selector keeps no state.
             */
            val sInstance: FirstFileSelector =
                FirstFileSelector()
        }

        /**
         * The input is cast unchecked to a list of GarbageItem; an empty list, a null files list
         * or an empty files list each yield null, otherwise the first file of the first folder is
         * returned.
         */
        override fun apply(galleryFolders: Any): File? {
            val muItems: ArrayList<GarbageItem> = galleryFolders as ArrayList<GarbageItem>
            if (muItems.isEmpty()) return null

            val files: ArrayList<File>? = muItems[0].files
            if (files != null) {
                if (files.isEmpty()) return null
            } else {
                return null
            }
            return files[0]
        }

    }


    /**
     * Returns the saved percent: compressed size over original size as a percentage, truncated
     * toward zero, then subtracted from 100; the multiply by 100 is done in float, not Long.
     */
    private fun getRatio(compressSize: Long, originalSize: Long): Int {
        val ratioDecimal = compressSize * 100f / originalSize
        val ratioPercent = ratioDecimal.toInt()
        return 100 - ratioPercent
    }

}
