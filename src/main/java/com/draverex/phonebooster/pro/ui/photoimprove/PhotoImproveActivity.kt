/*
 * Previews a set of photos in a paged horizontal list, then recompresses each one, either over the
 * original file or into a new file beside it. Photos arrive through the companion list, get their
 * bounds and sizes filled on a background thread, and are copied into the adapter. The preview
 * panel, the keep-original toggle and the settings dialog all read and change the adapter's
 * models. Starting a run walks those models on the io scheduler through onPhotoImprove, which
 * downscales, rotates, compresses, writes and re-tags each file while adding to count and
 * trashSize. Those totals drive the posted progress updates and are handed to the result screen,
 * after which this activity finishes.
 */
package com.draverex.phonebooster.pro.ui.photoimprove

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.airbnb.lottie.LottieAnimationView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.data.model.PhotoImproveInfo
import com.draverex.phonebooster.pro.ui.dialog.PhotoImproveSettingsDialog
import com.draverex.phonebooster.pro.util.ThreatScanUtils
import com.draverex.phonebooster.pro.widget.AppSpecialDeleteProgressView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.BitmapUtils
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.ImageLoader
import ad.util.CommonUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlin.NoWhenBranchMatchedException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PhotoImproveActivity : BaseActivity() {

    /**
     * Index of the page last seen as fully visible; the scroll listener refreshes the preview only
     * when this changes, and it starts at 0 to match the first preview that initData shows.
     */
    var currentPosition = 0
    /**
     * Horizontal manager created in initView; while it is null, the default position argument of
     * the lookup helpers is null and they return without effect.
     */
    var mLayoutManager: LinearLayoutManager? = null

    /**
     * Display width in pixels, read once in initView.
     */
    var width = 0

    var adapter: PhotoImproveAdapter? = null

    /**
     * Three quarters of the list's height at the moment initView runs, using integer division: a
     * height of 402 gives 402 / 4 = 100, times 3 = 300.
     */
    var itemWidth: Int = 0

    /**
     * 5 dp converted to pixels once, when the activity is constructed.
     */
    val decoration = ImageLoader.dp2px(5f)

    /**
     * Total bytes saved by the current run; only outputs smaller than their source add to it, and
     * onImproves resets it to zero.
     */
    var trashSize = 0L
    /**
     * Number of photos written by the current run; it drives the progress text and is sent to the
     * result screen.
     */
    var count: Int = 0

    /**
     * System.nanoTime() at the start of onImproves, used to derive the run's duration once it
     * completes.
     */
    var onImprovesStartTime = 0L

    override fun getLayoutResID(): Int {
        return com.atn.smart.cleanmaster.R.layout.activity_photo_improve
    }

    override fun injectorCompontent() {

    }

    /**
     * Shows the loading state and fills dimensions and sizes for the shared list on the io
     * scheduler. Back on the main thread it hands the list to the adapter and previews its first
     * entry. bindToLifecycle ties the work to this activity's lifecycle, and an error only hides
     * the loading state.
     */
    override fun initData() {
        showLoading()
        io.reactivex.Observable.just(1)
            .map(InfoLoadFunction)
            .compose(bindToLifecycle())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                io.reactivex.functions.Consumer<Boolean> {
                    dismissLoading()
                    adapter?.setNewData(list)
                    // The preview starts on index 0, matching the initial value of
                    // currentPosition.
                    updatePreviewInfo(list[0])
                },
                io.reactivex.functions.Consumer<Throwable> { dismissLoading() },
                io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                io.reactivex.internal.functions.Functions.emptyConsumer()
            )
    }

    override fun initListener() {
        // Toggles whether the visible photo keeps its original file; the flag is stored on the
        // model itself, so it stays with that photo when paging away and back.
        findViewById<LinearLayout>(R.id.llReserved)?.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            val currentInfo = getCurrentPhotoImproveInfo()
            if (currentInfo != null) {
                currentInfo.isSaveOriginal = !currentInfo.isSaveOriginal
                updatePreviewInfo(currentInfo)
            }
        }

        // Shrinks pages vertically as they move away from the start edge, and updates the preview
        // when a different page becomes fully visible.
        findViewById<RecyclerView>(R.id.recyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The list's start padding serves as the x position at which an item counts as in
                // place.
                val firstPosition = recyclerView.paddingStart

                val childCount = recyclerView.childCount
                for (i in 0 until childCount) {
                    val child = recyclerView.getChildAt(i)
                    val left = child.left
                    // finish 现在是 0.9
                    val percentage = 1.0f - min(1f, 1.0f * abs(left - firstPosition) / child.width) * (1.0f - 0.9f)
                    child.scaleY = percentage
                }

                // 找出当前显示的图片是第几张
                val scrolledPosition = mLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: return
                // Mid-scroll no item may be fully visible, which gives NO_POSITION; the preview
                // then keeps the last photo until a page settles.
                if (scrolledPosition == RecyclerView.NO_POSITION) return
                // Skipping an unchanged index avoids rerunning the size estimate, which decodes
                // image bounds, on every scroll frame.
                if (currentPosition == scrolledPosition) return

                currentPosition = scrolledPosition
                updateCurrentPreviewInfo(currentPosition)
            }
        })

        findViewById<Button>(R.id.btnStart)?.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            onImproves()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With nothing to show, the screen is left without toolbar setup, layout manager or
        // adapter.
        if (list.size == 0) return

        goneTopShadow()
        addStatusBar(com.atn.smart.cleanmaster.R.color.c1_1)
        mPTitleBarView.setBackgroundColorResource(com.atn.smart.cleanmaster.R.color.c1_1)
        setSubPageTitle(com.atn.smart.cleanmaster.R.string.Photooptimization_Select_Preview)
        setPageRightIv(com.atn.smart.cleanmaster.R.drawable.ic_setting_shell)

        // A horizontal layout plus PagerSnapHelper makes the list settle on one photo at a time;
        // change animations are turned off so that rebinding a photo does not cross-fade.
        mLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = mLayoutManager
        (findViewById<RecyclerView>(R.id.recyclerView)?.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById(R.id.recyclerView))

        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        width = windowManager.defaultDisplay.width

        itemWidth = findViewById<RecyclerView>(R.id.recyclerView).height / 4 * 3

        adapter = PhotoImproveAdapter(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        if (recyclerView != null) {
            // Runs once, just before the list's first draw, when its measured width is known. It
            // sets the height to 252/174 of (width - 35 dp): a 1000 px width at density 3 gives
            // 252 * (1000 - 105) / 174 ≈ 1296 px. Only then is the adapter attached, so items bind
            // at that size.
            OneShotPreDrawListener.add(recyclerView, Runnable {
                findViewById<RecyclerView?>(R.id.recyclerView)?.layoutParams?.apply {
                    height = (252 * (findViewById<RecyclerView?>(R.id.recyclerView)?.width!! - BitmapUtils.dp2px(35f)) / 174f).toInt()
                }.also {
                    recyclerView.layoutParams = it
                }

                recyclerView.adapter = adapter
            })
        }

        // The progress overlay starts hidden; onImproves shows it, and its visibility is what
        // onTitleRightTipPressed checks.
        findViewById<ConstraintLayout>(R.id.layoutIng)?.visibility = View.GONE

        EventTracker.trackEvent("PhotoCompress_Preview_Show")
    }

    /**
     * The progress animation is paused and resumed with the activity, and onStop cancels it only
     * when the activity is finishing or destroyed.
     */
    override fun onPause() {
        super.onPause()
        findViewById<LottieAnimationView>(R.id.lottie_process)?.let { CommonHelper.pauseLottie(it) }
    }

    override fun onResume() {
        super.onResume()
        findViewById<LottieAnimationView>(R.id.lottie_process)?.let { CommonHelper.resumeLottie(it) }
    }

    override fun onStop() {
        super.onStop()
        if (isFinishingOrDestroyed()) {
            findViewById<LottieAnimationView>(R.id.lottie_process)?.let { CommonHelper.cancelLottie(it, this) }
        }
    }

    /**
     * Cancels the progress animation before leaving for the result screen.
     */
    private fun cancelAnimAndRemoveListeners() {
        findViewById<LottieAnimationView>(R.id.lottie_process)?.let { CommonHelper.cancelLottie(it) }
    }

    /**
     * Adapter over a list of photo models; each page loads a rounded, center-cropped thumbnail and
     * takes no action on click.
     */
    inner class PhotoImproveAdapter(private val activity: BaseActivity) :
        RecyclerView.Adapter<BaseViewHolder>() {

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Holds the items last passed to setNewData; the settings dialog and the compression run
         * both read and change models through this list.
         */
        val data: ArrayList<PhotoImproveInfo> = ArrayList()

        /**
         * Replaces the contents rather than the list reference, so code holding data sees the
         * update; a null argument leaves the adapter empty.
         */
        fun setNewData(data: java.util.ArrayList<PhotoImproveInfo>?) {
            this.data.clear()
            data?.let {
                this.data.addAll(it)
            }
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val model = data[position]

            // 只有1张照片的时候
            if (data.size == 1) {
                val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val size = windowManager.defaultDisplay.width
            }

            // 设置图片
            val imageView = holder.getView<ImageView>(com.atn.smart.cleanmaster.R.id.iv_thumb)
            val imagePath = model.imagePath

            try {
                // The image request is bound to the application rather than the activity; any
                // failure while building it is printed, and the page is left without an image.
                val app = BaseApp.getInstance().getApplication()
                val requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(RoundedCorners(5))
                try {
                    requestOptions.centerCrop()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                com.bumptech.glide.Glide.with(app).asBitmap().load(imagePath).apply(requestOptions).into(imageView)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // A no-op listener makes the page view clickable without acting on taps.
            holder.itemView.setOnClickListener(EmptyClickListener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(
                LayoutInflater
                    .from(activity)
                    .inflate(com.atn.smart.cleanmaster.R.layout.item_photo_improve, parent, false)
            )
        }
    }

    /**
     * The default position is read when the call is made; NO_POSITION (-1), a missing adapter or
     * an index past the data all give null.
     */
    private fun getCurrentPhotoImproveInfo(
        position: Int? = mLayoutManager?.findFirstCompletelyVisibleItemPosition()
    ): PhotoImproveInfo? {
        return if (position != null && adapter != null && position >= 0 && position < adapter!!.data.size)
            adapter!!.data[position]
        else
            null
    }

    /**
     * A null position only arises when the layout manager is unset; an out-of-range index passes
     * null on, which updatePreviewInfo ignores.
     */
    fun updateCurrentPreviewInfo(position: Int? = mLayoutManager?.findFirstCompletelyVisibleItemPosition()) {
        if (position == null) return
        updatePreviewInfo(getCurrentPhotoImproveInfo(position))
    }

    /**
     * Fills the comparison panel for one photo. It shows the original and estimated sizes, each
     * split into number and unit, and the configured screenSize and compress values. It also shows
     * the percentage saved and the keep-original check state.
     */
    internal fun updatePreviewInfo(photoImproveInfo: PhotoImproveInfo?) {
        if (photoImproveInfo == null) return

        val value = estimateCompressedSize(photoImproveInfo)
        val startSizeFormat = FileSizeFormatter.formatSize(photoImproveInfo.length)
        val endSizeFormat = FileSizeFormatter.formatSize(value)

        findViewById<SemiBoldTextView>(R.id.tvStartSize)?.text = CommonHelper.formatSizeValue(startSizeFormat)
        findViewById<TextView>(R.id.tv_unit_before)?.text = startSizeFormat.unit

        findViewById<SemiBoldTextView>(R.id.tvEndSize)?.text = CommonHelper.formatSizeValue(endSizeFormat)
        findViewById<TextView>(R.id.tv_unit_after)?.text = endSizeFormat.unit

        findViewById<TextView>(R.id.tvScreenSize)?.text =
            ThreatScanUtils.appendSuffixSpan(photoImproveInfo.config.screenSize.toString(), "x")
        findViewById<TextView>(R.id.tvCompress)?.text =
            ThreatScanUtils.appendSuffixSpan(photoImproveInfo.config.compress.toString(), "%")
        // Savings percent from the estimate, truncated: an estimate of 700,000 bytes for a
        // 2,000,000 byte file is 35 %, shown as 65.
        val economize = (100.0 - value.toDouble() / photoImproveInfo.length * 100).toInt()
        findViewById<TextView>(R.id.tvEconomize)?.text =
            ThreatScanUtils.appendSuffixSpan(economize.toString(), "%")

        // Both the activated state and the drawable mirror isSaveOriginal, so the check mark
        // follows the current photo.
        if (photoImproveInfo.isSaveOriginal) {
            findViewById<AppCompatImageView>(R.id.ivReserved).isActivated = true
            findViewById<AppCompatImageView>(R.id.ivReserved)?.setImageDrawable(
                ClickGuard.getDrawable(this, com.atn.smart.cleanmaster.R.drawable.choose)
            )
        } else {
            findViewById<AppCompatImageView>(R.id.ivReserved)?.isActivated = false
            findViewById<AppCompatImageView>(R.id.ivReserved)?.setImageDrawable(
                ClickGuard.getDrawable(this, com.atn.smart.cleanmaster.R.drawable.unchoose)
            )
        }
    }

    /**
     * Opens the settings dialog seeded with the visible photo's config. Confirming applies the
     * returned config to every photo; cancelling assigns the returned config to the visible photo
     * only. Both then refresh the preview.
     */
    private fun showSettingDialog() {
        val currentInfo = getCurrentPhotoImproveInfo()
        if (currentInfo != null) {
            PhotoImproveSettingsDialog().apply {
                currentConfig = currentInfo.config
                listening = object : PhotoImproveSettingsDialog.ConfigChangeListener {
                    override fun onConfirm(config: PhotoImproveConfig) {
                        adapter?.data?.forEach {
                            it.config = config
                        }
                        updateCurrentPreviewInfo()
                    }

                    override fun onCancel(config: PhotoImproveConfig) {
                        getCurrentPhotoImproveInfo()?.config = config
                        updateCurrentPreviewInfo()
                    }
                }
                // The dialog is not shown once the activity is finishing or destroyed.
                if (!this@PhotoImproveActivity.isFinishingOrDestroyed()) {
                    show(supportFragmentManager)
                }
            }
        }
    }

    override fun onTitleRightTipPressed() {
        super.onTitleRightTipPressed()
        // 正在进行图片优化时，不能进行设置
        if (findViewById<ConstraintLayout>(R.id.layoutIng)?.isVisible == true) return

        showSettingDialog()
    }

    /**
     * Starts a run: resets the counters, switches the screen to its progress state, then
     * compresses each adapter item in turn on the io scheduler. After each item it posts a
     * progress refresh to the main thread. On completion an interstitial is shown before the
     * result screen; on error the result screen opens directly.
     */
    internal fun onImproves() {
        onImprovesStartTime = System.nanoTime()
        count = 0
        trashSize = 0L
        // 处理下进度显示
        updateProgress()

        mPTitleBarView?.setPageRightGone()
        findViewById<ConstraintLayout>(R.id.layoutIng)?.visibility = View.VISIBLE
        EventTracker.trackEvent("PhotoCompress_Optimizing_Show")
        setSubPageTitle(com.atn.smart.cleanmaster.R.string.Photooptimization)
        // list 中包含所有信息，循环调用在子线程即可
        io.reactivex.Observable.just(1)
            .map { _: Int ->
                // 先清空一下之前的记录
                improveImagePathList.clear()
                // Without an adapter the step emits true having processed nothing. count and
                // trashSize are changed on this background thread and read by the posted
                // updateProgress calls.
                for (improveInfo in adapter?.data ?: return@map true) {
                    onPhotoImprove(improveInfo)
                    findViewById<ConstraintLayout>(R.id.layoutIng)
                        .post { updateProgress() }
                }
                return@map true
            }
            .compose(bindToLifecycle())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                io.reactivex.functions.Consumer<Boolean> {
                    // Elapsed nanoseconds divided by 10^9 give whole seconds, truncated.
                    val costTime = (System.nanoTime() - onImprovesStartTime) / 1000 / 1000 / 1000

                    showInsertAdForeground {
                        showAdOnResumeFunc()
                    }
                },
                io.reactivex.functions.Consumer<Throwable> {
                    dismissLoading()
                    showAdOnResumeFunc()
                },
                io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                io.reactivex.internal.functions.Functions.emptyConsumer()
            )
    }

    /**
     * Returns null when the file cannot be read as EXIF, which makes saveExifInfo skip the copy.
     */
    private fun getExif(filePath: String): ExifInterface? {
        var exif: ExifInterface? = null
        try {
            exif = ExifInterface(filePath)
        } catch (ex: IOException) {
        }
        return exif
    }

    /**
     * Rewrites one photo in these steps: bounds-only decode, subsampled full decode, exact
     * downscale to the screen-derived limit, and rotation from EXIF. It then compresses at
     * config.compress and writes over the source or to a new _new file. Finally it copies EXIF,
     * requests a media scan and records the bytes saved. Items with no path, or that fail to
     * decode, rotate or open for writing, are skipped without being counted.
     */
    fun onPhotoImprove(item: PhotoImproveInfo?) {
        if (item == null) return
        val config = item.config
        val imageFilePath = item.imagePath ?: return

        val imageFile = File(imageFilePath)
        val exFile = getExif(imageFilePath)

        // Mutable copy of the file name; the keep-original loop edits it in place.
        val newName = imageFile.name
        val imageDirectoryBuffer = StringBuffer(newName)
        // Source size taken before any write, since the output may replace this very file.
        val length = imageFile.length()
        // first decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        // config.dpi is passed to the decoder as the source density.
        options.inDensity = config.dpi
        options.inJustDecodeBounds = true

        BitmapFactory.decodeFile(imageFilePath, options)
        val imageWidth = options.outWidth
        val imageHeight = options.outHeight
        val scale = computeScale(
            imageWidth, imageHeight, config.screenSize.toFloat()
        )

        if (scale < 1) {
            // inSampleSize shrinks the decode by a whole factor, which the decoder rounds down to
            // a power of two; the matrix step below reaches the exact fit. Example: a 4000x3000
            // photo on a 1080x2340 screen with screenSize 1 gives scale 0.27. 1 / 0.27 ≈ 3.7
            // truncates to 3, so the photo decodes at factor 2 as 2000x1500.
            options.inSampleSize = max(1.0, 1.0 / scale).toInt()
        }

        options.inJustDecodeBounds = false

        // first scale image
        var bitmap: Bitmap
        try {
            // A null result from decodeFile fails Kotlin's non-null check on this assignment, so
            // an undecodable file lands in the catch and is skipped.
            bitmap = BitmapFactory.decodeFile(imageFilePath, options)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // second scale image
        val newScale =
            if (options.inSampleSize > 1) {
                computeScale(
                    bitmap.width, bitmap.height, config.screenSize.toFloat()
                )
            } else {
                scale
            }

        if (newScale < 1) {
            val matrix = Matrix()
            matrix.setScale(newScale, newScale)
            val optionsB = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        try {
            // getRotateOrientation reads the file's EXIF orientation, so the pixels are turned
            // upright before saving.
            val orientation = bitmap.getRotateOrientation(imageFilePath)
            if (orientation != 0) {
                val m = Matrix()
                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height
                m.setRotate(orientation.toFloat())
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, m, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val quality = config.compress

        val baos = ByteArrayOutputStream()
        // The format follows the extension exactly: only a lowercase png extension gives PNG,
        // which the platform encodes losslessly and so ignores quality. Anything else, including
        // no extension, is written as JPEG.
        val type = File(imageFilePath).extension
        if (type.isEmpty()) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        } else {
            if (type == "png") {
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos)
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            }
        }
        // These compressed bytes are what gets written to the file below.
        val byteArray = baos.toByteArray()

        val newPhotoPath: String

        if (item.isSaveOriginal) {
            // 新文件命名规则，key_new.suffix
            var newFileName: String
            // Each pass edits the buffer again, so names grow until an unused one is found:
            // photo.jpg becomes photo_new.jpg, then photo_new_new.jpg if that exists. A name
            // without a dot gets _new appended instead.
            do {
                val currentSelectIndex = imageDirectoryBuffer.lastIndexOf(".")
                if (currentSelectIndex != -1) {
                    newFileName = imageDirectoryBuffer
                        .replace(currentSelectIndex, currentSelectIndex + 1, "_new.")
                        .toString()
                } else {
                    newFileName = imageDirectoryBuffer.append("_new").toString()
                }
                val imageDirectory = imageFile.parent + File.separatorChar + newFileName
            } while (File(imageDirectory).exists())
            newPhotoPath = imageFile.parent + File.separatorChar + newFileName
        } else {
            // Without keep-original, the compressed bytes replace the source file.
            newPhotoPath = imageFilePath
        }

        // Creates any missing parent directories before opening the output stream.
        if (!TextUtils.isEmpty(newPhotoPath)) {
            var file = File(newPhotoPath)
            val parent = file.parent
            file = File(parent)
            if (!file.exists()) {
                file.mkdirs()
            }

            file = File(newPhotoPath)
            file.createNewFile()
            var fos: FileOutputStream? = null
            // If the output cannot be opened, the bitmap is released and the photo is not counted;
            // later write, flush and close errors are only printed, and the photo still counts.
            try {
                fos = FileOutputStream(file)
            } catch (t: FileNotFoundException) {
                t.printStackTrace()
                bitmap.recycle()
                return
            }

            try {
                fos!!.write(byteArray)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                fos?.flush()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // exFile was loaded before the file was rewritten, so its values come from the source
        // image even when the output overwrote it.
        saveExifInfo(newPhotoPath, exFile)
        // Asks the media scanner to index the output path, so galleries pick up the new or changed
        // file.
        MediaScannerConnection.scanFile(this, arrayOf(newPhotoPath), null,
            null)

        // 这里计算一下减少的大小
        val trashReduce = length - File(newPhotoPath).length()
        // A larger output adds nothing rather than reducing the total.
        if (trashReduce > 0) {
            trashSize += trashReduce
        }

        improveImagePathList.add(newPhotoPath)
        count++
        bitmap.recycle()
    }

    /**
     * Copies a fixed set of tags from the source EXIF to the output; more tags are added on API 24
     * and later, and ISO on API 26 and later. Nothing is written unless both EXIF objects could be
     * opened; saveAttributes then rewrites the output file with the copied tags.
     */
    private fun saveExifInfo(newFilePath: String, exFile: ExifInterface?) {
        // exif
        val newFileExif = getExif(newFilePath)
        val exifList = mutableListOf<String>(
            "Flash",
            "GPSLatitude",
            "GPSLatitudeRef",
            "GPSLongitude",
            "GPSLongitudeRef",
            "Make",
            "Model",
            "WhiteBalance",
            "DateTime",
            "FocalLength",
            "FNumber",
            "ExposureTime",
            "Flash",
            "ISOSpeedRatings",
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            exifList.addAll(
                arrayOf(
                    "ApertureValue",
                    "DateTimeOriginal",
                    "DigitalZoomRatio",
                    "ExposureIndex",
                    "ExposureMode",
                    "ExposureIndex",
                    "ExposureProgram",
                    "FNumber",
                    "GainControl",
                    "BrightnessValue",
                    "ExposureBiasValue",
                    "LightSource",
                    "ComponentsConfiguration",
                    "ShutterSpeedValue",
                    "ISOSpeedRatings"
                )
            )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            exifList.addAll(
                arrayOf(
                    "ISO"
                )
            )
        }

        if (exFile != null && newFileExif != null) {
            for (tag in exifList) {
                readInExif(exFile, newFileExif, tag)
            }

            newFileExif.saveAttributes()
        }
    }

    /**
     * Empty or missing source values are skipped, so they never clear a tag in the target.
     */
    fun readInExif(exif: ExifInterface, exifNew: ExifInterface, tag: String) {
        val value = exif.getAttribute(tag)
        if (TextUtils.isEmpty(value)) return

        exifNew.setAttribute(tag, value)
    }

    /**
     * Shows count of total and the whole-number percent. Multiplying by 1.0 forces floating
     * division, so 3 of 8 shows 37 rather than 0, and the progress view receives 0.375. Nothing
     * happens without an adapter.
     */
    internal fun updateProgress() {
        val total = adapter?.data?.size ?: return
        findViewById<TextView>(R.id.tvImproveIng2)?.text = getString(
            com.atn.smart.cleanmaster.R.string.Photooptimization_Select_Preview_Compressing,
            count.toString(),
            total.toString()
        )
        findViewById<TextView>(R.id.tvImproveIng1)?.text = ((1.0 * count / total) * 100).toInt().toString()
        findViewById<AppSpecialDeleteProgressView>(R.id.progress)?.setProgressNum(1.0 * count / total)
    }

    /**
     * Leaves for the result screen with the run's bytes saved and photo count as extras, requests
     * an interstitial ad, then finishes this activity.
     */
    internal fun showAdOnResumeFunc() {
        cancelAnimAndRemoveListeners()
        val intent = Intent(this, PhotoImproveResultActivity::class.java)
        intent.putExtra("intent_photo_improve_result_size", trashSize)
        intent.putExtra("intent_photo_improve_result_count", count)
        startActivity(intent)


        showInterstitialAdDefaults(this, "Photo_Compression_Opitimized_Insert")
        finish()
    }

    /**
     * 该方法会按采样率对图片文件进行读取，并返回读取的bitmap
     * @param imagePath 图片文件地址
     * @param inSampleSize 采样率
     * @return 返回读入后的bitmap
     */
    fun readBitMap(imagePath: String, inSampleSize: Int): Bitmap? {
        val bitmapName = File(imagePath) // imagePath: the path to your image
        // FileInputStream throws FileNotFoundException for a missing file; use, at the return,
        // closes the stream after decoding.
        val fis = FileInputStream(bitmapName)
        val o = BitmapFactory.Options()
        o.inSampleSize = inSampleSize
        return fis.use { BitmapFactory.decodeStream(it, null, o) }
    }

    /**
     * Example: a 4000x3000 image with a 1000x1000 request has halves of 2000x1500. A factor of 1
     * passes and doubles to 2, but at 2 the height gives 750, so the result is 2. Images already
     * within the request get 1.
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    companion object {
        /**
         * Input photos shared with the activity through the companion; InfoLoadFunction fills
         * their metadata, and the adapter receives them.
         */
        var list = ArrayList<PhotoImproveInfo>()
        /**
         * Output paths of the latest run, cleared at the start of each run and appended once per
         * written photo.
         */
        var improveImagePathList = ArrayList<String>()

        /**
         * Display size cached by computeScale.
         */
        private var screenWidth = 0f
        private var screenHeight = 0f

        /**
         * Predicts output bytes without compressing: length / 100, times a percentage, times the
         * screen scale. For MB or GB sizes the percentage is compress minus a per-ordinal amount
         * once the formatted value exceeds 1.5, else compress itself; smaller files use compress
         * plus a per-ordinal amount. Only ordinals 0 to 3 are handled, and others throw. Example:
         * 2,000,000 bytes, compress 80, ordinal 0 and scale 0.5 give 20,000 * 70 * 0.5 = 700,000.
         */
        fun estimateCompressedSize(item: PhotoImproveInfo): Long {
            val options = BitmapFactory.Options()
            // first decode with inJustDecodeBounds=true to check dimensions
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(item.imagePath, options)
            val scale = computeScale(options.outWidth, options.outHeight, item.config.screenSize.toFloat())
            val sizeFormat = FileSizeFormatter.formatSize(item.length)
            val removeRate: Int = if ("GB" == sizeFormat.unit || "MB" == sizeFormat.unit) {
                val sizeExceptCompressRate = if (sizeFormat.value > 1.5) {
                    when (item.config.ordinal) {
                        0 -> 10
                        1 -> 15
                        2 -> 20
                        3 -> 5
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    0
                }

                item.config.compress - sizeExceptCompressRate
            } else {
                item.config.compress + when (item.config.ordinal) {
                    0 -> 10
                    1 -> 10
                    2 -> 9
                    3 -> 5
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            return (item.length / 100 * removeRate * scale).toLong()
        }

        /**
         * Records decoded bounds and MIME type without loading pixels, plus the file length; an
         * empty path leaves the item unchanged, and a file the decoder cannot read leaves width
         * and height at -1.
         */
        fun fillImageInfo(item: PhotoImproveInfo) {
            if (TextUtils.isEmpty(item.imagePath)) return

            val options = BitmapFactory.Options()
            // first decode with inJustDecodeBounds=true to check dimensions
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(item.imagePath, options)
            item.imageHeight = options.outHeight
            item.imageWidth = options.outWidth
            item.imageType = options.outMimeType

            item.imagePath?.let { File(it).length() }?.let { item.length = it }
        }

        /**
         * Returns the factor that fits the image inside the screen multiplied by screenSize, or 1
         * when it already fits or no WindowManager is available. The binding side is picked by
         * comparing aspect ratios: against a 1080x2340 limit, a 4000x3000 image is relatively
         * wider, so width decides and the result is 1080 / 4000 = 0.27.
         */
        fun computeScale(width: Int, height: Int, screenSize: Float): Float {
            // Screen dimensions are read once and reused by later calls while they stay positive;
            // screenSize is applied on every call.
            if (screenWidth <= 0 || screenHeight <= 0) {
                val windowManager = (BaseApp.getInstance().getApplication()
                    .getSystemService(Context.WINDOW_SERVICE) as WindowManager?)
                    ?: return 1.0f
                screenWidth = windowManager.defaultDisplay.width.toFloat()
                screenHeight = windowManager.defaultDisplay.height.toFloat()
            }

            val w = screenSize * screenWidth
            val h = screenSize * screenHeight
            // Both sides strictly below the limit means no scaling.
            if (height.toFloat() < h && width < w) {
                return 1.0f
            }
            val screenRatio = h / w
            val imageRatio = height / width.toFloat()
            val scale = if (screenRatio <= imageRatio) {
                if (height.toFloat() <= h) 1.0f else h / height.toFloat()
            } else {
                if (width.toFloat() <= w) 1.0f else w / width.toFloat()
            }

            return scale
        }

        /**
         * Gets the rotation of the source image
         */
        fun Bitmap.getRotateOrientation(imageFilePath: String): Int {
            var rotate = 0

            if (!CommonUtils.isEmpty(imageFilePath)) {
                try {
                    val exif = ExifInterface(imageFilePath)
                    when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    rotate = 0
                }

            }

            return rotate
        }
    }
}
