/*
 * Shows one category of scanned images, videos or folders as a titled card with a row of square
 * previews, and opens the matching detail screen when tapped. Each constructor stores its data in
 * filedata, galleryData or sortedData, inflates a layout into the view, then calls loadThumbnails
 * and setClickListener. The integer mode drives everything after that: the title, which preview
 * source and consumer run, and which activity and request code a click uses. loadThumbnails sorts
 * on an io thread and builds previews on the main thread. removeDeletedFiles and addRecoveredFile
 * edit the stored data and then call loadThumbnails again.
 */
package com.draverex.phonebooster.pro.widget

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.data.gallery.GarbageItem
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.data.gallery.ScanResult
import com.draverex.phonebooster.pro.ui.depthclean.DepthCleanVideoOrVoiceActivity
import com.draverex.phonebooster.pro.ui.imageclean.GalleryListActivity
import com.draverex.phonebooster.pro.ui.imageclean.ImageListActivity
import com.draverex.phonebooster.pro.ui.imageclean.ImageListSortedActivity
import com.atn.smart.cleanmaster.R as AtnR
import com.draverex.phonebooster.pro.util.CommonHelper
import com.pelrivik.android.base.RxBaseActivity
import com.pelrivik.android.base.utils.ImageLoader
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class ImageCleanItemView : FrameLayout {
    /**
     * Files behind the list screen opened for modes other than 6, 4, 2 and 9; loadThumbnails
     * re-sorts it newest first on every reload.
     */
    var filedata = ArrayList<File>()
    /**
     * Folders shown in mode 6, sorted by each folder path's modification time; folders emptied by
     * deletion are dropped from this list.
     */
    var galleryData = ArrayList<GarbageItem>()
    var videoData = ArrayList<Media>()
    /**
     * Grouped paths used by modes 4 and 2 and handed to ScanCache on click.
     */
    var sortedData = HashMap<String, ArrayList<String>>()

    /**
     * Lookup cache for findCachedView, created on first use.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Invoked after every click, once the detail screen has been started and the interstitial
     * requested.
     */
    var clickCallback: (ImageCleanItemView) -> Unit = {}
    var activity: RxBaseActivity
    /**
     * Selects title, preview pipeline and click target; the values handled are 0 to 6 and 9.
     */
    var mode: Int = 0
    /**
     * Subscription of the sort step in loadThumbnails; disposable2 holds the preview stream
     * started from it, and both are disposed at the start of each reload.
     */
    var disposable1: Disposable? = null
    var disposable2: Disposable? = null
    /**
     * When true, the 12 dp side padding is left out of the tile width calculation in
     * loadThumbnails.
     */
    var noPadding = false

    /**
     * noPadding stays false here; newStyle only picks the layout.
     */
    constructor(activity: RxBaseActivity, mode: Int, data: ArrayList<File>, newStyle: Boolean = false) : super(activity) {
        this.activity = activity
        this.mode = mode
        filedata.addAll(data)
        View.inflate(context,
                if (newStyle) AtnR.layout.view_item_image_clean_new else AtnR.layout.view_item_image_clean,
                this)
        loadThumbnails()
        setClickListener()
    }

    /**
     * Here newStyle sets noPadding and initView picks the layout; the map is copied, but its lists
     * stay shared with the caller.
     */
    constructor(activity: RxBaseActivity, mode: Int, data: HashMap<String, ArrayList<String>>, newStyle: Boolean, initView: Boolean) : super(activity) {
        this.activity = activity
        this.mode = mode
        this.sortedData = HashMap(data)
        this.noPadding = newStyle
        View.inflate(context,
                if (initView) AtnR.layout.view_item_image_clean_new else AtnR.layout.view_item_image_clean,
                this)
        loadThumbnails()
        setClickListener()
    }

    /**
     * id is stored as the mode and isMargin sets noPadding.
     */
    constructor(activity: RxBaseActivity, id: Int, files: ArrayList<File>, isMargin: Boolean, newStyle: Boolean) : super(activity) {
        this.activity = activity
        this.mode = id
        this.filedata.addAll(files)
        this.noPadding = isMargin
        View.inflate(context,
                if (newStyle) AtnR.layout.view_item_image_clean_new else AtnR.layout.view_item_image_clean,
                this)
        loadThumbnails()
        setClickListener()
    }

    /**
     * Gallery folder card: mode is fixed at 6 and the older layout is always inflated.
     */
    constructor(activity: RxBaseActivity, data: ArrayList<GarbageItem>, isMargin: Boolean) : super(activity) {
        this.activity = activity
        this.mode = 6
        this.galleryData.addAll(data)
        this.noPadding = isMargin
        View.inflate(context, AtnR.layout.view_item_image_clean, this)
        loadThumbnails()
        setClickListener()
    }

    /**
     * 设置点击事件
     */
    fun setClickListener() {
        // The Intents carry at most a title and the mode, so each branch first puts its data into
        // ScanCache. Request codes 13, 14 and 12 let the host's result handling tell the screens
        // apart, with modes 4, 2 and 9 sharing 14.
        setOnClickListener {
            if (mode == 6) {
                val files = ArrayList<String>()
                for (file in filedata) {
                    files.add(file.absolutePath)
                }

                // Folders go to ScanCache wrapped in a ScanResult.
                val scanResult = ScanResult()
                scanResult.groups = galleryData
                ScanCache.setScanResult(scanResult)

                EventTracker.trackEventWithParams("PictureClean_List_Show ", "Function", "myalbum")
                activity?.apply {
                    startActivityForResult(Intent(context, GalleryListActivity::class.java), 13)
                }
                // The interstitial is requested after the detail screen is started, with the same
                // placement name in every branch.
                showInterstitialAdDefaults(activity, "CleanImages_Album_Detial_Insert")
            } else if (mode == 4 || mode == 2) {
                if (mode == 4) {
                    EventTracker.trackEventWithParams("PictureClean_List_Show ", "Function", "duplicateimage")
                } else if (mode == 2) {
                    EventTracker.trackEventWithParams("PictureClean_List_Show ", "Function", "Similarimages")
                }
                ScanCache.setPathMap(sortedData)
                activity?.apply {
                    val intent = Intent(context, ImageListSortedActivity::class.java)
                    // The title is read from tvName, which setTitle filled during loadThumbnails.
                    intent.putExtra("intent_title", (findCachedView(R.id.tvName) as TextView).text)
                    intent.putExtra("intent_file_mode", mode)
                    startActivityForResult(intent, 14)
                }
                showInterstitialAdDefaults(activity, "CleanImages_Album_Detial_Insert")
            } else if (mode == 9) {
                ScanCache.setDownloadMedia(videoData)
                activity?.apply {
                    startActivityForResult(Intent(context, DepthCleanVideoOrVoiceActivity::class.java), 14)
                }
                showInterstitialAdDefaults(activity, "CleanImages_Album_Detial_Insert")
            } else {
                val files = ArrayList<String>()
                for (file in filedata) {
                    files.add(file.absolutePath)
                }
                ScanCache.setPackageNames(files)

                activity?.apply {
                    val intent = Intent(context, ImageListActivity::class.java)
                    // Mode 1 sends a separate string resource as the title instead of the card's
                    // own label.
                    if (mode == 1) {
                        intent.putExtra("intent_title", context.getString(AtnR.string.Picturecleaning_Bigpicture1))
                    } else {
                        intent.putExtra("intent_title", (findCachedView(R.id.tvName) as TextView).text)
                    }
                    intent.putExtra("intent_file_mode", mode)
                    startActivityForResult(intent, 12)
                }
                showInterstitialAdDefaults(activity, "CleanImages_Album_Detial_Insert")
            }

            clickCallback(this@ImageCleanItemView)
        }
    }

    /**
     * 加载预览图
     */
    @SuppressLint("CheckResult")
    fun loadThumbnails() {
        // Earlier sort and preview streams are cancelled so that a previous run does not keep
        // adding previews to the container.
        if (disposable1?.isDisposed == false) {
            disposable1?.dispose()
        }
        if (disposable2?.isDisposed == false) {
            disposable2?.dispose()
        }
        // The card is hidden while it reloads; nothing in this method shows it again.
        visibility = View.GONE
        // Sorts on an io thread and emits one empty string only as a done signal; sort failures
        // are printed and the signal is still sent. The comparators put newer files first:
        // modification times 200 and 100 come out as 200 then 100, and equal times keep their
        // order.
        var sortObservable = Observable.create<String> {
            try {
                filedata?.apply {
                    filedata.sortWith(Comparator { o1, o2 -> if (o1.lastModified() > o2.lastModified()) -1 else if (o1.lastModified() < o2.lastModified()) 1 else 0 })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                galleryData?.apply {
                    galleryData.sortWith(Comparator { o1, o2 ->
                        val time1 = File(o1.path).lastModified()
                        val time2 = File(o2.path).lastModified()
                        if (time1 > time2) -1 else if (time1 < time2) 1 else 0
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            it.onNext("")
            it.onComplete()
        }
        // When hosted by a BaseActivity, the stream ends on that activity's DESTROY event.
        if (context is BaseActivity) {
            sortObservable = sortObservable.compose((context as BaseActivity).bindUntilEvent<String>(ActivityEvent.DESTROY))
        }
        disposable1 = sortObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Four tiles share the width left after fixed margins of 28 dp, twice 12 dp
                    // unless noPadding, and 9 dp. With a 1080 px screen and 61 dp converting to
                    // 183 px, each tile is (1080 - 183) / 4 = 224.25, truncated to 224 px.
                    val itemwidth = ((ImageLoader.getScreenWidth(context) - CommonHelper.dp2px(context, 28f + (if (noPadding) 0f else 12f) * 2 + 9f)) / 4).toInt()

                    (findCachedView(R.id.vgContainer) as LinearLayout?)?.removeAllViews()
                    setTitle(this)
                    // Each branch builds a source from this view and a consumer given the tile
                    // width, binds it to DESTROY like the sort step and stores it in disposable2;
                    // only the source and consumer pair differs by mode.
                    if (mode == 6) {
                        var observable = Observable.create(GalleryOnSubscribe(this))
                        if (context is BaseActivity) {
                            observable = observable.compose((context as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                        }
                        disposable2 = observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(GalleryConsumer(this, itemwidth), ErrorPrinter)
                    } else if (mode == 4 || mode == 2) {

                        var observable = Observable.create(ThumbnailOnSubscribe(0, this))
                        if (context is BaseActivity) {
                            observable = observable.compose((context as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                        }
                        disposable2 = observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(ImageCleanItemConsumer(1, itemwidth, this), ErrorPrinter)

                    } else if (mode == 9) {

                        var observable = Observable.create(ThumbnailOnSubscribe(1, this))
                        if (context is BaseActivity) {
                            observable = observable.compose((context as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                        }
                        disposable2 = observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(ImageCleanItemConsumer(0, itemwidth, this), ErrorPrinter)

                    } else {
                        var observable = Observable.create(FileSizeSubscriber(this))
                        if (context is BaseActivity) {
                            observable = observable.compose((context as BaseActivity).bindUntilEvent(ActivityEvent.DESTROY))
                        }
                        disposable2 = observable.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(FileConsumer(this, itemwidth), ErrorPrinter)

                    }

                }, ErrorPrinter)

    }

    /**
     * 删除文件后，更新item view
     */
    fun removeDeletedFiles(delPathes: java.util.ArrayList<String>) {
        // Iterates a copy so entries can be removed from filedata inside the loop.
        try {
            var removed = false
            val copyData = ArrayList<File>()
            copyData.addAll(filedata)
            for (f in copyData) {
                if (delPathes.contains(f.absolutePath)) {
                    filedata.remove(f)
                    removed = true
                }
            }
            // Without gallery folders, nothing is reloaded unless at least one entry of filedata
            // matched a deleted path.
            if (!removed && galleryData.isEmpty()) {
                return
            }

            // Emptied folders are collected here and removed after the loop, because galleryData
            // is being iterated.
            val deletedFolders = ArrayList<GarbageItem>()
            val files = ArrayList<File>()
            if (!galleryData.isEmpty()) {
                for (folder in galleryData) {
                    // files is a scratch copy of each folder's list, reused per folder, so
                    // folder.files can shrink while looping.
                    files.clear()
                    files.addAll(folder.files)
                    for (f in files) {
                        if (delPathes.contains(f.absolutePath)) {
                            folder.files.remove(f)
                        }
                    }
                    // A folder whose list is null or left with no files is queued for removal.
                    if (folder.files == null || folder.files.size == 0) {
                        deletedFolders.add(folder)
                    }
                }
                galleryData.removeAll(deletedFolders)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Also reached after a caught exception, so any edits made before it still get redrawn.
        loadThumbnails()
    }

    /**
     * 恢复文件后，更新item view
     */
    fun addRecoveredFile(recoverPath: String) {
        // Mode 6 adds the file to each folder named like the file's parent directory; if none
        // match, it is not added. Modes 4 and 2 change no data but still reload.
        if (mode == 6) {
            for (folder in galleryData) {
                if (folder.name == File(recoverPath).parentFile.name) {
                    folder.files.add(File(recoverPath))
                }
            }
        } else if (mode != 4 && mode != 2) {
            // Appended at the end; the reload re-sorts it by modification time.
            filedata.add(File(recoverPath))
        }

        loadThumbnails()
    }

    /**
     * 按id查找子view并缓存
     */
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null counts as missing, so an id that was not found is searched for again on
        // each call.
        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById<View>(resId)
            viewCache!![resId] = view
        }
        return view
    }

    companion object {
        @JvmStatic
        fun setTitle(itemview: ImageCleanItemView) {
            // Modes other than 0 to 6 and 9 leave the title as inflated.
            when (itemview.mode) {
                0 -> itemview.findCachedView(R.id.tvName)?.apply {
                    (itemview.findCachedView(R.id.tvName) as TextView).text = itemview.context?.getString(AtnR.string.Picturecleaning_Screenshotpicture)
                }
                1 -> itemview.findCachedView(R.id.tvName)?.apply {
                    (itemview.findCachedView(R.id.tvName) as TextView).text = itemview.context?.getString(AtnR.string.Picturecleaning_Bigpicture)
                }
                2 -> itemview.findCachedView(R.id.tvName)?.apply {
                    (itemview.findCachedView(R.id.tvName) as TextView).text = itemview.context?.getString(AtnR.string.Picturecleaning_Similarpictures)
                }
                3 -> itemview.findCachedView(R.id.tvName)?.apply {
                    (itemview.findCachedView(R.id.tvName) as TextView).text = itemview.context?.getString(AtnR.string.PictureCleanup_BlurPicture)
                }
                4 -> itemview.findCachedView(R.id.tvName)?.apply {
                    (itemview.findCachedView(R.id.tvName) as TextView).text = itemview.context?.getString(AtnR.string.Picturecleaning_Samepictures)
                }
                5 -> itemview.findCachedView(R.id.tvName)?.apply {
                    (itemview.findCachedView(R.id.tvName) as TextView).text = itemview.context?.getString(AtnR.string.PictureCleanup_Thumbnail)
                }
                6 -> itemview.findCachedView(R.id.tvName)?.apply {
                    (itemview.findCachedView(R.id.tvName) as TextView).text = itemview.context?.getString(AtnR.string.PictureCleanup_Gallery)
                }
                9 -> itemview.findCachedView(R.id.tvName)?.apply {
                    (itemview.findCachedView(R.id.tvName) as TextView).text = itemview.context?.getString(AtnR.string.DeepScan_Video_Clean)
                }
            }
        }

        @JvmStatic
        fun addLastPreview(itemview: ImageCleanItemView, file: File, list: ArrayList<File>, itemwidth: Int) {
            val bigItemView = View.inflate(itemview.context, AtnR.layout.view_item_image_clean_lastpic, null)
            val ivPic = bigItemView.findViewById<ImageView>(AtnR.id.ivPic)
            val totalNum = bigItemView.findViewById<TextView>(AtnR.id.tvTotalNum)

            ImageLoader.loadImage(file.absolutePath, ivPic)
            // The tile shows how many items exceed four: a list of 10 files gives 6+.
            totalNum.text = "${list.size - 4}+"
            // Tiles are square, itemwidth on each side.
            val layoutParams2 = ViewGroup.LayoutParams(itemwidth, itemwidth)
            (itemview.findCachedView(R.id.vgContainer) as LinearLayout).addView(bigItemView, layoutParams2)
        }

        @JvmStatic
        fun addVideoPreview(itemviewTest: ImageCleanItemView, itemwidth: Int, file: File) {
            // Adds one square video tile whose image is loaded from the file's absolute path.
            val bigItemView = View.inflate(itemviewTest.context, AtnR.layout.view_item_video_clean, null)
            val ivPic = bigItemView.findViewById<ImageView>(AtnR.id.ivPic)

            val layoutParams2 = ViewGroup.LayoutParams(itemwidth, itemwidth)
            ImageLoader.loadImage(file.absolutePath, ivPic)
            (itemviewTest.findCachedView(R.id.vgContainer) as LinearLayout).addView(bigItemView, layoutParams2)
        }
    }
}
