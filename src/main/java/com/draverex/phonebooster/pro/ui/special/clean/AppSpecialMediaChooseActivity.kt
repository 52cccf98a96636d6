/*
 * Hosts a pager of AppSpecialMediaChooseFragment pages that list scanned media: one ordered by
 * time, plus one ordered by app unless a package name arrives in the intent, in which case only
 * the time page shows and the tab strip is hidden. Setup waits for storage access. initData asks
 * through a dialog, and onResume runs the real setup once access exists, with isRealInit keeping
 * it to one run. Setup reads the intent extras, takes the media list cached in ScanCache or scans
 * files itself, and gives each fragment its own cloned copy. Bottom-bar clicks go to the fragment
 * of the selected tab, while notifyBottomBtnStatus and notifyEmptyView restyle the bar and switch
 * between the content and the empty view.
 */
package com.draverex.phonebooster.pro.ui.special.clean

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import ad.util.CommonUtils
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.constants.AppConstants
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.ui.depthclean.scan.FileScanner
import com.draverex.phonebooster.pro.ui.dialog.PermissionConfirmDialog
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.atn.smart.cleanmaster.R
import com.google.android.material.tabs.TabLayout
import com.pelrivik.android.base.utils.ClickGuard
import com.yanzhenjie.permission.RationaleListener

/**
 *@描述    备份和清理二级列表Activity
 */
class AppSpecialMediaChooseActivity : BaseActivity() {
    /**
     * The BY_TYPE_* values go into each fragment's arguments under EXTRA_BY_TYPE. The STATUS_*
     * values are what mStatus holds and what is saved under KEY_APPSPECIALMEDIACHOOSE_STATUS.
     */
    companion object {
        const val BY_TYPE_DATE = 0
        const val BY_TYPE_APP = 1
        const val EXTRA_BY_TYPE = "extra_by_type"
        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_SHOW_AD = 1
        const val KEY_APPSPECIALMEDIACHOOSE_STATUS = "appspecialmediachoose_status"
    }

    /**
     * Becomes STATUS_NORMAL_SHOW_AD on the first accepted bottom-button click and is saved with
     * the instance state. A restored instance whose saved value is not STATUS_NORMAL finishes in
     * initView, and initData returns early for it.
     */
    private var mStatus = STATUS_NORMAL
    private var mByDateFragment: AppSpecialMediaChooseFragment? = null
    /**
     * Stays null when appCleanPkgName is non-empty, because only the by-time page is created then.
     */
    private var mByAppFragment: AppSpecialMediaChooseFragment? = null
    private var mFragmentList: MutableList<Fragment>? = null
    private var mPagerAdapter: PagerAdapter? = null
    /**
     * Set at the very start of initDataReal, so a later onResume does not run setup a second time.
     */
    private var isRealInit: Boolean = false
    var curFileType = 0
    private var showType = 0
    private var appCleanPkgName: String? = null


    private fun checkStoragePermission(): Boolean {
        return PermissionHelper.hasStorageAccess()
    }

    //Clone Media对象
    private fun copy(list: List<Media>?): List<Media>? {
        // Null or empty input gives null rather than an empty list. Each Media is cloned, so the
        // two fragments never share item objects. If a clone throws, the copies made before it are
        // returned.
        if (list == null || list.isEmpty()) {
            return null
        }
        val newList = mutableListOf<Media>()
        try {
            for (media in list) {
                val clone = media.clone() as Media
                newList.add(clone)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return newList
    }

    private fun initDataReal() {
        isRealInit = true

        val intent = intent
        val isZQ = intent.getBooleanExtra("is_zq", false)
        val fromClear = intent.getBooleanExtra("extra_from_clear", false)
        //记录需要分类的文件类型
        curFileType =
            intent.getIntExtra("intent_app_special_file_type", 0)
        // Analytics events are sent only when the page was opened from clearing, one event per
        // file type 1 to 4. Any other type sends nothing.
        if (fromClear) {
            when (curFileType) {
                1 -> onClickEvent("AppClean_PicturePage_Show")
                2 -> onClickEvent("AppClean_VideoPage_Show")
                3 -> onClickEvent("AppClean_FilesPage_Show")
                4 -> onClickEvent("AppClean_VoicePage_Show")
            }

        }
        val fromType =
            intent.getIntExtra("intent_app_special_image_calculate_type", 0)

        showType = intent.getIntExtra("intent_app_special_show_type", 0)
        appCleanPkgName = intent.getStringExtra("intent_app_special_pkg_name")

        // The fragments must exist before the bindData calls below. initTapAndFragment reads
        // appCleanPkgName, so that extra is read first.
        initTapAndFragment()

        updateBtnFunc(fromType)

        val toArrangeForNoArrange =
            intent.getBooleanExtra("intent_app_special_to_arrange_child_for_no_arrange", false)

        mPTitleBarView.setSubPageTitle(getTitleResId(curFileType))
        // The cached list is taken and then cleared, so it is consumed once. Any later reader
        // finds null.
        var media = ScanCache.duplicateMedia
        ScanCache.duplicateMedia = null
        // Only when nothing was cached and the extra asks for it, a FileScanner runs synchronously
        // on this thread for curFileType, and its results replace the empty list.
        if (CommonUtils.isEmptyCollection(media) && toArrangeForNoArrange) {
            val fileScanner = FileScanner(AppConstants.componentName, curFileType)
            fileScanner.scan()
            media = ArrayList(fileScanner.results)
        }

        val emptyView = findViewById<View>(R.id.emptyView)
        val textView = emptyView.findViewById<TextView>(R.id.tv_empty)
        val emptyView2 = findViewById<View?>(R.id.emptyView)
        emptyView2?.findViewById<ImageView>(R.id.image)?.setImageResource(R.drawable.empty_folder)
        // A fromType of 0 selects one empty-state message; any other value selects the other.
        if (fromType == 0) {
            textView.setText(R.string.PictureCleanup_None)
        } else {
            textView.setText(R.string.WhatsAppArrangement_NoneCollection)
        }

        // This only switches to the empty view. The content is never shown from here when media
        // exists, so the layout's initial visibility applies.
        if (media.isNullOrEmpty()) {
            notifyEmptyView(true)
        }

        // Each fragment receives its own copy, which is null when media is null or empty.
        this.mByDateFragment?.bindData(
            copy(media),
            isZQ,
            fromClear,
            curFileType,
            fromType,
            showType
        )
        if (this.mByAppFragment != null && this.mByAppFragment != null) {
            this.mByAppFragment?.bindData(copy(media), isZQ, fromClear, curFileType, fromType, showType)
        }
        // A showType of 1 swaps the regular bottom bar for the single delete bar.
        if (showType == 1) {
            findViewById<LinearLayout?>(R.id.bottomDelBar)?.visibility = View.VISIBLE
            findViewById<LinearLayout?>(R.id.bottom_bar)?.visibility = View.GONE
        }
    }

    //根据Intent中文件类型获取到对应的Title资源
    private fun getTitleResId(fileType: Int): Int {
        // Maps file types 1 to 4 to the picture, video, document and voice titles. Any other type
        // yields 0, which is passed to setSubPageTitle as is.
        return when (fileType) {
            1 -> R.string.Home_WhatsAppArrangement_Picture
            2 -> R.string.Home_WhatsAppArrangement_Video
            3 -> R.string.Home_WhatsAppArrangement_Document
            4 -> R.string.Home_WhatsAppArrangement_Voice
            else -> 0
        }
    }

    fun updateBtnFunc(type1: Int) {
    }

    private fun initTapAndFragment() {
        mFragmentList = mutableListOf()
        // FragmentPagerAdapter calls getItem only when no fragment with its tag exists. Reusing
        // the fragment already registered under that tag keeps mByDateFragment pointing at the
        // instance the pager really shows after recreation.
        mByDateFragment = findPagerFragment(0) ?: AppSpecialMediaChooseFragment()
        val byDateBundle = Bundle()
        byDateBundle.putInt(EXTRA_BY_TYPE, BY_TYPE_DATE)
        mByDateFragment?.arguments = byDateBundle
        mByDateFragment?.also { mFragmentList?.add(it) }

        val titleList = listOf(
            getString(R.string.AppCleaning_OrderTime),
            getString(R.string.AppCleaning_OrderApp)
        )

        if (TextUtils.isEmpty(appCleanPkgName)) {
            mByAppFragment = findPagerFragment(1) ?: AppSpecialMediaChooseFragment()
            val byNameBundle = Bundle()
            byNameBundle.putInt(EXTRA_BY_TYPE, BY_TYPE_APP)
            mByAppFragment?.arguments = byNameBundle
            mByAppFragment?.also { mFragmentList?.add(it) }
        }

        // setupWithViewPager fills tabs from the adapter's page titles, which this adapter does
        // not supply. The branches below therefore replace them with tabs that carry explicit
        // text.
        mPagerAdapter = PagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.view_pager)?.adapter = mPagerAdapter
        findViewById<TabLayout>(R.id.tab_layout)
            ?.setupWithViewPager(findViewById(R.id.view_pager))
        // With a package name there is one tab, and it is hidden, so the page cannot be switched
        // by tab.
        if (!TextUtils.isEmpty(appCleanPkgName)) {
            val tab_title = arrayOf(getString(R.string.AppCleaning_OrderTime))
            findViewById<TabLayout>(R.id.tab_layout)?.removeAllTabs()
            findViewById<TabLayout>(R.id.tab_layout)?.newTab()?.also {
                it.text = tab_title[0]
                findViewById<TabLayout>(R.id.tab_layout)?.addTab(it)
            }
            findViewById<TabLayout>(R.id.tab_layout)?.visibility = View.GONE
        } else {
            findViewById<TabLayout>(R.id.tab_layout)?.removeAllTabs()

            findViewById<TabLayout>(R.id.tab_layout)?.newTab()?.also {
                it.text = titleList[0]
                findViewById<TabLayout>(R.id.tab_layout)?.addTab(it)
            }
            findViewById<TabLayout>(R.id.tab_layout)?.newTab()?.also {
                it.text = titleList[1]
                findViewById<TabLayout>(R.id.tab_layout)?.addTab(it)
            }
        }

        findViewById<ViewPager>(R.id.view_pager)
            ?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Position 0 is the by-time page and any other position the by-app page. The newly
                // shown fragment re-syncs the bottom buttons with its own selection.
                override fun onPageSelected(position: Int) {
                    val mCurrentFragment = if (position == 0) {
                        this@AppSpecialMediaChooseActivity.mByDateFragment
                    } else {
                        this@AppSpecialMediaChooseActivity.mByAppFragment
                    }
                    mCurrentFragment?.refreshBottomBtnStatus()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
    }

    // Returns the page fragment the pager keeps in the fragment manager after recreation, if any.
    private fun findPagerFragment(position: Int): AppSpecialMediaChooseFragment? {
        return supportFragmentManager.findFragmentByTag(
            "android:switcher:${R.id.view_pager}:$position"
        ) as? AppSpecialMediaChooseFragment
    }

    private fun requestStoragePermission(listener: RationaleListener) {
        com.draverex.phonebooster.pro.util.PermissionHelper.requestStoragePermissionCompat(
            this,
            this,
            listener
        )
    }

    override fun initData() {
        if (mStatus != com.draverex.phonebooster.pro.ui.special.clean.AppSpecialMediaChooseActivity.Companion.STATUS_NORMAL) {
            return
        }
        // Without access, a confirm dialog is shown unless the activity is finishing. A grant made
        // later is picked up by onResume, not here.
        if (checkStoragePermission()) {
            initDataReal()
        } else if (!isFinishing) {
            PermissionConfirmDialog()
                .setConfirmListener(object : PermissionConfirmDialog.ConfirmListener {
                    override fun onConfirm(view: View?) {
                        requestStoragePermission(rationaleListener)
                    }
                }).show(supportFragmentManager)
        }
    }

    override fun initListener() {
        // Every bottom button routes to onClick, which forwards the action to the fragment of the
        // selected tab.
        findViewById<AppCompatTextView>(R.id.btn_delete)?.setOnClickListener { v -> onClick(v) }
        findViewById<AppCompatTextView>(R.id.btn_save)?.setOnClickListener { v -> onClick(v) }
        findViewById<AppCompatTextView>(R.id.btn_send)?.setOnClickListener { v -> onClick(v) }
        findViewById<TextView>(R.id.btnBottomDel)?.setOnClickListener { v -> onClick(v) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        goneTopShadow()
        setPageTitle("")
        // On recreation after a bottom-button action, the saved status is STATUS_NORMAL_SHOW_AD
        // and the activity closes itself instead of rebuilding the list.
        savedInstanceState?.also {
            mStatus =
                savedInstanceState.getInt(com.draverex.phonebooster.pro.ui.special.clean.AppSpecialMediaChooseActivity.Companion.KEY_APPSPECIALMEDIACHOOSE_STATUS, com.draverex.phonebooster.pro.ui.special.clean.AppSpecialMediaChooseActivity.Companion.STATUS_NORMAL)
            if (mStatus != com.draverex.phonebooster.pro.ui.special.clean.AppSpecialMediaChooseActivity.Companion.STATUS_NORMAL) {
                finish()
                return
            }
        }
        // Buttons start deselected until a fragment reports a selection through
        // notifyBottomBtnStatus.
        findViewById<AppCompatTextView>(R.id.btn_save)?.isSelected = false
        findViewById<AppCompatTextView>(R.id.btn_send)?.isSelected = false
        findViewById<AppCompatTextView>(R.id.btn_delete)?.isSelected = false
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_app_special_media_choose
    }

    override fun injectorCompontent() {
    }

    override fun onBackPressed() {
        // The interstitial request is made before the normal back handling finishes the activity.
        showInterstitialAdDefaults(
            this,
            "AppClean_Image_list_Back_Insert",
            false,
            4
        )

        super.onBackPressed()
    }

    fun onClick(view: View) {
        // Rapid repeat clicks are ignored, and mStatus is left unchanged for them.
        if (ClickGuard.isFastClick()) {
            return
        }
        // Set before dispatch, so the status is already marked even if the fragment's action
        // leaves the screen.
        mStatus =
            AppSpecialMediaChooseActivity.Companion.STATUS_NORMAL_SHOW_AD
        // When only one hidden tab exists, the selected position is 0, which picks the by-time
        // fragment.
        val mCurrentFragment = if (findViewById<TabLayout>(R.id.tab_layout)?.selectedTabPosition == 0) {
            this.mByDateFragment
        } else {
            this.mByAppFragment
        }
        mCurrentFragment?.apply {
            when (view.id) {
                // Both delete buttons, in the regular bar and in the single delete bar, trigger
                // the same fragment action.
                R.id.btnBottomDel, R.id.btn_delete -> onClickDelFile()
                R.id.btn_collect -> onClickLeftFunc()
                R.id.btn_save -> onClickSaveFile()
                R.id.btn_send -> onClickSendFile()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Covers a storage grant that arrives after initData, for example on return from the
        // permission request. isRealInit keeps setup to one run.
        if (checkStoragePermission() && !isRealInit) {
            initDataReal()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving mStatus here is what lets initView detect a recreation after a button action.
        outState.putInt(AppSpecialMediaChooseActivity.KEY_APPSPECIALMEDIACHOOSE_STATUS, mStatus)
        super.onSaveInstanceState(outState)
    }

    /**
     * Everything is first enabled and selected, and then the status narrows it. Status 0 deselects
     * save and send, disables the bottom delete, and shows disabled icons with color t4. Status 1
     * shows enabled icons with color t1. Status 2 enables only the delete icon and turns save,
     * send and the bottom delete off, still with t1. A negative status leaves everything on with
     * icons unchanged and uses t4, and 3 or more does the same with t1.
     */
    fun notifyBottomBtnStatus(status: Int) {
        findViewById<AppCompatTextView?>(R.id.btn_save)?.isSelected = true
        findViewById<AppCompatTextView?>(R.id.btn_send)?.isSelected = true
        findViewById<TextView?>(R.id.btnBottomDel)?.isEnabled = true
        val color = resources.getColor(if (status > 0) R.color.t1 else R.color.t4)
        if (status == 0) {
            findViewById<AppCompatTextView?>(R.id.btn_save)?.isSelected = false
            findViewById<AppCompatTextView?>(R.id.btn_send)?.isSelected = false
            findViewById<TextView?>(R.id.btnBottomDel)?.isEnabled = false
            findViewById<AppCompatTextView?>(R.id.btn_delete)?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_delete_file_backup_disable,
                0,
                0
            )
            findViewById<AppCompatTextView?>(R.id.btn_save)?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_download_file_backup_disable,
                0,
                0
            )
            findViewById<AppCompatTextView?>(R.id.btn_send)?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_send_file_backup_disable,
                0,
                0
            )
        } else if (status == 1) {
            findViewById<AppCompatTextView?>(R.id.btn_delete)?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_delete_file_backup_enable,
                0,
                0
            )
            findViewById<AppCompatTextView?>(R.id.btn_save)?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_download_file_backup_enable,
                0,
                0
            )
            findViewById<AppCompatTextView?>(R.id.btn_send)?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_send_file_backup_enable,
                0,
                0
            )
        } else if (status == 2) {
            findViewById<AppCompatTextView?>(R.id.btn_delete)?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_delete_file_backup_enable,
                0,
                0
            )
            findViewById<AppCompatTextView?>(R.id.btn_save)?.isSelected = false
            findViewById<AppCompatTextView?>(R.id.btn_send)?.isSelected = false
            findViewById<TextView?>(R.id.btnBottomDel)?.isEnabled = false
        }

        findViewById<TextView?>(R.id.btn_delete)?.setTextColor(color)
        findViewById<TextView?>(R.id.btn_save)?.setTextColor(color)
        findViewById<TextView?>(R.id.btn_send)?.setTextColor(color)
    }

    fun notifyEmptyView(isEmpty: Boolean) {
        // Content and empty view are always toggled together, so exactly one of them is visible
        // when both exist.
        if (isEmpty) {
            findViewById<LinearLayout?>(R.id.layout_content)?.visibility = View.GONE
            findViewById<View?>(R.id.emptyView)?.visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout?>(R.id.layout_content)?.visibility = View.VISIBLE
            findViewById<View?>(R.id.emptyView)?.visibility = View.GONE
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page to the resumed state.
     * Pages come from mFragmentList in the order they were added, by time first.
     */
    @SuppressLint
    private inner class PagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // A new, unbound fragment is returned only when mFragmentList is null.
            mFragmentList?.get(position)?.apply {
                return this
            }
            return AppSpecialMediaChooseFragment()
        }

        override fun getCount(): Int {
            // The count is 2 normally and 1 when a package name limits the screen to the by-time
            // page.
            return mFragmentList?.size ?: 0
        }
    }
}
