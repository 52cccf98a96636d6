/*
 * Shows a swipeable full-screen browser over a shared list of photo paths, with buttons to
 * whitelist or delete the photo on screen. initData reads the list from the companion field, and
 * the pager shows it through PhotoBrowsePagerAdapter. The title follows the current page and shows
 * that file's last-modified time. Whitelisting and deleting both post FileDeletedEvent for the
 * path, then remove the entry from the adapter's data and move the pager to a valid page,
 * finishing once nothing is left. Taps on a photo come back through the callable and show or hide
 * the title bar and bottom bar together.
 */
package com.draverex.phonebooster.pro.ui.largefile

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import ad.util.CommonUtils
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.R as AppR
import com.draverex.phonebooster.pro.command.FileDeletedEvent
import com.draverex.phonebooster.pro.data.local.helper.TrashWhiteListInfoDaoHelper
import com.draverex.phonebooster.pro.ui.dialog.DeleteFileConfirmDialog
import com.draverex.phonebooster.pro.util.ToastUtils
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.ClickGuard
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import java.io.File
import uk.co.senab.photoview.HackyViewPager

class PhotoBrowseActivity : BaseActivity() {
    var adapter: PhotoBrowsePagerAdapter? = null

    /**
     * Toggles the two bars as a pair: if the title bar is visible both become INVISIBLE, otherwise
     * both become VISIBLE. INVISIBLE keeps their space in the layout, so the photo does not shift.
     */
    private val callable: PhotoBrowsePagerAdapter.PhoneCallable =
        object : PhotoBrowsePagerAdapter.PhoneCallable {
            override fun onDestroy() {
                if (mPTitleBarView?.visibility == View.VISIBLE) {
                    mPTitleBarView?.visibility = View.INVISIBLE
                    findViewById<LinearLayout>(AppR.id.layoutBottomBar)?.visibility = View.INVISIBLE
                } else {
                    mPTitleBarView?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(AppR.id.layoutBottomBar)?.visibility = View.VISIBLE
                }
            }
        }

    companion object {
        const val KEY_INDEX = "currentPosition"

        /**
         * Must be filled before this screen starts, since initData hands it to the adapter as the
         * page data.
         */
        var photoList : MutableList<String> = ArrayList()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_photobrowse
    }

    override fun injectorCompontent() {

    }

    override fun initData() {
        // An index of -1 leaves the pager on its default page.
        val currentPosition = intent.getIntExtra(KEY_INDEX, 0)
        adapter = PhotoBrowsePagerAdapter()
        adapter?.apply {
            if (this != null){
                adapter?.setData(photoList)
            }
        }
        adapter?.setPhoneCallable(callable)
        findViewById<HackyViewPager>(AppR.id.viewPagerPhoto)?.adapter = adapter
        if (currentPosition != -1) {
            findViewById<HackyViewPager>(AppR.id.viewPagerPhoto)?.setCurrentItem(currentPosition)
        }
        // With exactly one photo, or a requested index of 0, the pager is put on page 0.
        if (adapter != null && adapter?.count == 1 || currentPosition == 0) {
            findViewById<HackyViewPager>(AppR.id.viewPagerPhoto)?.setCurrentItem(0)
        }

        updateTitle()
    }

    override fun initListener() {
        // The share button adds the current photo to the whitelist, and ClickGuard drops rapid
        // repeat taps.
        findViewById<AppCompatTextView>(AppR.id.btnShare)?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                addWhiteList()
            }
        }

        findViewById<AppCompatTextView>(AppR.id.btnDel)?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                showDelDialog()
            }
        }

        findViewById<HackyViewPager>(AppR.id.viewPagerPhoto)?.addOnPageChangeListener(object:
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps the date title in step with whichever page the user swipes to.
            override fun onPageSelected(position: Int) {
                updateTitle()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        setSubPageTitle(getString(R.string.Home_WhatsAppArrangement_Picture))
    }

    /**
     * Acts on the page showing now, and an empty path or an empty adapter just closes the screen.
     */
    fun addWhiteList() {
        val currentItem = findViewById<HackyViewPager>(AppR.id.viewPagerPhoto).currentItem
        val path = adapter?.getItem(currentItem)
        if (TextUtils.isEmpty(path) || (adapter != null && adapter?.count == 0)) {
            finish()
            return
        }

        // Records the path in the whitelist store with the value 8 and tells the user with a long
        // toast.
        TrashWhiteListInfoDaoHelper.getInstance().addFile(path, 8)
        ToastUtils.showLongResourceToast(R.string.whitelist_Entered)

        // The same FileDeletedEvent as a real delete is posted here, although the file stays on
        // disk.
        EventBus.getInstance().post(FileDeletedEvent(path))
        if (adapter != null) {
            var data = adapter!!.data
            // With three photos and item 2 removed, two remain and 2 >= 2, so the pager moves to
            // page 1. Removing item 0 instead keeps index 0, which now shows what was item 1.
            data.removeAt(currentItem)
            adapter!!.setData(data)
            if (data.size == 0) {
                finish()
            } else if (currentItem >= data.size) {
                findViewById<HackyViewPager>(AppR.id.viewPagerPhoto)?.apply {
                    this.setCurrentItem(adapter!!.count-1)
                }
            } else {
                findViewById<HackyViewPager>(AppR.id.viewPagerPhoto)?.apply {
                    this.setCurrentItem(currentItem)
                }
                updateTitle()
            }

        }
    }

    fun showDelDialog() {
        val dlg = DeleteFileConfirmDialog()
        dlg.setOnConfirmDelListener(object : DeleteFileConfirmDialog.ConfirmDelListener {
            // The index and path are read when the user confirms, so the removal below targets
            // that index even if the pager moves while the file is being deleted.
            override fun onConfirm() {
                var viewPager = findViewById<HackyViewPager>(AppR.id.viewPagerPhoto)
                val currentItem = viewPager.currentItem
                val path = adapter?.getItem(currentItem)

                // The delete runs on an io thread, its result is handled on the main thread, and
                // the stream passes through bindToLifecycle for this activity.
                ObservableCreate<Boolean>(object : ObservableOnSubscribe<Boolean> {
                    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
                        var result = delFile(path)
                        emitter.onNext(result)
                        emitter.onComplete()
                    }

                }).compose(bindToLifecycle<Boolean>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Boolean> { aBoolean ->
                            if (aBoolean!!) {
                                EventBus.getInstance().post(FileDeletedEvent(path))

                                // Same removal and page fix-up as addWhiteList, using the index
                                // captured at confirmation.
                                if (adapter != null) {
                                    val data = adapter!!.data
                                    data.removeAt(currentItem)
                                    adapter!!.setData(data)
                                    if (data.size == 0) {
                                        finish()
                                    } else if (currentItem >= data.size) {
                                        findViewById<HackyViewPager>(AppR.id.viewPagerPhoto)?.apply {
                                            this.setCurrentItem(adapter!!.count-1)
                                        }
                                    } else {
                                        findViewById<HackyViewPager>(AppR.id.viewPagerPhoto)?.apply {
                                            this.setCurrentItem(currentItem)
                                        }
                                        updateTitle()
                                    }

                                }
                            }
                        }, ErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            }

            override fun onCancel() {
            }
        })
        // Skips showing the dialog once the activity is finishing.
        if (!isFinishing) {
            dlg?.show(supportFragmentManager, DeleteFileConfirmDialog::class.java.name)
        }
    }

    /**
     * Returns true only when the path passes CommonUtils.isEmpty2, the file exists and File.delete
     * succeeds. A file already gone counts as not deleted.
     */
    private fun delFile(filePath: String?): Boolean {
        if (CommonUtils.isEmpty2(filePath)) {
            return false
        }

        val file = File(filePath)
        if (file?.exists()!!) {
            return file?.delete()!!
        }
        return false
    }

    /**
     * Errors from the delete stream end here and change nothing on screen.
     */
    private val ErrorConsumer = object : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.message
        }
    }



    /**
     * The title is the current file's last-modified time as formatted by CommonUtils, and a path
     * no longer on disk gives File.lastModified of 0. The size check skips the update when the
     * pager index is past the end of the data.
     */
    private fun updateTitle() {
        if (adapter != null) {
            val data = adapter?.data
            if (data != null) {
                val viewPager = findViewById<HackyViewPager>(AppR.id.viewPagerPhoto)!!
                if (data.size > viewPager.currentItem) {
                    val path = data[viewPager.currentItem]
                    val date =
                        CommonUtils.getDateToStringYMDHM(File(path).lastModified())
                    setSubPageTitle(date)
                }
            }
        }
    }

    /**
     * Shows an interstitial ad with the key Pic_Detail_Back_Insert before the normal back
     * handling.
     */
    override fun onBackPressed() {
        showInterstitialAdDefaults(this, "Pic_Detail_Back_Insert", false)
        super.onBackPressed()
    }

}
