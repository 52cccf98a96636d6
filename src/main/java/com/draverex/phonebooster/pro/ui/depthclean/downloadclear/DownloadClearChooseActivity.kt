/*
 * Activity that shows five tabs of DownloadClearChooseFragment in a ViewPager and runs a shared
 * bottom bar of delete, select-all and collect/share buttons. initView builds one fragment per
 * title and the matching tabs. initData checks storage permission and, once it is granted,
 * initDataReal gives each fragment its own cloned media list from the scanners held in ScanCache.
 * If permission arrives later, onResume runs initDataReal once, guarded by isRealInit. Button
 * clicks pass through DebouncedClickListener to onClick, which forwards them to the fragment of
 * the selected tab; notifyBottomBtnStatus and notifyEmptyView are public so the bar and the empty
 * state can be refreshed.
 */
package com.draverex.phonebooster.pro.ui.depthclean.downloadclear

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.command.CleanResultEvent
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.ui.dialog.AppSpecialGuideDialog
import com.draverex.phonebooster.pro.ui.dialog.PermissionConfirmDialog
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.atn.smart.cleanmaster.R
import com.google.android.material.tabs.TabLayout
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.SharedPrefs
import com.yanzhenjie.permission.RationaleListener
import kotlinx.android.synthetic.main.activity_download_clear_choose_activity.*

class DownloadClearChooseActivity : BaseActivity() {
    // One fragment per entry of tapTitleIds, where the list index equals the tab and page
    // position. It stays null until initView runs.
    private var mFragmentList: MutableList<DownloadClearChooseFragment>? = null
    // Set by initDataReal so that onResume does not bind the fragments a second time after
    // initData already did.
    private var isRealInit = false

    private var mPagerAdapter: DownloadClearPagerAdapter? = null

    // Its size fixes the number of fragments and tabs. The order must match the indices 0 to 4
    // that initDataReal binds and the event-name order that onClick passes.
    private val tapTitleIds = intArrayOf(
        R.string.DeepScan_DownLoad_Clear_All,
        R.string.DeepScan_DownLoad_Clear_Media,
        R.string.DeepScan_DownLoad_Clear_File,
        R.string.DeepScan_DownLoad_Clear_BT,
        R.string.DeepScan_DownLoad_Clear_Other
    )

    // Serves the prebuilt fragments from mFragmentList. With
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is moved to the
    // resumed state.
    @SuppressLint
    private inner class DownloadClearPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            // When the list is null the count is 0, so the pager shows no pages.
            return mFragmentList?.size ?: 0
        }

        override fun getItem(position: Int): Fragment {
            // A new unbound fragment is returned only when mFragmentList is null. Otherwise the
            // adapter hands back the same instance that initDataReal binds data into.
            val fragment = if (mFragmentList != null) mFragmentList!![position] else null
            return fragment
                ?: DownloadClearChooseFragment()
        }

    }

    override fun injectorCompontent() {
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_download_clear_choose_activity
    }

    // The fragments must exist before the adapter is attached, because getItem and getCount read
    // mFragmentList.
    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        setPageTitle("")
        goneTopShadow()
        btn_collect?.isSelected = false
        btn_delete?.isSelected = false
        mFragmentList = ArrayList()
        for (i in tapTitleIds.indices) {
            val fragment = DownloadClearChooseFragment()
            val bundle = Bundle()
            // Every fragment gets BY_TYPE_DATE and its own position; for example, the fourth
            // fragment gets EXTRA_BY_INDEX 3.
            bundle.putInt(EXTRA_BY_TYPE, BY_TYPE_DATE)
            bundle.putInt(EXTRA_BY_INDEX, i)
            fragment.arguments = bundle
            mFragmentList?.add(fragment)
        }
        val fm = supportFragmentManager
        mPagerAdapter = DownloadClearPagerAdapter(fm)
        view_pager.adapter = mPagerAdapter
        val title = ArrayList<String>()
        for (value in tapTitleIds) {
            title.add(getString(value))
        }
        // Starts as an empty array, so if the conversion fails no tabs are added below.
        var names = arrayOf<String>()
        try {
            names = title.toTypedArray()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // setupWithViewPager keeps tab and page selection in step. It builds its tabs from the
        // adapter's page titles, which this adapter does not supply, so those tabs are removed and
        // replaced with tabs that carry the string resources.
        tab_layout?.setupWithViewPager(view_pager)
        tab_layout?.removeAllTabs()
        if (names.isNotEmpty()) {
            for (i in names.indices) {
                tab_layout?.addTab(tab_layout.newTab().setText(names[i]))
            }
        }
        view_pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {
            }

            // Tells the page that just became visible to refresh its bottom-button state, so the
            // shared bar follows the current tab.
            override fun onPageSelected(position: Int) {
                val fragment: DownloadClearChooseFragment? = mFragmentList?.get(position)
                fragment?.refreshBottomBtnStatus()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    // With permission, the data is bound at once. Without it, a confirm dialog is shown (unless
    // the activity is finishing) whose confirm button requests storage permission. The binding
    // then happens in onResume once the permission check passes.
    override fun initData() {
        if (checkStoragePermission()) {
            initDataReal()
        } else if (!isFinishing) {
            PermissionConfirmDialog().setConfirmListener(object : PermissionConfirmDialog.ConfirmListener {
                override fun onConfirm(view: View?) {
                    requestStoragePermission(rationaleListener)
                }
            }).show(supportFragmentManager)
        }
    }

    override fun initListener() {
        // Each button gets its own index, but all three call the same onClick, which tells them
        // apart by view id.
        btn_delete?.setOnClickListener(DebouncedClickListener(0, ::onClick))
        btn_select_all?.setOnClickListener(DebouncedClickListener(1, ::onClick))
        btn_collect?.setOnClickListener(DebouncedClickListener(2, ::onClick))
    }

    private fun initDataReal() {
        // Set before any binding, so a later onResume skips initDataReal even if an exception is
        // thrown partway through.
        isRealInit = true
        val is_zq = intent.getBooleanExtra("is_zq", false)
        val fromClear = intent.getBooleanExtra("extra_from_clear", false)
        val specialFileType = intent.getIntExtra("intent_app_special_file_type", 0)
        // Puts the share label and icon on the collect button. notifyBottomBtnStatus later matches
        // that label to choose icons.
        updateBtnFunc(1)
        val toArrangeChildForNoArrange =
            intent.getBooleanExtra("intent_app_special_to_arrange_child_for_no_arrange", false)
        mPTitleBarView.setSubPageTitle(R.string.DeepScan_More_Download_Clean)
        var depthCleanTask: DownloadFileScanner? = null
        var downloadClearTask: DownloadFileScanner? = null
        // A missing cached scanner is replaced by a new DownloadFileScanner, so the reads below
        // never run on null.
        depthCleanTask = ScanCache.getDepthCleanTask();
        downloadClearTask = ScanCache.getDownloadClearTask();
        if (depthCleanTask == null) {
            depthCleanTask = DownloadFileScanner()
        }
        if (downloadClearTask == null) {
            downloadClearTask = DownloadFileScanner()
        }
        // Tab sources: tab 0 takes all media from the depth-clean scanner, tab 1 its selectable
        // media, tab 2 its media of type 5, tab 3 all media from the download-clear scanner, and
        // tab 4 depth-clean media of type 3.
        val allMediaList = depthCleanTask!!.allMedia
        val selectedMediaList = depthCleanTask.getSelectableMedia()
        val picTask = depthCleanTask.getMediaByType(5)
        val movieTask = downloadClearTask.allMedia
        val voiceTask = depthCleanTask.getMediaByType(3)
        // Sets up the placeholder image and text before the empty state may be shown below.
        val textView = emptyView.findViewById<TextView>(R.id.tv_empty)
        val imageView = emptyView?.findViewById<ImageView>(R.id.image)
        imageView?.setImageResource(R.drawable.empty_folder)
        textView.setText(R.string.WhatsAppArrangement_NoneCollection)
        // Only the first two lists decide the empty state. Content on tabs 2 to 4 alone does not
        // hide the placeholder.
        if (allMediaList.isEmpty() && selectedMediaList.isEmpty()) {
            notifyEmptyView(true)
        }
        // Each fragment receives a new list of clone() results rather than the scanner's own list.
        // Every call passes the same flags read from the intent and a fixed last argument of 1.
        mFragmentList?.get(0)?.bindData(
            copy(allMediaList), is_zq, fromClear, specialFileType,
            1
        )
        mFragmentList?.get(1)?.bindData(
            copy(selectedMediaList), is_zq, fromClear, specialFileType,
            1
        )
        mFragmentList?.get(2)?.bindData(
            copy(picTask), is_zq, fromClear, specialFileType,
            1
        )
        mFragmentList?.get(3)?.bindData(
            copy(movieTask), is_zq, fromClear, specialFileType,
            1
        )
        mFragmentList?.get(4)?.bindData(
            copy(voiceTask), is_zq, fromClear, specialFileType,
            1
        )
    }

    // Returns null, not an empty list, for null or empty input. If clone throws partway through,
    // the error is printed and the entries cloned so far are returned; a failure on the third of
    // five items gives a list of two.
    private fun copy(allMediaList: List<Media>?): List<Media>? {
        if (allMediaList == null || allMediaList.isEmpty()) {
            return null
        }

        val cloneList = ArrayList<Media>()
        try {
            for (media in allMediaList) {
                cloneList.add(media.clone() as Media)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return cloneList
    }

    // Maps types 1 to 4 to picture, video, document and voice titles. Every other value returns 0.
    private fun getTitleResId(type: Int): Int {
        if (type == 1) {
            return R.string.Home_WhatsAppArrangement_Picture
        } else if (type == 2) {
            return R.string.Home_WhatsAppArrangement_Video
        } else if (type == 3) {
            return R.string.Home_WhatsAppArrangement_Document
        } else if (type == 4) {
            return R.string.Home_WhatsAppArrangement_Voice
        }
        return 0
    }

    // With func 0, the collect button becomes backup and a guide dialog is offered on the first
    // call. With func 1 it becomes share. Other values change nothing.
    fun updateBtnFunc(func: Int) {
        if (func == 0) {
            if (SharedPrefs.getInstance().getBoolean("is_first_to_app_special_manager", true)) {
                // The flag is cleared before the isFinishing check, so the guide is attempted at
                // most once while the stored flag stays false.
                SharedPrefs.getInstance().putBoolean("is_first_to_app_special_manager", false)
                if (!isFinishing) {
                    val appSpecialGuideDialog = AppSpecialGuideDialog()
                    appSpecialGuideDialog.show(supportFragmentManager)
                }
            }
            btn_collect?.setText(getString(R.string.WhatsAppCleaning_Backup))
            btn_collect?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.select_whatsapp_collect_btn,
                0,
                0
            )
        } else if (func == 1) {
            btn_collect?.setText(getString(R.string.Sidebar_Share))
            btn_collect?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.select_whatsapp_recover_btn,
                0,
                0
            )
        }
    }


    private fun requestStoragePermission(rationaleListener: RationaleListener) {
        PermissionHelper.requestStoragePermissionCompat(this, this, rationaleListener)
    }


    // Also checked in onResume, so access granted outside this screen is noticed when the activity
    // comes back.
    private fun checkStoragePermission(): Boolean {
        return PermissionHelper.hasStorageAccess()
    }

    /**
     * 刷新按钮
     */
    fun notifyBottomBtnStatus(selectedSize: Int) {
        // Clickable is set first and then turned off again for sizes 0 and 2, so only size 1 and
        // sizes above 2 leave the collect button clickable.
        btn_collect?.isClickable = true
        val btnColor: Int
        // Any positive size uses color t1 and zero uses t4. The color is applied at the end for
        // every size.
        if (selectedSize > 0) {
            btnColor = ContextCompat.getColor(this, R.color.t1)
        } else {

            btnColor = ContextCompat.getColor(this, R.color.t4)
        }
        // Icons are chosen by comparing the collect button's trimmed text with the backup and
        // share strings, so they depend on the label set by updateBtnFunc. Size 0 uses the "2"
        // icon variants, 1 the plain icons, and 2 the backup "3" icon with the share icon left as
        // is. A size such as 5 matches no branch, so only the clickable flag and colors change.
        when (selectedSize) {
            0 -> {
                btn_collect?.isClickable = false
                // trim with it <= ' ' strips spaces and control characters from both ends before
                // the text is compared.
                if (getString(R.string.WhatsAppCleaning_Backup) == btn_collect?.text.toString()
                        .trim { it <= ' ' }
                ) {
                    btn_collect?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_backup2,
                        0,
                        0
                    )
                } else if (getString(R.string.Sidebar_Share) == btn_collect?.text.toString()
                        .trim { it <= ' ' }
                ) {
                    btn_collect?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_bottom_share2,
                        0,
                        0
                    )
                }
                btn_delete?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_bottom_delete2,
                    0,
                    0
                )
            }
            1 -> {
                if (getString(R.string.WhatsAppCleaning_Backup) == btn_collect?.text.toString()
                        .trim { it <= ' ' }
                ) {
                    btn_collect?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_backup,
                        0,
                        0
                    )
                } else if (getString(R.string.Sidebar_Share) == btn_collect?.text.toString()
                        .trim { it <= ' ' }
                ) {
                    btn_collect?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_bottom_share,
                        0,
                        0
                    )
                }
                btn_delete?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_bottom_delete,
                    0,
                    0
                )
            }
            2 -> {
                btn_collect?.isClickable = false
                if (getString(R.string.WhatsAppCleaning_Backup) == btn_collect?.text.toString()
                        .trim { it <= ' ' }
                ) {
                    btn_collect?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_backup3,
                        0,
                        0
                    )
                } else if (getString(R.string.Sidebar_Share) == btn_collect?.text.toString()
                        .trim { it <= ' ' }
                ) {
                }
                btn_delete?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_bottom_delete,
                    0,
                    0
                )
            }
        }

        btn_collect?.setTextColor(btnColor)
        btn_delete?.setTextColor(btnColor)
    }

    fun onClick(view: View) {
        // Nothing happens if the tab layout or fragment list is missing. The selected tab index
        // picks the fragment, which relies on tab order matching mFragmentList order.
        val position = tab_layout?.selectedTabPosition ?: return
        val fragment = mFragmentList?.get(position) ?: return
        when (view.id) {
            R.id.btn_select_all -> {
                fragment.onClickSelectAllFile()
                // The five event names follow tab order: all, media, files, Bluetooth, others.
                onFragmentsClickEvent(
                    "DeepScan_MoreRecommendation_DownClean_All_SelectAll_Click",
                    "DeepScan_MoreRecommendation_DownClean_Media_SelectAll_Click",
                    "DeepScan_MoreRecommendation_DownClean_Files_SelectAll_Click",
                    "DeepScan_MoreRecommendation_DownClean_BlueTeeth_SelectAll_Click",
                    "DeepScan_MoreRecommendation_DownClean_Others_SelectAll_Click"
                )
            }
            R.id.btn_delete -> {
                fragment.onClickDelFile()
                onFragmentsClickEvent(
                    "DeepScan_MoreRecommendation_DownClean_All_Delete_Click",
                    "DeepScan_MoreRecommendation_DownClean_Media_Delete_Click",
                    "DeepScan_MoreRecommendation_DownClean_Files_Delete_Click",
                    "DeepScan_MoreRecommendation_DownClean_BlueTeeth_Delete_Click",
                    "DeepScan_MoreRecommendation_DownClean_Others_Delete_Click"
                )
            }
            R.id.btn_collect -> {
                fragment.onClickLeftFunc()
                onFragmentsClickEvent(
                    "DeepScan_MoreRecommendation_DownClean_All_Share_Click",
                    "DeepScan_MoreRecommendation_DownClean_Media_Share_Click",
                    "DeepScan_MoreRecommendation_DownClean_Files_Share_Click",
                    "DeepScan_MoreRecommendation_DownClean_BlueTeeth_Share_Click",
                    "DeepScan_MoreRecommendation_DownClean_Others_Share_Click"
                )
            }
        }
    }

    private fun onFragmentsClickEvent(
        eventAll: String,
        eventMedia: String,
        eventFiles: String,
        eventBluetooth: String,
        eventOthers: String
    ) {
        tab_layout?.selectedTabPosition
    }

    /**
     * 刷新无数据状态
     * @param isEmpty true:显示无数据的占位图
     */
    fun notifyEmptyView(isEmpty: Boolean) {
        // Exactly one of layout_content and emptyView is left visible.
        if (isEmpty) {
            layout_content?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            layout_content?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Keys and values placed in each fragment's arguments in initView. Only BY_TYPE_DATE is
         * used in this class.
         */
        const val EXTRA_BY_TYPE = "extra_by_type"
        const val EXTRA_BY_INDEX = "extra_by_index"
        const val BY_TYPE_DATE = 0
        const val BY_TYPE_APP = 1

    }

    override fun onResume() {
        super.onResume()
        // Covers permission granted after initData showed the dialog. The isRealInit check keeps
        // the binding to a single run.
        if (checkStoragePermission() && !isRealInit) {
            initDataReal()
            val depthCleanTask = ScanCache.getDepthCleanTask()
            // A CleanResultEvent carrying the cached depth-clean scanner's total size is posted
            // only when that scanner exists in ScanCache.
            if (depthCleanTask != null) {
                EventBus.getInstance()
                    .post(CleanResultEvent(4, depthCleanTask.totalSize, 0, true))
            }

        }
    }
}
