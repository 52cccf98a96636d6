/*
 * Runs the trash file recovery screen, which scans for image, video and audio files through
 * TrashDataManager and shows each kind on its own tab page. initData records the visit, makes the
 * thumbnail directory and starts the scan. initView builds the pager and tabs and registers this
 * activity as the scan view's listener. Events on the EventBus then drive the rest: RecoveryEvent
 * recomputes the tab counts once loading is done, and RefreshEvent ends the scan view and reloads
 * every page. When the activity is finishing, onStop releases the manager's data and stops the
 * scan view.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.command.RefreshEvent
import com.draverex.phonebooster.pro.metrics.tracking.PushStats
import com.draverex.phonebooster.pro.ui.filerecovery.bean.RecoveryEvent
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashFileModel
import com.draverex.phonebooster.pro.ui.filerecovery.fragment.TrashAudioFragment
import com.draverex.phonebooster.pro.ui.filerecovery.fragment.TrashImageFragment
import com.draverex.phonebooster.pro.ui.filerecovery.fragment.TrashVideoFragment
import com.draverex.phonebooster.pro.ui.filerecovery.util.TrashDataManager
import com.draverex.phonebooster.pro.ui.storage.JunkDirectories
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.atn.smart.cleanmaster.R
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.RequestCounter
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_file_recovery.*
import java.io.File
import kotlin.math.abs

class FileRecoveryActivity : BaseActivity(), FileRecoveryScanView.ScanOverListener {

    companion object {
        const val IMAGE_KEY = "IMAGE_KEY"
        const val VEDIO_KEY = "VEDIO_KEY"
        const val AUDIO_KEY = "AUDIO_KEY"
        /**
         * A single space that joins a tab title to its count, so a title T with 12 files reads "T
         * 12".
         */
        const val EMPTY_STR = " "
    }

    private var mTitles: ArrayList<String>? = null
    private var mTrashImageFragment: TrashImageFragment? = null
    private var mTrashVideoFragment: TrashVideoFragment? = null
    private var mTrashAudioFragment: TrashAudioFragment? = null

    /**
     * The list order fixes the tab index: 0 is images, 1 is video and 2 is audio. updateNum(type,
     * num) and the page-change tracking both rely on these positions.
     */
    private val fragments: ArrayList<Fragment> = arrayListOf()
    override fun getLayoutResID(): Int {
        return R.layout.activity_file_recovery
    }

    override fun initData() {
        // The flag is written only while it still holds its default of true, so it turns false on
        // the first visit and is not written again after that.
        if (SharedPrefs.getInstance().getBoolean("is_first_into_file_recovery", true)) {
            SharedPrefs.getInstance().putBoolean("is_first_into_file_recovery", false)
        }

        val defaultMode = PushStats.defaultMode
        TodayUseFunctionUtils.recordUsage(
            0,
            TodayUseFunctionUtils.UseFunction.FileRecover,
            false
        )
        // Both flags are set to false on every entry to the screen, not only on the first one.
        SharedPrefs.getInstance()
            .putBoolean("new_recovery_info_clean_red_show", false)
        SharedPrefs.getInstance()
            .putBoolean("new_recovery_info_clean_main_red_show", false)
        // The thumbnail directory is made before startScan runs.
        mkThumbdir()
        startScan()
    }


    @SuppressLint("CheckResult")
    override fun initListener() {
        // Events are handled on an io thread. updateNum(type, num) hops to the UI thread itself,
        // so tab text is never set off the main thread. Counts are recomputed only after
        // TrashDataManager reports isLoaded. The error handler reads only the message, so any
        // error is dropped.
        EventBus.getDefault().toFlowable(RecoveryEvent::class.java)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .subscribe({
                val isFinished = TrashDataManager.isLoaded
                if (isFinished) {
                    updateNum()
                }
            }, { it?.message }, Functions.EMPTY_ACTION, RequestMax.INSTANCE)
        // This is observed on the main thread because updateFileList touches the scan view and the
        // fragments directly.
        EventBus.getDefault().toFlowable(RefreshEvent::class.java)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateFileList()
            },{ it?.message }, Functions.EMPTY_ACTION, RequestMax.INSTANCE)

        recovery_viewpager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position1: Int) {
                    super.onPageSelected(position1)
                    // Page views are tracked only when the scan view is missing or not visible.
                    // Page changes made while the scan is showing send no event.
                    if (scan_view == null || scan_view.visibility != View.VISIBLE) {
                        if (position1 == 0){
                            onClickEvent("FileRecovery_Home_Picture_Show")
                        }else if (position1 == 1){
                            onClickEvent("FileRecovery_Video_Picture_Show")
                        }else if (position1 == 2){
                            onClickEvent("FileRecovery_Home_Voice_Show")
                        }

                    }
                }
            })
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventTracker.trackEvent("Sum_PhotoRecovery_Use")
        addStatusBar()
        setSubPageTitle(R.string.photo_reco_title)
        goneTopShadow()
        initTablayout()
        EventTracker.trackEvent("FileRecovery_Scan_Show")
        scan_view?.listener = this
    }

    private fun initTablayout() {
        mTrashImageFragment = TrashImageFragment()
        mTrashVideoFragment = TrashVideoFragment()
        mTrashAudioFragment = TrashAudioFragment()
        fragments.add(mTrashImageFragment!!)
        fragments.add(mTrashVideoFragment!!)
        fragments.add(mTrashAudioFragment!!)

        tabLayout?.removeAllTabs()
        mTitles = ArrayList()
        mTitles!!.add(getString(R.string.photo_reco_type_photo))
        mTitles!!.add(getString(R.string.photo_reco_type_video))
        mTitles!!.add(getString(R.string.photo_reco_type_voice))

        // The adapter takes the activity's fragment manager and lifecycle. The page limit of 3
        // covers all three pages, so none of them is torn down while the user swipes.
        var mAdapter = MyAdapter(supportFragmentManager, lifecycle)
        mAdapter.setFragments(fragments)
        recovery_viewpager.adapter = mAdapter
        recovery_viewpager.offscreenPageLimit = 3
        // Each tab starts as its title plus " 0" until updateNum writes the real counts.
        TabLayoutMediator(tabLayout,recovery_viewpager,TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.setText(mTitles?.get(position) + EMPTY_STR +"0")}).attach()
    }


    /**
     * The scan view pauses and resumes together with the activity.
     */
    override fun onPause() {
        super.onPause()
        scan_view?.pauseScan()
    }

    override fun onResume() {
        super.onResume()
        scan_view?.resumeScan()
    }

    fun startScan() {
        TrashDataManager.startScan()
    }

    /**
     * createFragment hands back the fragments built in initTablayout rather than new ones, so the
     * activity's fragment fields point at the pages actually shown. setFragments appends to the
     * list, so a second call would add duplicate pages.
     */
    inner class MyAdapter(fragmentManager: FragmentManager,
                          lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        private var mFragments = ArrayList<Fragment>()

        fun setFragments(fragments: ArrayList<Fragment>) {
            mFragments.addAll(fragments)
        }

        override fun getItemCount() = mFragments.size

        override fun createFragment(position: Int) = mFragments[position]
    }

    /**
     * Any type other than IMAGE_KEY or VEDIO_KEY goes to tab 2. If there are no titles, the tab
     * shows only the space and the number.
     */
    fun updateNum(type: String, num: Int) {
        runOnUiThread(object : Runnable {
            override fun run() {
                when (type) {
                    IMAGE_KEY -> tabLayout?.getTabAt(0)?.setText((mTitles?.get(0) ?: "") + EMPTY_STR + num.toString())
                    VEDIO_KEY -> {
                        tabLayout?.getTabAt(1)?.setText((mTitles?.get(1) ?: "") + EMPTY_STR +num.toString())
                    }
                    else -> {
                        tabLayout?.getTabAt(2)?.setText((mTitles?.get(2) ?: "") + EMPTY_STR +num.toString())
                    }
                }
            }
        })
    }

    /**
     * Each category is the sum of its large and small lists, and it counts as 0 if either list is
     * null. For example, 5 large plus 3 small images with 2 IMAGE_TYPE models gives 8 - 2 = 6. If
     * there are no image lists but 2 models, abs turns -2 into 2. Video and audio sizes are never
     * negative, so abs leaves them as they are.
     */
    fun updateNum() {
        val manager = TrashDataManager
        var imgNum = 0
        var vedioNum = 0
        var voiceNum = 0
        // a category is only counted when both of its lists are present
        val imageList = manager.largeImages
        if (imageList != null) {
            val extraImageList = manager.smallImages
            if (extraImageList != null) {
                imgNum = extraImageList.size + imageList.size
            }
        }
        val videoList = manager.largeVedioList
        if (videoList != null) {
            val extraVideoList = manager.smallVedioList
            if (extraVideoList != null) {
                vedioNum = extraVideoList.size + videoList.size
            }
        }
        val audioList = manager.largeAudioList
        if (audioList != null) {
            val extraAudioList = manager.smallAudioList
            if (extraAudioList != null) {
                voiceNum = extraAudioList.size + audioList.size
            }
        }

        // image entries among the file models are taken off the image count
        var compatImage = 0
        if (!manager.trashFiles.isNullOrEmpty()) {
            val modelList: Collection<TrashFileModel> = manager.trashFiles
            for (model in modelList) {
                when (model.type) {
                    "IMAGE_TYPE" -> compatImage++
                    "VIDEO_TYPE" -> { }
                    "AUDIO_TYPE" -> { }
                }
            }
        }

        updateNum(IMAGE_KEY, abs(imgNum - compatImage))
        updateNum(VEDIO_KEY, abs(vedioNum))
        updateNum(AUDIO_KEY, abs(voiceNum))
    }

    /**
     * mkdirs also creates any missing parent directories. Its return value is ignored, so a
     * failure here passes silently.
     */
    private fun mkThumbdir() {
        val file = File(JunkDirectories.getTrashThumbDir())
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    /**
     * The steps run in this order: the scan view is told to finish, the tab counts are refreshed,
     * and then each page reloads its list.
     */
    private fun updateFileList() {
        scan_view?.scheduleScanOver()
        updateNum()
        mTrashImageFragment?.updateList()
        mTrashVideoFragment?.updateList()
        mTrashAudioFragment?.updateList()
    }

    private fun showAdOnResumeFuncOne() {
        onClickEvent("FileRecovery_Home_Picture_Show")
        showInterstitialAdDefaults(this, "FileRecover_Scan_Insert")
    }

    override fun injectorCompontent() {

    }

    /**
     * The interstitial is shown through showInsertAdForeground, which runs the callback that also
     * sends the picture page event.
     */
    override fun onScanOver() {
        showInsertAdForeground { showAdOnResumeFuncOne() }
        RequestCounter.retain(null);
    }

    /**
     * Data is released only when the activity is finishing or destroyed. A plain stop, such as
     * going to the background, keeps the scan results for when the user returns.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishingOrDestroyed()) {
            TrashDataManager.release()
            scan_view?.stopScan()
        }
    }
}
