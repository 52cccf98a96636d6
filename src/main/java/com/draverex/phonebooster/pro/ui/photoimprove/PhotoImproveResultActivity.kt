/*
 * Shows the result screen after a photo optimization run: it reads the freed size and photo count
 * from the launching intent and lists the optimized image paths from
 * PhotoImproveActivity.improveImagePathList in a horizontal list whose items open a share action.
 * initView sets the result views to alpha 0 and calls showResultView, which animates them in after
 * 500 ms. The block passed to showInsertAdForeground schedules showNativeAd, which after a further
 * 1000 ms may reveal a recommendation card through initCardView. Animators are held in fields so
 * onPause and onResume can pause and resume them, while onStop and onBackPressed cancel them. The
 * feedback callbacks toggle a loading indicator and dismiss mFeedbackPop.
 */
package com.draverex.phonebooster.pro.ui.photoimprove

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.pm.PackageInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.ui.collection.MediaLoader
import com.draverex.phonebooster.pro.util.ActivityNavigator
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.FeedbackCallback
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.widget.FeedbackPopup
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.BaseView
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs

import com.pelrivik.android.base.utils.DensityUtils

import kotlinx.android.synthetic.main.activity_photo_improve_result.*

import java.io.File

class PhotoImproveResultActivity : BaseActivity(), BaseView, FeedbackPopup.OnSubmitListener, FeedbackCallback {
    /**
     * Both animator fields stay null until their delayed runnables create them, so every lifecycle
     * use goes through ?.let.
     */
    private var mCardAnimator: ObjectAnimator? = null
    private var mAnimatorSet: AnimatorSet? = null
    /**
     * showNativeView returns early while this is true, and onPause resets it to false.
     */
    private var isShowAd = false
    /**
     * While false, ImageAdapter shows at most 8 items.
     */
    private var isExpand = false
    private var isPause = false
    var packageInfos = mutableListOf<PackageInfo>()
    private var mTrashSize: Long = 0
    /**
     * initData compares this with 4 to show only the cleaned message and skip the size, count and
     * list setup.
     */
    private var mFrom = 0
    private var mCount = 0
    private var mFeedbackPop: FeedbackPopup? = null
    private var isFirstRiskScaning = false
    private val adapter = ImageAdapter()

    override fun getBaseActivity(): BaseActivity = this

    /**
     * Cancels the card fade, the result animator set and the icon's own animation before the
     * screen is left through the back button.
     */
    private fun cancelAnimAndRemoveListeners() {
        mCardAnimator?.let { CommonHelper.cancelAnimator(it) }
        mAnimatorSet?.let { CommonHelper.cancelAnimatorSet(it) }
        clean_icon?.cancelAnimAndRemoveListeners()
    }

    /**
     * Builds four animators for one view: fade from 0 to 1, scale from 0 to 1 on both axes, and a
     * slide up from 200dp below to its resting place. A null view yields an empty list, so callers
     * can add the result without checks.
     */
    private fun getViewAnimators(view: View?): ArrayList<Animator> {
        val animators = ArrayList<Animator>()
        if (view == null) {
            return animators
        }
        animators.add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f))
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f))
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f))
        animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, DensityUtils.dp2px(200f).toFloat(), 0f))
        return animators
    }

    /**
     * Picks the first map key whose value is true, in the map's iteration order. For example,
     * {3=false, 5=true, 7=true} gives mode 5.
     */
    private fun initCardView() {
        // The first recommended entry decides the card mode
        view_card?.recommendlistMap?.let { map ->
            for ((key, value) in map) {
                if (value) {
                    view_card?.mode = key
                    break
                }
            }
        }
        // If mode is still -1 after the loop, a preference flag is stored and the card stays
        // hidden. When view_card is null the comparison sees null rather than -1, so
        // showFeatureView runs and its null-safe calls do nothing.
        if (view_card?.mode == -1) {
            SharedPrefs.getInstance().putBoolean("none_recommend_v1", true)
        } else {
            showFeatureView()
        }
    }

    /**
     * view_card was set to alpha 0 in initView, so it becomes visible but transparent and then
     * fades in over 500 ms after a 500 ms delay.
     */
    private fun showFeatureView() {
        layout_ad?.visibility = View.GONE
        view_card?.visibility = View.VISIBLE
        HandlerHelper.postDelayed(Runnable {
            try {
                if (isFinishingOrDestroyed) {
                    return@Runnable
                }
                mCardAnimator = ObjectAnimator.ofFloat(view_card, "alpha", 0f, 1f)
                mCardAnimator!!.duration = 500
                mCardAnimator!!.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 500)
    }

    /**
     * The 1000 ms delay is re-checked against isFinishingOrDestroyed, because the activity may
     * close while the runnable is waiting.
     */
    private fun showNativeAd() {
        HandlerHelper.postDelayed(Runnable {
            if (isFinishingOrDestroyed) {
                return@Runnable
            }
            showNativeView()
        }, 1000)
    }

    /**
     * Hides both the card and the ad layout, so only initCardView decides whether the card comes
     * back.
     */
    private fun showNativeView() {
        if (isFinishing || isDestroyed) {
            return
        }
        if (isShowAd) {
            return
        }
        view_card?.visibility = View.GONE
        layout_ad?.visibility = View.GONE
        initCardView()
    }

    /**
     * The icon's own animation starts at once. After 500 ms up to 16 animators (four views with
     * four each, fewer when a view is null) play together for 500 ms.
     */
    private fun showResultView() {
        clean_icon?.start()
        HandlerHelper.postDelayed(Runnable {
            if (isFinishingOrDestroyed) {
                return@Runnable
            }
            try {
                val list = arrayListOf<Animator>()
                list.addAll(getViewAnimators(clean_icon))
                list.addAll(getViewAnimators(trash_size))
                list.addAll(getViewAnimators(trash_count))
                list.addAll(getViewAnimators(llList))
                // If the conversion throws, the empty array is kept and the set plays nothing.
                var arr = arrayOf<Animator>()
                try {
                    arr = list.toTypedArray()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mAnimatorSet = AnimatorSet()
                mAnimatorSet!!.playTogether(*arr)
                mAnimatorSet!!.duration = 500
                mAnimatorSet!!.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 500)
    }

    override fun initData() {
        isFirstRiskScaning = intent.getBooleanExtra("is_first_risk_scaning", false)
        if (mFrom == 4) {
            trash_size?.setText(R.string.Notificationbarcleanup_cleaned)
            return
        }
        // The size and count extras default to 0 when the launcher did not supply them.
        mTrashSize = intent.getLongExtra("intent_photo_improve_result_size", 0)
        mCount = intent.getIntExtra("intent_photo_improve_result_count", 0)
        trash_count?.text = getString(R.string.photos_optimized, "" + mCount)
        val clean_lefts = FileSizeFormatter.convertStorageSize(mTrashSize)
        trash_size?.text = getString(R.string.Released_for_you, "" +CommonHelper.formatSizeValue(clean_lefts) + clean_lefts.unit)
        SharedPrefs.getInstance().putInt("last_home_ball_execution_status", 1)
        // The static list is copied into a new ArrayList, so the adapter does not hold the same
        // list instance as PhotoImproveActivity. An empty list hides the RecyclerView.
        val list = PhotoImproveActivity.improveImagePathList
        if (list.size == 0) {
            recyclerView.visibility = View.GONE
        } else {
            try {
                recyclerView.visibility = View.VISIBLE
                val gridLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.layoutManager = gridLayoutManager
                adapter.setNewData(ArrayList<String?>(list))
                recyclerView.adapter = adapter
                adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
                        // The click builds a Media from the file's path, name, modified time,
                        // length and EXIF rotation, marks whether MediaLoader already holds it,
                        // and shares it as a one-item list.
                        val item = "" + adapter.getItem(i)
                        if (!TextUtils.isEmpty(item)) {
                            val file = File(item)
                            val orientation: Int=CommonHelper.getExifRotation(file)
                            val media = Media(file.path, file.name, file.lastModified(), file.length(), orientation)
                            media.isCollect=MediaLoader.getInstance().containsOrigin(media)
                            val arrayList = arrayListOf<Media>()
                            arrayList.add(media)
                            CommonHelper.shareMedia(this@PhotoImproveResultActivity, arrayList)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initListener() {
        // Expanding is one-way: the button hides after the first click, so the full list then
        // stays shown.
        btnExpand!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onListExpand(!isExpand)
                btnExpand!!.visibility = View.GONE
            }

        })
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_photo_improve_result
    }

    override fun injectorCompontent() {}

    override fun initView(savedInstanceState: Bundle?) {
        EventTracker.trackEvent("PhotoCompress_OptimizingResult_Show")
        goneTopShadow()
        TodayUseFunctionUtils.recordUsage(0, TodayUseFunctionUtils.UseFunction.PhotoCompress, false)
        packageInfos.addAll(AppUtils.getInstalledPackages2(this))
        addStatusBar(R.color.c1_1)
        view_card?.alpha = 0f
        layout_ad?.alpha = 0f
        mPTitleBarView?.setBackgroundColorResource(R.color.c1_1)
        mPTitleBarView?.setSubPageTitle(R.string.Photooptimization)
        showInsertAdForeground { showNativeAd() }
        clean_icon?.alpha = 0f
        trash_size?.alpha = 0f
        trash_count?.alpha = 0f
        llList?.alpha = 0f
        showResultView()
    }

    override fun onBackPressed() {
        cancelAnimAndRemoveListeners()
        ActivityNavigator.startPhotoImproveGuide(this)
        super.onBackPressed()
    }

    override fun onTitleRightTipPressed() {}

    override fun showError() {}

    inner class ImageAdapter : BaseQuickAdapter<String?, BaseViewHolder?>(R.layout.item_photo_improve_result) {

        /**
         * For example, 12 paths give 8 items while collapsed and 12 once expanded, and 5 paths
         * give 5 in either state.
         */
        override fun getItemCount(): Int {
            return when {
                isExpand -> super.getItemCount()
                super.getItemCount() > 8 -> 8
                else -> super.getItemCount()
            }
        }

        /**
         * Loads each path into the item's iv_photo view.
         */
        override fun convert(baseViewHolder: BaseViewHolder?, s: String?) {
            ImageLoader.loadImage(s, baseViewHolder?.getView<ImageView>(R.id.iv_photo))
        }
    }

    override fun onResume() {
        super.onResume()
        isPause = false;
        mCardAnimator?.let { CommonHelper.resumeAnimator(it) }
        mAnimatorSet?.let { CommonHelper.resumeAnimator(it) }
        clean_icon?.onResume()
    }

    /**
     * Pauses rather than cancels, so onResume can continue the animations where they stopped.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        isShowAd = false
        mCardAnimator?.let { CommonHelper.pauseAnimator(it) }
        mAnimatorSet?.let { CommonHelper.pauseAnimator(it) }
        clean_icon?.onPause()
    }


    /**
     * notifyDataSetChanged is needed because getItemCount depends on isExpand, so the visible
     * count changes without any change to the data.
     */
    fun onListExpand(expand: Boolean) {
        isExpand = expand;
        adapter.notifyDataSetChanged()
    }

    /**
     * Resources are released only when the activity is finishing or destroyed. A plain stop, such
     * as moving to the background, keeps them for onResume.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishingOrDestroyed) {
            mCardAnimator?.let { CommonHelper.cancelAnimator(it) }
            mAnimatorSet?.let { CommonHelper.cancelAnimatorSet(it) }
            clean_icon?.release()
            mFeedbackPop?.dismiss()
            mFeedbackPop = null
        }
    }


    /**
     * Submits the selected issues under the tag "TrashCleanResult" and passes this activity as the
     * FeedbackCallback.
     */
    override fun onBtnClick(issueList: ArrayList<String>?) {
        ServerSyncHelper.submitFeedback(this, null, null, "TrashCleanResult", issueList, null, this)
    }

    override fun onFeedbackStart() {
        showLoading()
    }

    /**
     * On success the popup's selection is reset before it is dismissed. onFeedbackFail only
     * dismisses it, so the selection is kept for another try.
     */
    override fun onFeedbackSuccess() {
        dismissLoading()
        mFeedbackPop?.resetSelection()
        mFeedbackPop?.dismiss()
        ToastUtils.showFeedbackSuccess(this)
    }

    override fun onFeedbackFail() {
        dismissLoading()
        mFeedbackPop?.dismiss()
        ToastUtils.showFeedbackFailure(this)
    }

}
