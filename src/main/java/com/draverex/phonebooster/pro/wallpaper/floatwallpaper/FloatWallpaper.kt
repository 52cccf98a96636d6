package com.draverex.phonebooster.pro.wallpaper.floatwallpaper

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.WindowManager
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.wallpaper.WallpaperActivity
import com.draverex.phonebooster.pro.wallpaper.floatwallpaper.config.DeviceTierConfig
import com.draverex.phonebooster.pro.wallpaper.floatwallpaper.view.AnimView
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.ActivityStack
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.SharedPrefs
import com.pelrivik.android.base.utils.DensityUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ui.util.dimen.dp2px
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import kotlin.math.abs

class FloatWallpaper : WallpaperService() {

    /**
     * Weak reference to the last non-preview engine that finished onCreate; onDestroy compares
     * against it so that only that engine clears the running flag, and the weak hold keeps a
     * destroyed engine collectable.
     */
    private var engineRef = WeakReference<WallpaperAnimationHandler?>(null)

    init {
        Handler(Looper.getMainLooper())
    }

    /**
     * Read by the engine's onDestroy through this@FloatWallpaper.
     */
    fun getEngineRef() = engineRef
    override fun onCreateEngine(): Engine {
        // Only a live engine takes the reference, in its onCreate; the most recently created one
        // wins.
        return WallpaperAnimationHandler(this)
    }

    /**
     * One instance per onCreateEngine call; preview and applied engines share this class and
     * branch on isPreview in onCreate, drawing, touch and visibility handling.
     */
    inner class WallpaperAnimationHandler(c: Context) : Engine() {
        private lateinit var context: Context

        /**
         * Full physical screen size in pixels, system bars included, filled once in the
         * constructor and used for the background crop, icon placement and drag bounds.
         */
        private var screenWidth = 0
        private var screenHeight = 0

        //the content draw
        private lateinit var paint: Paint

        //bg color
        private var bgColor = 0

        //common
        private val sidePadding = dp2px(60f)

        //bottom bg
        private var gradientHeight = 0 // 背景渐变高度
        /**
         * Vertical gradient from bgColor to wallpaper_bg over the bottom gradientHeight pixels;
         * CLAMP keeps the end colors outside that band.
         */
        private lateinit var shader: LinearGradient

        // 设置标题
        private lateinit var title: String

        //title text
        private var titleGap = dp2px(24f)

        //description
        private lateinit var subtitle: String

        //subtitle text
        private var lineGap = dp2px(16f)
        /**
         * Passed to StaticLayout as extra spacing between subtitle lines; drawLayoutLarge
         * subtracts it once after the layout.
         */
        private val lineSpacing = dp2px(4f).toFloat()

        //设置字体和大小
        private lateinit var textPaint: TextPaint
        private val subtitleSize = dp2px(16f).toFloat()
        private val titleSize = dp2px(32f).toFloat()

        //lottie layout
        private var deviceTier = -1
        private var animTop = 0
        /**
         * Full-width band 282dp tall starting at animTop; it is both the region drawAnimFrame
         * locks and the anchor below which the preview text is laid out.
         */
        private var animRect: Rect // 动画在屏幕的位置

        private lateinit var lotDrawable: LottieDrawable
        private lateinit var animView: AnimView

        /**
         * Drag limits for the icon, set in the constructor to 50% and 80% of screenHeight; they
         * apply only during ACTION_MOVE, not to updateIconPosition.
         */
        private var minTop = 0 //图标拖动时 top 的最小值
        private var maxBottom = 0

        //draw icon
        private var iconScale = 1f //icon缩放比例
        private val surfaceRect = Rect()
        /**
         * Shared between the IO-thread redraw in scheduleDraw and the touch thread, which both
         * move it while holding its own monitor.
         */
        private val iconRect = Rect() // 图标在屏幕的位置
        /**
         * On ACTION_UP, a total vertical travel below this counts as a tap even after a drag.
         */
        private val tapThreshold = dp2px(5f).toFloat() //点击判定的滑动阈值

        //bg cache
        private var background: Bitmap? = null
        /**
         * Three 40dp layers in the order back, fan, rocket; drawContent and the icon geometry
         * index them by position, and layer 0 sets the icon rect size.
         */
        private var bitmaps: List<Bitmap>? = null
        /**
         * Widens the icon hit box by this many pixels on every side in isTouchInIcon.
         */
        private val touchSlop = dp2px(4f) //触摸判定的额外边距
        /**
         * True only between onSurfaceCreated and onSurfaceDestroyed; drawAnimFrame and the partial
         * redraw check it before drawing or posting.
         */
        private var surfaceValid = false //是否可以画图
        /**
         * Created lazily and reused by redrawIconArea as the dirty rect for partial locks.
         */
        private var lockRect: Rect? = null // 部分刷新的

        //move icon
        private var touchStartY = 0f
        private var lastTouchY = 0f // 按下时的 y

        //button Checked
        private var touchingIcon = false //触摸到icon
        /**
         * Set by any move that starts on the icon and cleared on ACTION_UP.
         */
        private var dragged = false //是否拖动过

        init {
            context = c
            //获取屏幕大小
            val point = Point()
            // On API 30+ the current window bounds are used; older releases use getRealSize. Both
            // report the size including system decorations.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val rect =
                    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics.bounds
                point.x = rect.width()
                point.y = rect.height()
            } else {
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(
                    point
                )
            }
            screenWidth = point.x
            screenHeight = point.y

            //渲染画笔
            paint = Paint().apply {
                isAntiAlias = true
            }

            // bg & button init
            bgColor = resources.getColor(R.color.c1)
            gradientHeight = dp2px(126f) // 背景渐变高度
            // The gradient spans the last gradientHeight rows; for example, with a 2400 px screen
            // and a 378 px gradientHeight it runs from y=2022 to y=2400.
            shader = LinearGradient(
                0f,
                (screenHeight - gradientHeight).toFloat(),
                0f,
                screenHeight.toFloat(),
                bgColor,
                resources.getColor(R.color.wallpaper_bg),
                Shader.TileMode.CLAMP
            ) //渲染渐变背景

            //标题文案
            title = resources.getString(R.string.QuickBoostWallpaper)
            subtitle = resources.getString(R.string.QuickBoostWallpapercontent)

            //item
            textPaint = TextPaint().apply {
                color = resources.getColor(com.mbridge.msdk.R.color.black)
                isFakeBoldText = true
                textSize = titleSize
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
            }
            // 获取 Manufacturer 信息并转换为小写
            val manufacturer =
                android.os.Build.MANUFACTURER.lowercase(Locale.ROOT)
            // 获取系统 SDK 版本
            val sdkVersion = android.os.Build.VERSION.SDK_INT
            //根据不同品牌的设备有不同的手机尺寸区分设备规格
            DeviceTierConfig.tierMap[manufacturer]?.let {
                deviceTier = it
            } ?: run {
                if (sdkVersion > 30) {
                    // 尝试获取带版本号的级别
                    DeviceTierConfig.tierMap["$manufacturer+"]?.let {
                        deviceTier = it
                    }
                } else {
                    // 尝试获取带版本号的级别
                    DeviceTierConfig.tierMap["$manufacturer-$sdkVersion"]?.let {
                        deviceTier = it
                    } ?: run {
                        // 如果没有找到特定版本级别，且 SDK 版本低于 26
                        if (sdkVersion < 26) {
                            // 查找不带版本号的通用级别
                            DeviceTierConfig.tierMap["$manufacturer-"]?.let {
                                deviceTier = it
                            }
                        }
                    }
                }

                // 如果仍未找到级别，使用默认级别
                if (deviceTier == -1) {
                    deviceTier = 2
                }
            }

            // Tiers 0 and 1 start the animation lower than other tiers; for example, tier 1 gives
            // a band from 176dp to 458dp, and tier 2 from 116dp to 398dp.
            if (deviceTier == 0 || deviceTier == 1) {
                animTop = dp2px(176f)
                val bottom = dp2px(282f) + animTop
                animRect = Rect(0, animTop, screenWidth, bottom)
            } else {
                animTop = dp2px(116f)
                val bottom = dp2px(282f) + animTop
                animRect = Rect(0, animTop, screenWidth, bottom)
            }


            //lottie l動畫
            lotDrawable = LottieDrawable()
            try {
                if (lotDrawable.isAnimating) {
                    lotDrawable.cancelAnimation()
                }
            } catch (e: Throwable) {
            }
            // set image asset folder
            lotDrawable.setImagesAssetsFolder("wallpaper/images")
            // 设置动画循环
            lotDrawable.repeatCount = -1 // -1 表示无限循环
            // Becomes the drawable's callback once the composition arrives.
            animView = AnimView(context, null)
            // Loading runs asynchronously, so the constructor returns before lotDrawable has a
            // composition; onResult attaches it later.
            LottieCompositionFactory.fromAsset(
                context,
                "wallpaper/data.json"
            ).addListener(object : LottieListener<LottieComposition> {
                override fun onResult(p: LottieComposition) {
                    onLottieAnimationLoaded(p)
                }
            })

            // Example: on a 2400 px screen, the icon top can go no higher than y=1200 and its
            // bottom no lower than y=1920.
            minTop = (screenHeight * 0.5).toInt()
            maxBottom = (screenHeight * 0.8).toInt()

            // Primes the shared dirty rect; drawAnimFrame resets it from animRect before every
            // lock.
            surfaceRect.set(animRect)
        }

        /**
         * The composition must be set before the update listener is added, since the listener is
         * handed this engine to draw frames for.
         */
        private fun onLottieAnimationLoaded(p: LottieComposition) {
            //要传入lottie 动画文件 之后再处理 动画执行的逻辑
            lotDrawable.composition = p
            lotDrawable.callback = animView
            lotDrawable.addAnimatorUpdateListener(FloatWallpaperAnimationListener(this@WallpaperAnimationHandler))
        }

        /**
         * Draws one animation frame into the locked band. When the drawable is taller than
         * animRect, it is scaled to fit the band height and centred horizontally in scaled units.
         * For example, a 1000x1000 drawable in a 1080x846 band gets scale 0.846, and
         * 1080/0.846≈1276.6 leaves a (1276.6−1000)/2≈138 unit shift. Otherwise it is drawn
         * unscaled, centred horizontally at the band top.
         */
        fun drawAnimFrame(valueAnimator: ValueAnimator) {
            val holder: SurfaceHolder? = surfaceHolder
            try {
                if (holder == null || !surfaceValid) {
                    return
                }
                // only lock the anim area
                surfaceRect.set(animRect)
                // lockCanvas may widen the rect it is given, which is why surfaceRect is reset
                // each frame; a null canvas skips the frame.
                val canvas = holder.lockCanvas(surfaceRect) ?: return
                canvas.save()
                try {
                    val drawable = lotDrawable
                    if (drawable.intrinsicHeight > animRect.height()) {
                        canvas.translate(0f, animRect.top.toFloat())
                        val scale = animRect.height()
                            .toFloat() / drawable.intrinsicHeight.toFloat()
                        canvas.scale(scale, scale)
                        if (drawable.intrinsicWidth.toFloat() < animRect.width()
                                .toFloat() / scale
                        ) {
                            canvas.translate(
                                (animRect.width()
                                    .toFloat() / scale - drawable.intrinsicWidth.toFloat()) / 2,
                                0f
                            )
                        }
                    } else {
                        canvas.translate(
                            ((animRect.width() - drawable.intrinsicWidth) / 2f),
                            animRect.top.toFloat()
                        )
                    }
                    // The locked canvas is clipped to the dirty area, so this fill erases only the
                    // previous frame inside the band.
                    canvas.drawColor(bgColor)
                    drawable.draw(canvas)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The canvas is restored before posting, and posting is skipped if the surface was
                // destroyed after the lock.
                try {
                    canvas.restore()
                    if (surfaceValid) {
                        holder.unlockCanvasAndPost(canvas)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Paints the whole scene into whatever canvas it is given, clipped or not: background or
         * solid fill first, then layer 0 at the icon's top-left, layer 1 centred on the icon, and
         * layer 2 centred and scaled by iconScale. The right edge is refreshed from layer 0's
         * width before drawing.
         */
        private fun drawContent(canvas: Canvas) {
            if (background != null) {
                canvas.drawBitmap(
                    background!!,
                    0f,
                    0f,
                    paint
                )
            } else {
                paint.color = bgColor
                canvas.drawRect(0f, 0f, screenWidth.toFloat(), screenHeight.toFloat(), paint)
            }
            //icon
            if (bitmaps != null) {
                iconRect.right = iconRect.left + bitmaps!![0].width //更新图标右边界
                canvas.drawBitmap(
                    bitmaps!![0],
                    iconRect.left.toFloat(),
                    iconRect.top.toFloat(),
                    paint
                )

                canvas.save()
                canvas.translate(
                    iconRect.centerX().toFloat(),
                    iconRect.centerY().toFloat()
                )
                canvas.rotate(0f)
                canvas.drawBitmap(
                    bitmaps!![1],
                    -bitmaps!![1].width / 2f,
                    -bitmaps!![1].height / 2f,
                    paint
                )
                canvas.restore()

                canvas.save()
                canvas.translate(
                    iconRect.centerX().toFloat(),
                    iconRect.centerY().toFloat()
                )
                canvas.scale(iconScale, iconScale)
                canvas.drawBitmap(
                    bitmaps!![2],
                    -bitmaps!![2].width / 2f,
                    -bitmaps!![2].height / 2f,
                    paint
                )
                canvas.restore()
            }
        }

        /**
         * Performs a full-surface redraw on an Rx IO thread. Preview engines pick a layout by tier
         * (-1 default, above 1 large, otherwise small); applied engines recompute the icon
         * position and draw the content while holding iconRect. A null canvas returns from the map
         * lambda without drawing, and exceptions are only printed.
         */
        private fun scheduleDraw() {
            Observable.just("")
                .map { _: String ->
                    try {
                        //渲染之前确保已经有绑定的surfaceholder
                        val holder: SurfaceHolder? = surfaceHolder
                        if (holder != null) {
                            val canvas = holder.lockCanvas() ?: return@map
                            //绘制背景
                            if (isPreview) {
                                when {
                                    deviceTier == -1 -> {
                                        drawLayoutDefault(canvas)
                                    }

                                    deviceTier > 1 -> {
                                        drawLayoutLarge(canvas)
                                    }

                                    else -> {
                                        drawLayoutSmall(canvas)
                                    }
                                }
                                holder.unlockCanvasAndPost(canvas)
                            } else {
                                synchronized(iconRect) {
                                    updateIconPosition()
                                    drawContent(canvas)
                                }
                                holder.unlockCanvasAndPost(canvas)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }

        //局部刷新图标区域
        private fun redrawIconArea() {
            val holder = surfaceHolder
            if (lockRect == null) lockRect = Rect()
            lockRect?.set(
                iconRect.left - 10,
                iconRect.top,
                iconRect.right,
                iconRect.bottom
            )
            holder.lockCanvas(lockRect)?.let { canvas ->
                if (bitmaps != null) {
                    drawContent(canvas)
                    if (surfaceValid) {
                        holder.unlockCanvasAndPost(canvas)
                    }
                }
            }
        }

        /**
         * textBounds is reused for measuring the title; textY is the running vertical cursor for
         * the preview text.
         */
        private val textBounds = Rect()
        private var textY = 0f

        /**
         * Preview layout for tiers 0 and 1. The title's top sits titleGap below animRect, and its
         * baseline is pushed down by the measured text height; the subtitle follows lineGap lower.
         * For example, with animRect.bottom=1374, titleGap=72 and a title height of 70, the
         * baseline lands at 1516 and the subtitle starts at 1494.
         */
        fun drawLayoutSmall(canvas: Canvas) {
            val width = canvas.width
            textY = animTop.toFloat()
            val centerX = width / 2f

            canvas.drawColor(bgColor)
            paint.shader = shader
            canvas.drawRect(
                0f,
                (canvas.height - gradientHeight).toFloat(),
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                paint
            )

            //draw title
            textY = animRect.bottom + titleGap.toFloat()
            textPaint.color = resources.getColor(R.color.t1)
            textPaint.isFakeBoldText = true
            textPaint.textSize = titleSize
            textPaint.getTextBounds(title, 0, title.length, textBounds)
            canvas.drawText(title, centerX, textY + textBounds.height(), textPaint)

            //draw subtitle
            textY += textBounds.height() + lineGap

            textPaint.textSize = subtitleSize
            textPaint.color = resources.getColor(R.color.t3)
            textPaint.isFakeBoldText = false
            textPaint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            // StaticLayout places each line at x=0, and textPaint's CENTER alignment centres the
            // line on that x, so translating to screenWidth/2 centres every wrapped line.
            val layout = StaticLayout(
                subtitle,
                textPaint,
                screenWidth - sidePadding,
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                lineSpacing,
                false
            )
            canvas.save()
            canvas.translate(screenWidth / 2f, textY)
            layout.draw(canvas)
            canvas.restore()
        }

        /**
         * Preview layout for tiers above 1. Since animRect.top equals animTop, the title position
         * works out the same as in drawLayoutSmall: animTop + band height + titleGap =
         * animRect.bottom + titleGap.
         */
        fun drawLayoutLarge(canvas: Canvas) {
            val width = canvas.width
            textY = animTop.toFloat()
            val centerX = width / 2f

            canvas.drawColor(bgColor)
            paint.shader = shader
            canvas.drawRect(
                0f,
                (canvas.height - gradientHeight).toFloat(),
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                paint
            )

            //draw title
            textY = textY + animRect.height() + titleGap

            textPaint.color = resources.getColor(R.color.t1)
            textPaint.textSize = titleSize
            textPaint.isFakeBoldText = true
            textPaint.getTextBounds(title, 0, title.length, textBounds)
            canvas.drawText(title, centerX, textY + textBounds.height(), textPaint)

            //draw subtitle
            textY += textBounds.height() + lineGap
            textPaint.textSize = subtitleSize
            textPaint.isFakeBoldText = false
            textPaint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            textPaint.color = resources.getColor(R.color.t3)
            val layout = StaticLayout(
                subtitle,
                textPaint,
                screenWidth - sidePadding,
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                lineSpacing,
                false
            )
            canvas.save()
            canvas.translate(screenWidth / 2f, textY)
            layout.draw(canvas)
            canvas.restore()

            // Moves the cursor past the subtitle, taking back the trailing line spacing
            // StaticLayout adds.
            textY += layout.height + lineGap - lineSpacing

            canvas.save()
            canvas.translate(centerX, textY)
            canvas.restore()
        }

        /**
         * Used when deviceTier is -1. Unlike the other two layouts, no subtitle color is set here,
         * so the subtitle keeps the title's t1 color.
         */
        fun drawLayoutDefault(canvas: Canvas) {
            val width = canvas.width
            textY = animTop.toFloat()
            val centerX = width / 2f

            canvas.drawColor(bgColor)
            paint.shader = shader
            canvas.drawRect(
                0f,
                (canvas.height - gradientHeight).toFloat(),
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                paint
            )

            //draw title
            textY = animRect.bottom + titleGap.toFloat()
            textPaint.color = resources.getColor(R.color.t1)
            textPaint.isFakeBoldText = true
            textPaint.textSize = titleSize
            textPaint.getTextBounds(title, 0, title.length, textBounds)
            canvas.drawText(title, centerX, textY + textBounds.height(), textPaint)

            //draw subtitle
            textY += textBounds.height() + lineGap
            textPaint.textSize = subtitleSize
            textPaint.isFakeBoldText = false
            textPaint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            val layout = StaticLayout(
                subtitle,
                textPaint,
                screenWidth - sidePadding,
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                lineSpacing,
                false
            )
            canvas.save()
            canvas.translate(screenWidth / 2f, textY)
            layout.draw(canvas)
            canvas.restore()
        }

        /**
         * Inclusive hit test against iconRect grown by touchSlop on all four sides.
         */
        fun isTouchInIcon(event: MotionEvent): Boolean {
            return event.y >= (iconRect.top - touchSlop)
                    && event.y <= (iconRect.bottom + touchSlop)
                    && event.x >= (iconRect.left - touchSlop)
                    && event.x <= (iconRect.right + touchSlop)
        }

        /**
         * Called before every full applied-wallpaper redraw. First it caches the captured
         * background as a PNG under filesDir on an IO thread; the inner exists check repeats
         * because the write runs later. Then it resets the icon to its default spot, so any drag
         * offset is lost on the next full redraw.
         */
        fun updateIconPosition() {
            val bg = background
            val file = File(filesDir.path, "/wallpaper/default_wallpaper.png")
            if (bg != null && !file.exists()) {
                Observable.just("")
                    .map { _: String ->
                        if (!file.exists()) {
                            var bos: BufferedOutputStream? = null
                            try {
                                file.parentFile.mkdirs()
                                file.createNewFile()
                                bos = BufferedOutputStream(
                                    FileOutputStream(file)
                                )
                                bg.compress(Bitmap.CompressFormat.PNG, 100, bos)
                                bos.flush()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                try {
                                    bos?.close()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            }
            //重新计算 icon 位置
            if (bitmaps != null) {
                // Two thirds of layer 0 stays on screen and the rest hangs past the right edge;
                // for example, a 120 px icon on a 1080 px screen spans x=1000..1120.
                iconRect.left =
                    (screenWidth - bitmaps!![0].width * 0.6666667f).toInt()

                //size of bottom
                val activity = ActivityStack.getInstance().getTopActivity()
                val barSize =
                    if (activity != null) DensityUtils.getNavigationBarHeight(activity) else 0

                // Centres the icon at 60% of the height above the navigation bar; for example,
                // (2400−126)×0.6−60 = 1304.4, truncated to 1304.
                iconRect.top =
                    ((screenHeight - barSize) * 0.6f - (bitmaps!![0].height / 2)).toInt()
                iconRect.right = iconRect.left + bitmaps!![0].width
                iconRect.bottom = iconRect.top + bitmaps!![0].height
                wallpaperTop = iconRect.top
            }
        }

        /**
         * Preview engines return before this setup, so they never get a background or icons, never
         * register in engineRef and never set the running flag. Background sources in order: the
         * cached PNG, then the system wallpaper file (API 25+), then the current wallpaper
         * drawable if it is a BitmapDrawable.
         */
        @SuppressLint
        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            if (isPreview) return

            val file = File(filesDir.path, "/wallpaper/default_wallpaper.png")
            val application = application
            var tmpBgBmp: Bitmap? = null
            // get default wallpaper
            if (file.exists()) {
                tmpBgBmp = BitmapFactory.decodeFile(file.path)
            } else {
                try {
                    val wallpaperManager =
                        WallpaperManager.getInstance(application)
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                        val wallpaperFile =
                            wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM)
                        if (wallpaperFile != null) {
                            tmpBgBmp = wallpaperFile.use {
                                BitmapFactory.decodeFileDescriptor(
                                    it.fileDescriptor
                                )
                            }
                        }
                    }
                    if (tmpBgBmp == null) {
                        val wallpaperDrawable = wallpaperManager.drawable
                        if (wallpaperDrawable is BitmapDrawable) {
                            tmpBgBmp = wallpaperDrawable.bitmap
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Crops the image to the screen's aspect ratio, centred, then scales it to screen
            // width. For example, 2000x2000 on a 1080x2400 screen (ratio 0.45) keeps a 900x2000
            // strip at x=550 and scales by 1.2 to 1080x2400. A 1000x3000 image instead keeps
            // 1000x2222 at y=389 and scales by 1.08.
            if (tmpBgBmp != null && (tmpBgBmp.width != screenWidth || tmpBgBmp.height != screenHeight)) {
                //背景壁纸加载 填充
                val tmpScaleH = screenWidth * 1f / screenHeight
                val srcScale = tmpBgBmp.width * 1f / tmpBgBmp.height
                var targetW = tmpBgBmp.width
                var targetH = tmpBgBmp.height
                var targetX = 0
                var targetY = 0
                if (tmpScaleH < srcScale) {
                    // 原图像的宽高比大于屏幕的宽高比
                    // 取原图像的高作为基准, 从中间取屏幕宽度和原图像的高中间区域的图像用作背景
                    targetW = (tmpBgBmp.height * tmpScaleH).toInt()
                    targetH = tmpBgBmp.height
                    // 从中间取宽度为 targetW, 高为targetH的图像
                    targetX = ((tmpBgBmp.width - tmpBgBmp.height * tmpScaleH) / 2).toInt()
                    targetY = 0
                } else {
                    // 原图像的宽高比不大于屏幕的宽高比
                    // 取原图像的宽作为基准, 从中间取屏幕宽度和原图像的宽中间区域的图像用作背景
                    targetW = tmpBgBmp.width
                    targetH = (tmpBgBmp.width / tmpScaleH).toInt()
                    // 从中间取宽度为 targetW, 高为targetH的图像
                    targetX = 0
                    targetY = ((tmpBgBmp.height - tmpBgBmp.width / tmpScaleH) / 2).toInt()
                }

                val m = Matrix()
                val desiredScale = screenWidth * 1f / targetW
                m.preScale(desiredScale, desiredScale)
                try {
                    val scaleBmp = Bitmap.createBitmap(tmpBgBmp, targetX, targetY, targetW, targetH, m, false)
                    // If createBitmap throws, the uncropped bitmap is kept as the background.
                    tmpBgBmp.recycle()
                    tmpBgBmp = scaleBmp
                } catch (ignore: Throwable) {
                }
            }
            background = tmpBgBmp

            // All three layers are squashed to the same 40dp square; drawContent relies on this
            // list order.
            val size = dp2px(40f)
            val back = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_wallpaper_back
                ), size, size, true
            )
            val fan = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_wallpaper_fan
                ), size, size, true
            )
            val rocket = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.logo_desktop
                ), size, size, true
            )
            bitmaps = listOf(
                back,
                fan,
                rocket
            )

            // Registration comes last, so a registered engine always has its bitmaps loaded.
            setTouchEventsEnabled(true)
            this@FloatWallpaper.engineRef = WeakReference(this)
            FloatWallpaper.setRunning(true)
        }

        /**
         * Clears the running flag only if this engine is still the registered one. A preview
         * engine never registers, so destroying it leaves the flag as the applied engine set it.
         */
        override fun onDestroy() {
            super.onDestroy()
            if (this@FloatWallpaper.getEngineRef().get() == this) {
                FloatWallpaper.setRunning(false)
            }
        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder?,
            format: Int,
            width: Int,
            height: Int
        ) {
            super.onSurfaceChanged(holder, format, width, height)
            // Full redraws happen only for portrait sizes; landscape changes leave the last frame
            // in place.
            if (width < height) {
                scheduleDraw()
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            // Set before the first draw, since animation frames post only while this flag is true.
            surfaceValid = true
            //监听道surface绑定的holder已经被创建
            //执行第一次绘制
            scheduleDraw()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            // Stops drawAnimFrame and partial redraws from touching a surface that no longer
            // exists.
            surfaceValid = false
        }

        /**
         * ACTION_DOWN records whether the icon was hit; ACTION_MOVE shifts the icon by the delta
         * since the previous event, clamps it and redraws the whole surface on this thread;
         * ACTION_UP decides whether it was a tap. Preview engines ignore touches.
         */
        override fun onTouchEvent(event: MotionEvent?) {
            super.onTouchEvent(event)
            if (event == null || isPreview) {
                return  // 预览时不处理触摸
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchingIcon = isTouchInIcon(event)
                    if (touchingIcon) {
                        touchStartY = event.y
                        lastTouchY = event.y
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (touchingIcon) {
                        dragged = true
                        synchronized(iconRect) {
                            val dy = (event.y - touchStartY).toInt()
                            val height = iconRect.height()
                            iconRect.top += dy
                            iconRect.bottom += dy
                            // Clamping example: with minTop 1200, maxBottom 1920 and a 120 px
                            // icon, dragging the top to 1850 makes the bottom 1970, so it is
                            // pulled back to 1800..1920.
                            if (iconRect.top <= minTop) {
                                iconRect.top = minTop
                                iconRect.bottom = iconRect.top + height
                            }

                            if (iconRect.bottom > maxBottom) {
                                iconRect.bottom = maxBottom
                                iconRect.top = iconRect.bottom - height
                            }
                            wallpaperTop = iconRect.top
                        }
                        val holder = surfaceHolder
                        holder?.lockCanvas()?.let {
                            drawContent(it)
                            holder.unlockCanvasAndPost(it)
                        }
                        touchStartY = event.y
                    }
                }

                MotionEvent.ACTION_UP -> {
                    touchStartY = 0f
                    // It counts as a tap only if the touch started on the icon, ends on it, and
                    // either never moved or travelled less than tapThreshold from the down point.
                    if (touchingIcon && isTouchInIcon(event) && (!dragged || abs(event.y - lastTouchY) < tapThreshold)) {
                        val intent = Intent(
                            this@FloatWallpaper,
                            WallpaperActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        try {
                            // The PendingIntent is sent with a fixed request code; if building or
                            // sending it throws, the activity is started directly from the
                            // service.
                            val pendingIntent = PendingIntent.getActivity(
                                this@FloatWallpaper,
                                100023,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                            )
                            pendingIntent.send()
                        } catch (e: Exception) {
                            startActivity(intent)
                        }
                    }
                    // All gesture state is cleared so the next ACTION_DOWN starts fresh.
                    lastTouchY = 0f
                    dragged = false
                    touchingIcon = false
                }
            }
        }

        /**
         * Preview engines play the Lottie animation while visible and cancel it when hidden.
         * Applied engines clear any pending state on show, and on hide restore iconScale and the
         * icon's horizontal position (its vertical drag position is kept) before repainting that
         * area, ignoring failures.
         */
        override fun onVisibilityChanged(visible: Boolean) {
            //壁纸状态变化
            if (visible) {
                if (isPreview) {
                    lotDrawable.playAnimation()
                } else {
                    //显示
                    if (FloatWallpaper.getPendingState() != -1) {
                        FloatWallpaper.setPendingState(-1)
                    }
                }
            } else {
                if (!isPreview) {
                    //重置图标
                    iconScale = 1f
                    if (null != bitmaps) {
                        iconRect.left =
                            (screenWidth - bitmaps!![0].width * 0.6666667f).toInt()
                        iconRect.right = iconRect.left + bitmaps!![0].width
                    }
                    try {
                        redrawIconArea()
                    } catch (e: Exception) {
                    }
                }
                //隐藏
                if (isPreview) {
                    lotDrawable.cancelAnimation()
                }
            }
        }
    }

    /**
     * Static state shared by every engine in the process and by callers elsewhere in the app.
     */
    companion object {
        @Volatile
        private var running = false
        /**
         * Icon top in screen pixels, exposed as a plain Java static field; written by
         * updateIconPosition and during drags.
         */
        @JvmField
        var wallpaperTop: Int = 0 // 壁纸的icon最上面的位置

        //pending
        private var pendingState = -1

        fun setRunning(running: Boolean) {
            FloatWallpaper.running = running
        }

        val isRunning: Boolean
            get() = running

        fun setPendingState(state: Int) {
            pendingState = state
        }

        fun getPendingState(): Int = pendingState

        /** Where the wallpaper flow was last opened from (2: the function page). */
        private var openSource = 0

        @JvmStatic
        fun setSource(source: Int) {
            openSource = source
        }

        /** The look chosen for the wallpaper (3: the boost look of the More tab), kept across starts. */
        @JvmStatic
        fun setType(type: Int) {
            SharedPrefs.getInstance().putInt("float_wallpaper_type", type)
        }

        /** True when the system's current wallpaper is this live wallpaper. */
        @JvmStatic
        fun isWallpaperSet(): Boolean {
            val context = BaseApp.getInstance().getContext() ?: return false
            val info = try {
                WallpaperManager.getInstance(context).wallpaperInfo
            } catch (e: Throwable) {
                null
            }
            return info != null && info.packageName == context.packageName &&
                info.serviceName == FloatWallpaper::class.java.name
        }

        /** Opens the system picker with this live wallpaper preselected. */
        @JvmStatic
        fun setWallpaper(activity: Activity): Boolean = setLiveWallpaper(activity)

        /** The More tab's boost-wallpaper switch: on while the user turned it on and the wallpaper is set. */
        @JvmStatic
        fun isEnabled(): Boolean =
            SharedPrefs.getInstance().getBoolean("float_wallpaper_enabled", false) && isWallpaperSet()

        /** Turns the boost wallpaper on, opening the picker when it is not the current wallpaper yet. */
        @JvmStatic
        fun enable(activity: Activity) {
            SharedPrefs.getInstance().putBoolean("float_wallpaper_enabled", true)
            if (!isWallpaperSet()) {
                setWallpaper(activity)
            }
        }

        @JvmStatic
        fun disable(context: Context) {
            SharedPrefs.getInstance().putBoolean("float_wallpaper_enabled", false)
        }

        @JvmStatic
        fun prepareWallpaper(activity: Activity) {
            setRunning(false)
            Observable.just("")
                .map(SetWallpaperFunction(activity))
                .subscribeOn(Schedulers.io())
                .subscribe()
        }

        @JvmStatic
        fun setLiveWallpaper(activity: Activity): Boolean {
            //删除缓存的壁纸文件
            val file = File(activity.filesDir.path, "/wallpaper/default_wallpaper.png")
            if (file.exists()) {
                file.delete()
            }

            //跳转到系统的设置页面去进行设置
            var status = false
            val pm = activity.packageManager
            val intent = Intent(
                WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
            )
            intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(
                    activity,
                    FloatWallpaper::class.java
                )
            )
            if (intent.resolveActivity(pm) != null) { // 跳转
                try {
                    activity.startActivity(intent)
                    status = true
                } catch (e: java.lang.Exception) {
                    ToastUtils.showLongResourceToast(R.string.QuickBoostNoSupport)
                }
            } else {
                ToastUtils.showLongResourceToast(R.string.QuickBoostNoSupport)
            }
            return status
        }
    }
}
