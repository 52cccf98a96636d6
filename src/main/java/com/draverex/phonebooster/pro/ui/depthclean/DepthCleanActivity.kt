/*
 * Runs both deep-clean tabs from two presenters that call back into this activity. initView builds
 * both presenters and restores their state after a recreation. initData starts the intelligent
 * scan, or replays every row as done when that scan has already finished. During a scan,
 * notifyFuncStatus resets the rows and each scanCompleted marks one row. The completed and checked
 * sets then gate taps and give the total shown on the clean button. onFunc1 passes the checked
 * paths through a static field to the clean animation screen and closes this one.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.EmptyView
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.data.model.IntelligentInfo
import com.draverex.phonebooster.pro.ui.appmanage.AppManageActivity
import com.draverex.phonebooster.pro.ui.clean.TrashListActivity
import com.draverex.phonebooster.pro.ui.depthclean.downloadclear.DownloadClearChooseActivity
import com.draverex.phonebooster.pro.ui.imageclean.TrashActivity
import com.draverex.phonebooster.pro.ui.largefile.LargeFileCleanActivity
import com.draverex.phonebooster.pro.util.ActivityNavigator
import com.pelrivik.android.base.utils.FileSizeFormatter
import java.io.File

/**
 * Deep clean hub. The "intelligent" tab scans with DepthCleanPresenter and lists its categories
 * (0 APKs, 1 photos, 2 screenshots, 3 videos, 4 voice), each row with a progress bar until its
 * scan reports and a check mark after; tapping a row opens its chooser screen, the clean button
 * cleans the checked categories. The "more recommend" tab scans six types with MoreRecommendPresenter
 * (0 app files, 1 large files, 2 APKs, 3 app junk, 4 downloads, 5 recycle bin), lists what each
 * found as a card when its scan ends, and opens the type's own screen from its icon or card.
 */
class DepthCleanActivity : BaseActivity(), BaseDepthCleanPresenter.DepthCleanView,
    IntelligentAdapter.OnItemActionListener {

    var intelligentPresenter: DepthCleanPresenter? = null
    var moreRecommendPresenter: MoreRecommendPresenter? = null
    /**
     * Compared by identity in notifyFuncStatus and scanCompleted to decide which tab's rows a
     * presenter callback updates.
     */
    var currentPresenter: BaseDepthCleanPresenter? = null
    var isShowIntelligentClean = true
    var isUpdateSaveUi = false
    var isSaveBack = false
    var inttAdapter: IntelligentTransitionAdapter? = null
    var mScrollDistance = 0
    var mLayoutManager: LinearLayoutManager? = null
    var mPermissonSingleDialog: Dialog? = null
    var toSetting = false
    var fromHomeBall = false

    /** Categories of the intelligent tab whose scan has reported, and those checked for cleaning. */
    private val completed = HashSet<Int>()
    /**
     * Holds only types that are also in completed, because scanCompleted adds to both sets,
     * toggleCategory ignores types that have not reported, and notifyFuncStatus clears both
     * together.
     */
    private val checked = HashSet<Int>()

    override val activity: Activity?
        get() = this

    override fun getLayoutResID(): Int = R.layout.activity_depth_clean_layout

    override fun injectorCompontent() {}

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        setSubPageTitle(R.string.DeepClean_FeatureName)
        // A missing extra, or any other value, gives false.
        fromHomeBall = intent.getStringExtra("intent_from") == "from_home_ball"
        mLayoutManager = LinearLayoutManager(this)
        // Setting listening to this routes each card button to onGroupAction.
        inttAdapter = IntelligentTransitionAdapter(this).also { it.listening = this }
        findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.layoutManager = mLayoutManager
            it.adapter = inttAdapter
            it.viewTreeObserver.addOnGlobalLayoutListener(TrashListLayoutListener(this))
        }
        intelligentPresenter = DepthCleanPresenter(this, this, false)
        moreRecommendPresenter = MoreRecommendPresenter(this, this)
        // The intelligent tab is the starting tab, so early scan callbacks update ROWS.
        currentPresenter = intelligentPresenter
        // The presenters are restored only after a recreation. Their saveState calls are in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            intelligentPresenter?.restoreState()
            moreRecommendPresenter?.restoreState()
        }
    }

    override fun initListener() {
        // A tab button and its floating copy get the same code. The clean button gets code 0.
        findViewById<View>(R.id.tabBtn1)?.setOnClickListener(DepthCleanClickListener(1, this))
        findViewById<View>(R.id.tabBtn1ByFloat)?.setOnClickListener(DepthCleanClickListener(1, this))
        findViewById<View>(R.id.tabBtn2)?.setOnClickListener(DepthCleanClickListener(2, this))
        findViewById<View>(R.id.tabBtn2ByFloat)?.setOnClickListener(DepthCleanClickListener(2, this))
        findViewById<View>(R.id.tv_clean)?.setOnClickListener(DepthCleanClickListener(0, this))
        // The icon opens the category and the choose mark toggles it. Both do nothing until that
        // category has reported.
        ROWS.forEachIndexed { type, row ->
            findViewById<View>(row.icon)?.setOnClickListener { openCategory(type) }
            findViewById<View>(row.choose)?.setOnClickListener { toggleCategory(type) }
        }
        // Only the icons of the more-recommend rows take taps. Their choose marks have no click
        // handler.
        MORE_ROWS.forEachIndexed { type, row ->
            findViewById<View>(row.icon)?.setOnClickListener { openMoreCategory(type) }
        }
    }

    override fun initData() {
        findViewById<Button>(R.id.tabBtn1)?.isSelected = true
        findViewById<Button>(R.id.tabBtn1ByFloat)?.isSelected = true
        // At status 2 the scan is not run again. Each row is replayed through scanCompleted
        // instead, which refills completed and checked with all five types.
        if (intelligentPresenter?.status == 2) {
            for (type in ROWS.indices) scanCompleted(type)
        } else {
            intelligentPresenter?.startScan()
        }
        refreshInttCleanUI(currentPresenter, false)
    }

    /** The clean button: starts the scan when it has not run, else cleans the checked categories. */
    fun onFunc1() {
        val presenter = intelligentPresenter ?: return
        // At status 0 the button starts the scan. Any other status, including a scan still
        // running, goes on to clean whatever is checked at that moment.
        if (presenter.status == 0) {
            presenter.startScan()
            return
        }
        val paths = checkedPaths()
        if (paths.isEmpty()) return
        // The paths pass through a static field, and the intent carries only their summed length.
        // For example, files of 100 and 250 bytes send 350. The activity then finishes.
        DepthCleanAnimationActivity.sTrashList = paths
        startActivity(
            Intent(this, DepthCleanAnimationActivity::class.java)
                .putExtra("intent_trash_result_size", paths.sumOf { File(it).length() })
        )
        finish()
    }

    /**
     * Types are visited in HashSet order. A file listed by two checked categories is added twice.
     */
    private fun checkedPaths(): List<String> {
        val presenter = intelligentPresenter ?: return emptyList()
        val paths = ArrayList<String>()
        for (type in checked) {
            when (type) {
                // A null apkList adds nothing, and entries with a null path are skipped.
                0 -> presenter.apkList?.forEach { info -> info.path?.let { paths.add(it) } }
                1 -> presenter.imageData.groups.forEach { g -> g.files?.forEach { paths.add(it.absolutePath) } }
                2 -> presenter.junkData.apkFiles.forEach { paths.add(it.absolutePath) }
                3 -> presenter.arrangeManager.videoList.forEach { paths.add(it.path) }
                4 -> presenter.arrangeManager.voiceList.forEach { paths.add(it.path) }
            }
        }
        return paths
    }

    /**
     * Types 0, 3 and 4 read totals the presenter already holds. Types 1 and 2 measure each file
     * again on every call, and a group with null files counts as 0.
     */
    private fun categorySize(type: Int): Long {
        val presenter = intelligentPresenter ?: return 0L
        return when (type) {
            0 -> presenter.apkSize
            1 -> presenter.imageData.groups.sumOf { g -> g.files?.sumOf { it.length() } ?: 0L }
            2 -> presenter.junkData.apkFiles.sumOf { it.length() }
            3 -> presenter.arrangeManager.videoSize
            4 -> presenter.arrangeManager.voiceSize
            else -> 0L
        }
    }

    private fun toggleCategory(type: Int) {
        if (type !in completed) return
        // remove returns true when the type was checked. Otherwise the type is added. Starting
        // from {0,1}, toggling 1 gives {0}, and toggling it again gives {0,1}.
        if (!checked.remove(type)) checked.add(type)
        findViewById<AppCompatImageView>(ROWS[type].choose)?.isSelected = type in checked
        // The button total is recomputed from every checked category, not adjusted by the toggled
        // one.
        notifyChooseTrashSize(checked.sumOf { categorySize(it) })
    }

    /** Hands the category's scan result to its chooser screen and opens it. */
    private fun openCategory(type: Int) {
        if (type !in completed) return
        val presenter = intelligentPresenter ?: return
        when (type) {
            // The apk row opens the app manager with the apk flag and hands nothing over.
            0 -> startActivity(Intent(this, AppManageActivity::class.java).putExtra("TAG_IS_GO_APK", true))
            1 -> {
                ScanCache.garbageResult = presenter.imageData
                startActivity(Intent(this, DepthCleanPhotosActivity::class.java))
            }
            2 -> {
                ScanCache.residualResult = presenter.junkData
                startActivity(Intent(this, DepthCleanScreenshotActivity::class.java))
            }
            3, 4 -> {
                // Video and voice read their lists from DepthCleanState.arrangeData. IS_VIDEO is
                // true only for type 3.
                val arrange = DepthCleanState.arrangeData
                if (type == 3) ScanCache.setDownloadMedia(arrange?.videoList) else ScanCache.duplicateMedia = arrange?.voiceList
                startActivity(
                    Intent(this, DepthCleanVideoOrVoiceActivity::class.java)
                        .putExtra(DepthCleanVideoOrVoiceActivity.IS_VIDEO, type == 3)
                )
            }
        }
    }

    /** Opens the screen of a more-recommend type with the hand-over that screen reads. */
    private fun openMoreCategory(type: Int) {
        val presenter = moreRecommendPresenter ?: return
        when (type) {
            0 -> ActivityNavigator.startAppSpecialClean(this, null, "DeepClean")
            1 -> startActivity(Intent(this, LargeFileCleanActivity::class.java))
            2 -> startActivity(Intent(this, AppManageActivity::class.java).putExtra("TAG_IS_GO_APK", true))
            3 -> startActivity(
                TrashListActivity.createIntent(this, TrashListActivity.FROM_UNKNOWN, TrashListActivity.NEW_FROM_DEPTH_CLEAN)
            )
            4 -> {
                // Both scanners are stored in ScanCache before the download chooser opens.
                ScanCache.depthCleanTask = presenter.firstPathScanner
                ScanCache.downloadClearTask = presenter.secondPathScanner
                startActivity(Intent(this, DownloadClearChooseActivity::class.java))
            }
            5 -> startActivity(Intent(this, TrashActivity::class.java))
        }
    }

    /** A more-recommend card's button. */
    override fun onGroupAction(info: IntelligentInfo, groupPosition: Int) = openMoreCategory(info.moreRecommendType)

    override fun onChildAction(info: IntelligentInfo, childPosition: Int, groupPosition: Int, type: Int, adapter: IntelligentAdapter) {}

    /** Lists what each type of the finished more-recommend scan found, one card a type. */
    private fun showMoreRecommendCards() {
        // There is one card for each MORE_ROWS entry. A type with no state shows size 0 and count
        // 0.
        val states = moreRecommendPresenter?.scanStates ?: return
        inttAdapter?.setNewData(MORE_ROWS.indices.map { type ->
            IntelligentInfo(IntelligentInfo.ITEM_TYPE_MORE_RECOMMEND).also {
                it.moreRecommendType = type
                it.totalSize = states[type]?.size ?: 0L
                it.totalCount = states[type]?.count ?: 0
            }
        })
    }

    fun refreshInttCleanUI(presenter: BaseDepthCleanPresenter?, anim: Boolean) {
        // The intelligent presenter becomes current whatever presenter is passed. The list is
        // emptied, and only the intelligent row list is shown.
        currentPresenter = intelligentPresenter
        inttAdapter?.setNewData(ArrayList())
        findViewById<EmptyView>(R.id.vgEmptyView)?.visibility = View.GONE
        findViewById<View>(R.id.scan2_item_list)?.visibility = View.GONE
        findViewById<View>(R.id.scan_item_list)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_scan_path)?.visibility = View.GONE
        onUpdateTrashSize(intelligentPresenter)
        notifyChooseTrashSize(checked.sumOf { categorySize(it) })
    }

    fun refreshMoreRecommendUI(presenter: BaseDepthCleanPresenter?, anim: Boolean) {
        currentPresenter = moreRecommendPresenter
        findViewById<View>(R.id.scan_item_list)?.visibility = View.GONE
        findViewById<View>(R.id.scan2_item_list)?.visibility = View.VISIBLE
        // Rows and cards are filled only once that scan reports status 2. Otherwise the rows stay
        // as they were.
        if (moreRecommendPresenter?.status == 2) {
            MORE_ROWS.indices.forEach { scanCompleted(it) }
            showMoreRecommendCards()
        }
        onUpdateTrashSize(moreRecommendPresenter)
    }

    /** Switches the tab buttons (and their floating copies) to the more-recommend tab. */
    fun onUpdatetap2Ui() {
        // Only the selection states and the current presenter change here. The lists shown are set
        // by the refresh methods.
        currentPresenter = moreRecommendPresenter
        findViewById<Button>(R.id.tabBtn1)?.isSelected = false
        findViewById<Button>(R.id.tabBtn2)?.isSelected = true
        findViewById<Button>(R.id.tabBtn1ByFloat)?.isSelected = false
        findViewById<Button>(R.id.tabBtn2ByFloat)?.isSelected = true
    }

    fun onUpdateTrashSize(presenter: BaseDepthCleanPresenter?) {
        // The value returned by getScanTime is formatted as a size. The number goes to trash_size
        // and its unit to trash_size_type.
        val size = FileSizeFormatter.formatFileSize(presenter?.getScanTime() ?: 0L)
        findViewById<TextView>(R.id.trash_size)?.text = com.draverex.phonebooster.pro.util.CommonHelper.formatSizeValue(size)
        findViewById<TextView>(R.id.trash_size_type)?.text = size.unit
    }

    fun notifyChooseTrashSize(size: Long) {
        val button = findViewById<TextView>(R.id.tv_clean) ?: return
        // At status 0 the button stays enabled even with nothing checked, so it can start the
        // scan. With a size of 0 the label gets an empty size, and trim removes the space this
        // leaves.
        button.isEnabled = size > 0 || intelligentPresenter?.status == 0
        button.text = getString(R.string.DeepScan_Delete_Botton, if (size > 0) FileSizeFormatter.format(size) else "").trim()
    }

    override fun notifyFuncStatus(status: Int) {
        // Status 1 shows the scan path. Any other status hides it and leaves the rows untouched.
        val scanning = status == 1
        findViewById<TextView>(R.id.tv_scan_path)?.visibility = if (scanning) View.VISIBLE else View.GONE
        if (scanning) {
            val more = currentPresenter === moreRecommendPresenter
            // Only a scan on the intelligent tab clears the two sets. A more-recommend scan keeps
            // them.
            if (!more) {
                completed.clear()
                checked.clear()
            }
            (if (more) MORE_ROWS else ROWS).forEach {
                findViewById<ProgressBar>(it.progress)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(it.choose)?.visibility = View.GONE
            }
        }
    }

    /**
     * One category of the running scan has reported: its row turns checked. A more-recommend type
     * touches only its own row and that tab's total.
     */
    override fun scanCompleted(scannedSize: Int) {
        val more = currentPresenter === moreRecommendPresenter
        // An index outside the active tab's list is ignored. For example, 5 on the intelligent tab
        // does nothing, because ROWS ends at 4.
        val row = (if (more) MORE_ROWS else ROWS).getOrNull(scannedSize) ?: return
        if (!more) {
            completed.add(scannedSize)
            // Every category that reports is checked by default.
            checked.add(scannedSize)
        }
        findViewById<ProgressBar>(row.progress)?.visibility = View.GONE
        findViewById<AppCompatImageView>(row.choose)?.let {
            it.visibility = View.VISIBLE
            it.isSelected = true
        }
        // scan() runs once for every reported category, including the replays from initData and
        // refreshMoreRecommendUI.
        currentPresenter?.scan()
        onUpdateTrashSize(currentPresenter)
        // Only the intelligent tab drives the clean button total.
        if (!more) notifyChooseTrashSize(checked.sumOf { categorySize(it) })
    }

    override fun showInsertAds(type: Int) {
        // When type is 1, the cards are built before the interstitial is requested.
        if (type == 1) showMoreRecommendCards()
        showInsertAdForeground { showInterstitialAdDefaults(this, "DeepClean_Scan_Insert") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // completed and checked are not saved. After a recreation, initData rebuilds them when the
        // presenter's status is 2.
        intelligentPresenter?.saveState()
        moreRecommendPresenter?.saveState()
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Scans are stopped only when the activity is finishing, so a recreation does not stop
        // them.
        if (isFinishing) {
            intelligentPresenter?.stopScan()
            moreRecommendPresenter?.stopScan()
        }
        super.onDestroy()
    }

    /**
     * Holds the view ids of one row: the icon that opens it, the progress bar shown while
     * scanning, and the choose mark.
     */
    private class Row(val icon: Int, val progress: Int, val choose: Int)

    /**
     * A row's index in either list is the type number passed to scanCompleted, toggleCategory and
     * the open methods.
     */
    companion object {
        /** Rows of the intelligent tab, in the presenter's category order. */
        private val ROWS = listOf(
            Row(R.id.ic_apk, R.id.apk_scan, R.id.apk_choose),
            Row(R.id.ic_photo, R.id.photo_scan, R.id.photo_choose),
            Row(R.id.ic_ad, R.id.screenshot_scan, R.id.screenshot_choose),
            Row(R.id.ic_download, R.id.video_scan, R.id.video_choose),
            Row(R.id.ram_item_rl, R.id.audio_scan, R.id.audio_choose)
        )
        /** Rows of the more-recommend tab, in MoreRecommendPresenter's type order. */
        private val MORE_ROWS = listOf(
            Row(R.id.ic_1, R.id.scan_1, R.id.choose_1),
            Row(R.id.ic_2, R.id.scan_2, R.id.choose_2),
            Row(R.id.ic_3, R.id.scan_3, R.id.choose_3),
            Row(R.id.ic_4, R.id.scan_4, R.id.choose_4),
            Row(R.id.ic_5, R.id.scan_5, R.id.choose_5),
            Row(R.id.ic_6, R.id.scan_6, R.id.choose_6)
        )
    }
}
