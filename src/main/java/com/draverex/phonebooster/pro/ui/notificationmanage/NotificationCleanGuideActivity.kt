/*
 * Runs a guide screen that plays a looping sequence of animations and asks the user to grant
 * notification listener access before moving on to notification cleaning. After the first layout,
 * the sequence goes: enlarge the top item, collapse the three notification rows one by one while
 * filling in a counter and icons, shrink the top item, then start star blinks that never end. Each
 * stage starts the next from its end listener or a delayed post, and each step checks
 * isFinishingOrDestroyed first. The button, onRestart and the polling runnable all check the same
 * permission, and once it is granted the animations are cancelled and the screen moves on.
 */
package com.draverex.phonebooster.pro.ui.notificationmanage

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.command.InfoRefreshEvent
import com.draverex.phonebooster.pro.command.NotificationDataChangedCommand
import com.draverex.phonebooster.pro.command.CleanNotificationCommand
import com.draverex.phonebooster.pro.data.local.helper.NotificationDaoHelper
import com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.ActivityNavigator
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs

import com.pelrivik.android.base.utils.DensityUtils

/**
 * 通知栏清理引导页
 */
class NotificationCleanGuideActivity : BaseActivity() {

    companion object {
        /**
         * Request code handed to PermissionHelper.openNotificationListenerSettings when the
         * settings page is opened from open().
         */
        private const val ACTION_REQUEST_NOTIFICATION_SETTINGS: Int = 300
    }

    override fun initData() {
    }

    override fun injectorCompontent() {
    }

    /**
     * The layout comes from the com.atn.smart.cleanmaster resource class, not from the R imported
     * at the top of the file.
     */
    override fun getLayoutResID(): Int {
        return com.atn.smart.cleanmaster.R.layout.activity_notification_clean_guide
    }

    /**
     * Holds the zoom-in set from playItem0AniZoomIn so the lifecycle methods can pause, resume or
     * cancel it.
     */
    private var mAnimatorSet1: AnimatorSet? = null
    /**
     * Reassigned for each collapsing row, so it only ever refers to the row animation started most
     * recently.
     */
    private var mAnimatorSet2: AnimatorSet? = null
    /**
     * Reassigned on every counter update; only the latest icon pop-in set is kept.
     */
    private var mAnimatorSet3: AnimatorSet? = null
    /**
     * Holds the zoom-out set that runs after the third row has collapsed.
     */
    private var mAnimatorSet4: AnimatorSet? = null
    /**
     * Collects every blink animator made by createBlinkAni; playStarBlinkAni adds seven per call
     * and nothing removes them.
     */
    private val mBlinkAniList = ArrayList<ObjectAnimator?>()

    /**
     * 权限检查定时器
     */
    private val checkPermissionRunnable = PermissionCheckRunnable()

    /**
     * Makes the target visible only when the animator really starts, which is after any start
     * delay has passed.
     */
    private class ShowOnStartListener(private val view: View?) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            view!!.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Stops every tracked animator before the screen hands off to the notification clean page, so
     * no end listener fires later and starts a further stage.
     */
    private fun cancelAnimAndRemoveListeners() {
        mAnimatorSet1?.run { CommonHelper.cancelAnimatorSet(this) }
        mAnimatorSet2?.run { CommonHelper.cancelAnimatorSet(this) }
        mAnimatorSet3?.run { CommonHelper.cancelAnimatorSet(this) }
        mAnimatorSet4?.run { CommonHelper.cancelAnimatorSet(this) }
        mBlinkAniList.forEach { it?.run { CommonHelper.cancelAnimator(it) } }
    }

    /**
     * Builds a pulse that scales and fades the view from 0 to full and back to 0 over 1600 ms and
     * repeats forever. The animator is also recorded in mBlinkAniList so the lifecycle methods can
     * pause or cancel it.
     */
    private fun createBlinkAni(view: View?, delay: Long): ObjectAnimator {
        val key1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f, 0f)
        val key2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f, 0f)
        val key3 = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f, 0f)
        val ani = ObjectAnimator.ofPropertyValuesHolder(view, *listOf(key1, key2, key3).toTypedArray())
        ani.addListener(ShowOnStartListener(view))
        ani.repeatCount = ValueAnimator.INFINITE
        ani.startDelay = delay
        ani.interpolator = LinearInterpolator()
        ani.duration = 1600
        mBlinkAniList.add(ani)
        return ani
    }

    /**
     * First stage. It scales layout_item_0 up to 115% from its bottom centre and fades tv_label
     * out over 300 ms. When it ends, it starts collapsing iv_item_1 as row index 0.
     */
    private fun playItem0AniZoomIn() {
        val view = findViewById<LinearLayout>(R.id.layout_item_0)
        if (view == null) {
            return
        }

        // The pivots are read from the measured size, so this must run after layout; initView
        // ensures that by waiting for a global layout pass.
        view.pivotX = (view.width / 2).toFloat()
        view.pivotY = view.height.toFloat()

        // view放大动画
        val scaleX = ObjectAnimator.ofFloat(findViewById(R.id.layout_item_0), View.SCALE_X, 1f, 1.15f)
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.15f)

        // 文字消失动画
        val m0Alpha = ObjectAnimator.ofFloat(findViewById(R.id.tv_label), View.ALPHA, 1f, 0f)

        scaleY.interpolator = LinearInterpolator()
        mAnimatorSet1 = AnimatorSet()
        mAnimatorSet1!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Guards against starting further stages once the activity is going away.
                if (isFinishingOrDestroyed()) {
                    return
                }
                val imgV = findViewById<AppCompatImageView>(R.id.iv_item_1)
                if (imgV != null) {
                    playNotificationItemAni(imgV, 0)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        mAnimatorSet1?.run {
            play(scaleX)?.with(scaleY)?.with(m0Alpha)
            duration = 300
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Reverses the zoom-in, from 115% back to 100% with the same bottom-centre pivot. The star
     * blinks start 200 ms after it ends.
     */
    private fun playItem0AniZoomOut() {
        val view = findViewById<LinearLayout>(R.id.layout_item_0)
        if (view == null) {
            return
        }

        view.pivotX = (view.width / 2).toFloat()
        view.pivotY = view.height.toFloat()

        // view缩小动画
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.15f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.15f, 1f)

        scaleY.interpolator = LinearInterpolator()
        mAnimatorSet4 = AnimatorSet()
        mAnimatorSet4!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (isFinishingOrDestroyed()) {
                    return
                }

                HandlerHelper.postDelayed({
                    if (isFinishingOrDestroyed()) {
                        return@postDelayed
                    }
                    playStarBlinkAni()
                }, 200)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        mAnimatorSet4?.run {
            play(scaleX)?.with(scaleY)
            duration = 300
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Collapses one notification row toward its top edge over 650 ms while the rows below slide up
     * into the space it leaves. It then chains itself for index 1 (iv_item_2) and index 2
     * (iv_item_3), and after index 2 it hands over to playItem0AniZoomOut. The counter is updated
     * at the end of each row.
     */
    private fun playNotificationItemAni(view: View?, index: Int) {
        if (view == null) {
            return
        }
        view.pivotX = (view.width / 2).toFloat()
        view.pivotY = 0f

        mAnimatorSet2 = AnimatorSet()

        // view缩小动画
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f)
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0f)

        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)

        val builder = mAnimatorSet2?.play(scaleX)?.with(scaleY)?.with(alpha)

        // Slide distance is one row height, taken from iv_item_1; if that view is missing, 10 dp
        // is used instead.
        var transHeight: Int
        val imgItem1 = findViewById<AppCompatImageView>(R.id.iv_item_1)
        if (imgItem1 != null) {
            transHeight = imgItem1.height
        } else {
            transHeight = 0 + DensityUtils.dp2px(10f)
        }
        // Only index 0 moves iv_item_2, because iv_item_2 is the next row to collapse after that.
        if (index == 0) {
            // 向上移动
            val transUpY = ObjectAnimator.ofFloat(findViewById(R.id.iv_item_2), View.TRANSLATION_Y, 0f, -transHeight.toFloat())
            builder?.with(transUpY)
        }
        if (index == 0 || 1 == index) {
            // iv_item_3 continues from where the previous step left it. With a 100 px row, index 0
            // moves it from 0 to -100 and index 1 moves it from -100 to -200. Index 2 adds no
            // translation and only collapses the view.
            val transUpY = ObjectAnimator.ofFloat(findViewById(R.id.iv_item_3), View.TRANSLATION_Y, (-transHeight * index).toFloat(), (-(1+index)*transHeight).toFloat())
            builder?.with(transUpY)
        }

        mAnimatorSet2?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (isFinishingOrDestroyed()) {
                    return
                }
                playNotificationItemCountAni(index)

                val nextIndex: Int = index + 1
                // After index 2 (nextIndex 3) the row chain stops and the zoom-out follows 400 ms
                // later; otherwise the next row starts 300 ms later.
                if (nextIndex > 2) {
                    HandlerHelper.postDelayed({
                        if (isFinishingOrDestroyed()) {
                            return@postDelayed
                        }
                        playItem0AniZoomOut()
                    }, 400)
                } else {
                    HandlerHelper.postDelayed({
                        if (isFinishingOrDestroyed()) {
                            return@postDelayed
                        }
                        var itemView: View? = null
                        when (nextIndex) {
                            1 -> {
                                itemView = findViewById(R.id.iv_item_2)
                            }

                            2 -> {
                                itemView = findViewById(R.id.iv_item_3)
                            }
                        }
                        playNotificationItemAni(itemView, nextIndex)
                    }, 300)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        mAnimatorSet2?.run {
            duration = 650
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Updates the counter after row index has collapsed. It shows the icon strip, sets the count
     * to index + 1 and pops the matching icon in from scale 0 over 300 ms. Index 0 and 1 pick
     * iv_icon_1 and iv_icon_2, and any other index falls back to iv_icon_3.
     */
    private fun playNotificationItemCountAni(index: Int) {
        findViewById<LinearLayout>(R.id.layout_icon)?.run {
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_label)?.run {
            // tv_label was faded to 0 by the zoom-in stage, so its alpha is restored before the
            // new text shows.
            alpha = 1f
        }
        findViewById<TextView>(R.id.tv_label)?.run {
            text = getString(com.atn.smart.cleanmaster.R.string.Notificationbar_Spamnotification)
        }
        findViewById<TextView>(R.id.tv_count)?.run {
            text = "${index + 1}"
        }

        var icon: View? = null
        if (index == 0) {
            icon = findViewById(R.id.iv_icon_1)
        } else if (index == 1) {
            icon = findViewById(R.id.iv_icon_2)
        } else {
            icon = findViewById(R.id.iv_icon_3)
        }
        if (icon != null) {
            icon.visibility = View.VISIBLE
        }

        // If the icon view is missing, icon is null and the animators are built with a null
        // target.
        val m1 = ObjectAnimator.ofFloat(icon, View.SCALE_X, 0f, 1f)
        val m2 = ObjectAnimator.ofFloat(icon, View.SCALE_Y, 0f, 1f)

        mAnimatorSet3 = AnimatorSet()
        mAnimatorSet3?.play(m1)?.let {
            it.with(m2)
        }
        mAnimatorSet3?.run {
            duration = 300
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Starts seven endless blinks as two groups. Three stars start at once and four start 800 ms
     * later, half of the 1600 ms cycle, so the two groups peak in turn.
     */
    private fun playStarBlinkAni() {
        createBlinkAni(findViewById(R.id.iv_start_0_0), 0).start()
        createBlinkAni(findViewById(R.id.iv_start_0_1), 0).start()
        createBlinkAni(findViewById(R.id.iv_start_0_2), 0).start()
        createBlinkAni(findViewById(R.id.iv_start_1_0), 800).start()
        createBlinkAni(findViewById(R.id.iv_start_1_1), 800).start()
        createBlinkAni(findViewById(R.id.iv_start_1_2), 800).start()
        createBlinkAni(findViewById(R.id.iv_start_1_3), 800).start()
    }

    /**
     * Reports the show event, sets up the title and waits for layout_item_0 to be laid out before
     * the first stage, so that its width and height are known.
     */
    override fun initView(savedInstanceState: Bundle?) {
        onClickEvent("NotificationBarClean_Guid_Show")
        addStatusBar()
        setSubPageTitle(com.atn.smart.cleanmaster.R.string.Notificationbarcleanup_name)

        findViewById<LinearLayout>(R.id.layout_item_0)?.run {
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    HandlerHelper.postDelayed({
                        if (isFinishingOrDestroyed()) {
                            return@postDelayed
                        }
                        playItem0AniZoomIn()
                    }, 500)

                    // The listener removes itself after its first call, so later layout passes do
                    // not start the sequence again.
                    this@NotificationCleanGuideActivity.findViewById<LinearLayout>(R.id.layout_item_0)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    override fun initListener() {
        // Clicks go through SafeClickListener, so quick repeated taps are dropped before open()
        // runs.
        findViewById<Button>(R.id.btn_open)?.setOnClickListener(SafeClickListener { open() })
    }

    // 点击开启权限
    fun open(){
        // Runs when the button is pressed. Without notification listener access it opens the
        // system settings, then 500 ms later starts GuideUsageActivity with 0 and begins polling
        // for the permission. With access already granted it turns the feature on, stops the
        // animations, opens the notification clean page and finishes.
        val application = HandlerHelper.getInstance()
        val boolGranted = PermissionsHelper.hasPermission(application.getContext(), "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")
        if (!boolGranted) {
            // 跳转系统通知访问权限设置页
            PermissionHelper.openNotificationListenerSettings(this, ACTION_REQUEST_NOTIFICATION_SETTINGS)

            HandlerHelper.postDelayed({
                val manager = CleanScanManager
                GuideUsageActivity.start(this, 0)
                startCheckPermissionTimer()
            }, 500)
        } else {
            setSwitchOn()
            cancelAnimAndRemoveListeners()
            ActivityNavigator.startNotificationClean(this@NotificationCleanGuideActivity)
            finish()
        }
    }

    /**
     * 定时器定时检查是否开启了权限
     */
    private inner class PermissionCheckRunnable : Runnable {
        /**
         * Checks the permission once a second while the activity is alive. A throw is printed and
         * ends the polling, because the catch block does not post the runnable again.
         */
        override fun run() {
            if (isFinishingOrDestroyed()) {
                // Once the activity is finishing or destroyed, the runnable stops rescheduling
                // itself.
                HandlerHelper.getHandler().removeCallbacks(this)
                return
            }
            try {
                val application = HandlerHelper.getInstance()
                val boolGranted =
                        PermissionsHelper.hasPermission(
                                application.getContext(),
                                "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"
                        )
                if (boolGranted) {
                    HandlerHelper.getHandler().removeCallbacks(this)
                    // On grant it starts NotificationCleanGuideActivity again from inside itself.
                    var intent = Intent(this@NotificationCleanGuideActivity, NotificationCleanGuideActivity::class.java)
                    startActivity(intent)
                } else {
                    // Not granted yet, so the same runnable is posted again on the shared handler.
                    HandlerHelper.getHandler().postDelayed(this, 1000)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 启动检查权限定时器
     */
    private fun startCheckPermissionTimer() {
        try {
            // The first check runs one second after the settings page is opened.
            HandlerHelper.getHandler().postDelayed(checkPermissionRunnable, 1000)
        } catch (e: Throwable) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes what onPause paused. Only the latest row and counter sets are still referenced,
        // and nulls are skipped for stages that have not started yet.
        mAnimatorSet1?.run { CommonHelper.resumeAnimator(this) }
        mAnimatorSet2?.run { CommonHelper.resumeAnimator(this) }
        mAnimatorSet3?.run { CommonHelper.resumeAnimator(this) }
        mAnimatorSet4?.run { CommonHelper.resumeAnimator(this) }
        mBlinkAniList.forEach { it?.run { CommonHelper.resumeAnimator(it) } }
    }

    override fun onPause() {
        super.onPause()
        // Pauses rather than cancels, so the chained stages carry on from the same point when the
        // user comes back.
        mAnimatorSet1?.run { CommonHelper.pauseAnimator(this) }
        mAnimatorSet2?.run { CommonHelper.pauseAnimator(this) }
        mAnimatorSet3?.run { CommonHelper.pauseAnimator(this) }
        mAnimatorSet4?.run { CommonHelper.pauseAnimator(this) }
        mBlinkAniList.forEach { it?.run { CommonHelper.pauseAnimator(it) } }
    }

    /**
     * Runs when the user comes back to this stopped screen, for example from the settings page. If
     * access was granted meanwhile, it takes the same path as the granted branch of open().
     */
    override fun onRestart() {
        super.onRestart()

        val application = HandlerHelper.getInstance()
        val boolGranted = PermissionsHelper.hasPermission(application.getContext(), "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")
        if (boolGranted) {
            setSwitchOn()

            cancelAnimAndRemoveListeners()
            ActivityNavigator.startNotificationClean(this@NotificationCleanGuideActivity)
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // Animators are cancelled only when the activity is really ending; a plain stop leaves
        // them paused by onPause so they can resume.
        if (isFinishingOrDestroyed()) {
            mAnimatorSet1?.run { CommonHelper.cancelAnimatorSet(this) }
            mAnimatorSet2?.run { CommonHelper.cancelAnimatorSet(this) }
            mAnimatorSet3?.run { CommonHelper.cancelAnimatorSet(this) }
            mAnimatorSet4?.run { CommonHelper.cancelAnimatorSet(this) }
            mBlinkAniList.forEach { it?.run { CommonHelper.cancelAnimator(it) } }
        }
    }

    /**
     * Saves the notification_clean_switch_on flag as true. The three refresh events are posted
     * only when NotificationDaoHelper reports at least one stored notification; with a count of 0,
     * only the flag is written.
     */
    private fun setSwitchOn() {
        SharedPrefs.getInstance().putBoolean("notification_clean_switch_on", true)
        val count = NotificationDaoHelper().queryCount()
        if (count > 0) {
            EventBus.getDefault().post(CleanNotificationCommand())
            EventBus.getDefault().post(InfoRefreshEvent())
            EventBus.getDefault().post(NotificationDataChangedCommand())
        }
    }

    /**
     * Wraps a click action and skips it whenever ClickGuard reports a fast click, so double taps
     * run the action only once.
     */
    private class SafeClickListener(private val action: (View) -> Unit) : View.OnClickListener {
        override fun onClick(v: View) {
            // 过滤重复点击
            if (ClickGuard.isFastClick()) return
            action(v)
        }
    }
}
