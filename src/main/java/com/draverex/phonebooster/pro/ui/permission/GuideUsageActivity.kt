/*
 * Shows one of several guide screens, picked by the mode extra passed to start, animates it step
 * by step, and closes on a tap or after seven seconds. getLayoutResID reads the mode and, in
 * notification mode, picks a layout by ROM check. initView then wires GuideClickListener to the
 * close controls and, on EMUI, gathers the four step views into viewList. initData starts the step
 * sequence through GuideStatusRunnable, HuaweiDelayRunnable and HuaweiStepRunnable, which write
 * back into currentStatus, and schedules the auto dismiss. The close paths call
 * cancelAnimAndRemoveListeners before finish.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.R.id
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewBase
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByHuawei1
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByHuawei2
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByHuawei3
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByHuawei4
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByMiUi1
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByMiUi2
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByOPPO9_1
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByOPPO9_2
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByOPPO9_3
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByUnknownRom
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByUnknownRom9_2
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.SharedPrefs
import ad.util.CommonUtils
import java.util.concurrent.TimeUnit

class GuideUsageActivity : BaseActivity() {

    companion object {
        /**
         * Counted from the end of initData; autoDismissTask closes the guide when it runs out.
         */
        private val DISMISS_MILLI_PERMISSION = TimeUnit.SECONDS.toMillis(7)
        /**
         * Intent extra key carrying one of the MODE_ values; getLayoutResID falls back to
         * MODE_PERMISSION when the extra is absent.
         */
        const val KEY_GUIDE_MODE = "KEY_GUIDE_MODE"

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK so the guide can be launched from a context that is not an
         * activity.
         */
        fun start(context: Context, mode: Int) {
            val intent = Intent(context, GuideUsageActivity::class.java)
            intent.putExtra(KEY_GUIDE_MODE, mode)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Each mode selects a layout in getLayoutResID and a branch in initView and initData.
         * MODE_FLOAT_PERMISSION has no layout branch of its own and gets view_permission_guide
         * through the final else.
         */
        const val MODE_PERMISSION = 0
        const val MODE_PERMISSION_BACKPOP = 1
        const val MODE_OTHER_AUTO_START = 2
        const val MODE_CLOSE_PERMISSION = 3
        const val MODE_NOTIFICATION_PERMISSION = 4
        const val MODE_SHORTCUT_PERMISSION = 5
        const val MODE_FLOAT_PERMISSION = 6
    }

    /**
     * Set from the intent in getLayoutResID. initView and initData branch on it, so they see the
     * default MODE_PERMISSION unless getLayoutResID ran first.
     */
    var mode = MODE_PERMISSION

    /**
     * Notification guide step on screen: 1 for the first step and 2 for the second. It is 3 for
     * the Huawei third and fourth steps and for the fallback view on older versions, except on
     * MIUI, which stays at 1. The Vivo branch and the other modes leave it at 0.
     */
    var currentStatus: Int = 0
    /**
     * Only MODE_CLOSE_PERMISSION puts animations into it; the lifecycle methods pause, resume and
     * cancel it in every mode.
     */
    val mAnimatorSet: AnimatorSet = AnimatorSet()
    /**
     * Filled in initView only on EMUI in notification mode, with exactly four entries: the Huawei
     * step views one to four in order, each null if the layout lacks it.
     */
    private var viewList: ArrayList<NotiSetGuideViewBase?>? = null

    /**
     * Main-looper handler, so cancelAnimAndRemoveListeners can remove autoDismissTask again before
     * it fires.
     */
    private val dismissHandler = Handler(Looper.getMainLooper())

    // Closes the guide on its own once DISMISS_MILLI_PERMISSION has passed
    private val autoDismissTask = Runnable {
        cancelAnimAndRemoveListeners()
        finish()
    }


    /**
     * Removing autoDismissTask keeps a close by tap from being followed by a second finish when
     * the seven seconds run out; the animator set is cancelled in the same call.
     */
    fun cancelAnimAndRemoveListeners() {
        dismissHandler.removeCallbacks(autoDismissTask)
        mAnimatorSet?.let { CommonHelper.cancelAnimatorSet(it) }
    }

    /**
     * Runs before the layout is set. fixOrientation is limited to Android 8.0 (O) and only when
     * the window is translucent or floating.
     */
    override fun doBeforeSetContentView() {
        isEmptyBg = false
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation()
            }
        }
    }

    /**
     * The transition is overridden right after finishing: 0 gives no enter animation for the
     * screen beneath, and anim_no is used as this activity's exit.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.anim_no)
    }

    /**
     * Also where mode is read, so it must run before initView and initData. Example: mode 4 on a
     * Vivo ROM returns the OPPO layout, since both share it; mode 6 or an unlisted value returns
     * view_permission_guide.
     */
    override fun getLayoutResID(): Int {
        mode = intent.getIntExtra(KEY_GUIDE_MODE, MODE_PERMISSION)
        if (mode == MODE_SHORTCUT_PERMISSION) {
            return R.layout.view_permission_guide
        } else if (mode == MODE_NOTIFICATION_PERMISSION) {
            if (CommonUtils.isOppoRom() || CommonUtils.isVivoRom()) {
                return R.layout.view_notification_setting_permission_guide_by_oppo
            } else if (CommonUtils.isEmuiRom()) {
                return R.layout.view_notification_setting_permission_guide_by_huawei
            } else if (CommonUtils.isMiuiRom()) {
                return R.layout.view_notification_setting_permission_guide_by_miui
            } else {
                return R.layout.view_notification_setting_permission_guide_by_unknown_rom
            }
        } else if (mode == MODE_CLOSE_PERMISSION) {
            return R.layout.view_close_permission
        } else if (mode == MODE_OTHER_AUTO_START) {
            return R.layout.activity_other_auto_start_guide
        } else if (mode == MODE_PERMISSION_BACKPOP) {
            return R.layout.view_permission_guide_backpop
        } else if (mode == MODE_PERMISSION) {
            return R.layout.view_permission_guide
        } else {
            return R.layout.view_permission_guide
        }
    }

    fun onClose() {
        cancelAnimAndRemoveListeners()
        finish()
    }

    override fun initData() {
        when (mode) {

            MODE_SHORTCUT_PERMISSION -> {

            }
            // The ROM checks follow the same order as in getLayoutResID and initView, so each
            // branch looks up only views the chosen layout holds.
            MODE_NOTIFICATION_PERMISSION -> {

                if (CommonUtils.isOppoRom()) {

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                        // Read from shared preferences with default 0. A value of 0 plays from the
                        // first step and switches after two seconds, while 1 jumps straight to the
                        // second step; other values change no views.
                        val guideType = SharedPrefs.getInstance().getInt("notification_setting_permission_guide_type", 0)
                        val runnable1 = GuideStatusRunnable(0, this)
                        when (guideType) {
                            0 -> {
                                currentStatus = 1
                                findViewById<NotiSetGuideViewByOPPO9_1>(id.guideView1)?.visibility = View.VISIBLE
                                findViewById<NotiSetGuideViewByOPPO9_2>(id.guideView2)?.visibility = View.GONE
                                findViewById<NotiSetGuideViewByOPPO9_3>(id.guideView3)?.visibility = View.GONE

                                // Posted on the view rather than on dismissHandler, so
                                // cancelAnimAndRemoveListeners does not remove it.
                                findViewById<NotiSetGuideViewByOPPO9_1>(id.guideView1)?.postDelayed(runnable1, 2000)
                            }
                            1 -> runnable1.run()
                        }
                    } else {
                        // Before Android 9, only the third OPPO view is shown, and no animation is
                        // started for it here.
                        currentStatus = 3
                        findViewById<NotiSetGuideViewByOPPO9_1>(id.guideView1)?.visibility = View.GONE
                        findViewById<NotiSetGuideViewByOPPO9_2>(id.guideView2)?.visibility = View.GONE
                        findViewById<NotiSetGuideViewByOPPO9_3>(id.guideView3)?.visibility = View.VISIBLE
                    }
                } else if (CommonUtils.isVivoRom()) {

                    // Vivo shares the OPPO layout and always shows the third view with its
                    // animation, whatever the system version or guideType.
                    findViewById<NotiSetGuideViewByOPPO9_1>(id.guideView1)?.visibility = View.GONE
                    findViewById<NotiSetGuideViewByOPPO9_2>(id.guideView2)?.visibility = View.GONE
                    findViewById<NotiSetGuideViewByOPPO9_3>(id.guideView3)?.visibility = View.VISIBLE


                    findViewById<NotiSetGuideViewByOPPO9_3>(id.guideView3)?.playAnim()

                } else if (CommonUtils.isEmuiRom()) {
                    // EMUI from Android 8.0 runs the four-step chain; older versions show only the
                    // fourth view, with no animation.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        val guideType = SharedPrefs.getInstance().getInt("notification_setting_permission_guide_type", 0)
                        // When initView has not filled viewList, the whole sequence is skipped.
                        viewList?.let {
                            // Steps 0 -> 1 -> 2 -> 3, each shown for three seconds
                            val runnable3 = HuaweiStepRunnable(it, this, guideType)
                            val runnable5 = HuaweiDelayRunnable(it, runnable3, this, guideType)
                            when (guideType) {
                                // Timeline for guideType 0: step one shows at 0 s, runnable5 shows
                                // step two at 3 s, runnable3 shows step three at 6 s and step four
                                // at 9 s, while the auto dismiss is set for 7 s.
                                0 -> {
                                    currentStatus = 1
                                    it[0]?.visibility = View.VISIBLE
                                    it[0]?.startAnim()
                                    it[0]?.postDelayed(runnable5, 3000)
                                }
                                1 -> {
                                    // guideType 1 hides step one and shows step three at once,
                                    // then step four three seconds later; step two stays hidden as
                                    // initView left it.
                                    it[0]?.visibility = View.GONE
                                    runnable3.run()
                                }
                                else -> {}
                            }
                        }
                    } else {
                        currentStatus = 3
                        // Index 3 is the fourth Huawei view; the list always has four entries, so
                        // get(3) is in range.
                        viewList?.get(3)?.visibility = View.VISIBLE
                    }
                } else if (CommonUtils.isMiuiRom()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val guideType = SharedPrefs.getInstance().getInt("notification_setting_permission_guide_type", 0)
                        // GuideStatusRunnable with 1 switches from the first MIUI view to the
                        // second, 3000 ms after the first view's animation starts.
                        val runnable2 = GuideStatusRunnable(1, this)
                        when (guideType) {
                            0 -> {
                                currentStatus = 1
                                findViewById<NotiSetGuideViewByMiUi1>(id.guideViewMiUi1)?.visibility = View.VISIBLE
                                findViewById<NotiSetGuideViewByMiUi2>(id.guideViewMiUi2)?.visibility = View.GONE

                                findViewById<NotiSetGuideViewByMiUi1>(id.guideViewMiUi1)?.startAnim()
                                findViewById<NotiSetGuideViewByMiUi1>(id.guideViewMiUi1)!!.postDelayed(runnable2, 3000)
                            }
                            1 -> runnable2.run()
                        }
                    } else {
                        // Older MIUI versions show only the first step, without starting its
                        // animation, and never advance.
                        currentStatus = 1
                        findViewById<NotiSetGuideViewByMiUi1>(id.guideViewMiUi1)?.visibility = View.VISIBLE
                        findViewById<NotiSetGuideViewByMiUi2>(id.guideViewMiUi2)?.visibility = View.GONE
                    }

                } else {
                    // For unknown ROMs, the first two are guide views and the third is a plain
                    // RelativeLayout with its own close image.
                    val guideView1 = findViewById<NotiSetGuideViewByUnknownRom>(id.guideViewByUnknownRom1)
                    val guideView2 = findViewById<NotiSetGuideViewByUnknownRom9_2>(id.guideViewByUnknownRom2)
                    val guideView3 = findViewById<RelativeLayout>(id.guideViewByUnknownRom3)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val guideType = SharedPrefs.getInstance().getInt("notification_setting_permission_guide_type", 0)
                        // Same two-step switch as GuideStatusRunnable, written inline. guideView3
                        // is not touched here, so with guideType 1 it keeps the visibility the
                        // layout gives it.
                        val runnable4 = Runnable {
                            currentStatus = 2
                            guideView2?.playAnim()
                            guideView1?.visibility = View.GONE
                            guideView2?.visibility = View.VISIBLE
                        }
                        when (guideType) {
                            0 -> {
                                currentStatus = 1
                                guideView1?.visibility = View.VISIBLE
                                guideView2?.visibility = View.GONE
                                guideView3?.visibility = View.GONE
                                guideView1?.postDelayed(runnable4, 2000)
                            }
                            1 -> runnable4.run()
                        }
                    } else {
                        currentStatus = 3
                        guideView1?.visibility = View.GONE
                        guideView2?.visibility = View.GONE
                        guideView3?.visibility = View.VISIBLE
                    }
                }

            }
            MODE_PERMISSION_BACKPOP -> {

            }
            MODE_OTHER_AUTO_START -> {

            }
            MODE_CLOSE_PERMISSION -> {

                // Also checked in initView; the end listener below unchecks it once the hand has
                // pressed.
                findViewById<AppCompatCheckBox>(id.guideSwitch)?.isChecked = true
                // Returning here also skips the auto-dismiss post at the end of initData, so
                // without the hand image the guide stays open until a tap.
                if (findViewById<AppCompatImageView>(id.img_hand) == null) {
                    return
                }

                // The hand slides over to the switch, then presses it
                val anim1 = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(id.img_hand), "translationX", 180f)
                val anim2 = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(id.img_hand), "scaleX", 1.0f, 0.7f, 1.0f)
                val anim3 = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(id.img_hand), "scaleY", 1.0f, 0.7f, 1.0f)
                // Both scale animations start together once the slide has ended.
                mAnimatorSet?.play(anim2)?.with(anim3)?.after(anim1)
                // AnimatorSet.setDuration applies to every child, so the slide takes 1.8 s and the
                // press takes another 1.8 s: 3.6 s in all.
                mAnimatorSet?.setDuration(1800)
                mAnimatorSet?.start()
                // Added after start, which still receives the end. By the Animator contract,
                // onAnimationEnd also follows a cancel, so closing early unchecks the switch too.
                mAnimatorSet?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        findViewById<AppCompatCheckBox>(id.guideSwitch)?.isChecked = false
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                })
            }
            MODE_FLOAT_PERMISSION ->{

            }
            else -> {
            }
        }
        // Posted through a main-thread handler rather than a view, so it fires whatever the layout holds.
        dismissHandler.postDelayed(autoDismissTask, DISMISS_MILLI_PERMISSION)
    }

    /**
     * A tap on the decor view that no child consumes closes the guide; the close controls use
     * GuideClickListener instead.
     */
    override fun initListener() {

        mDecorView.setOnClickListener( object : View.OnClickListener{
            override fun onClick(v: View?) {
                cancelAnimAndRemoveListeners()
                finish()
            }
        })

    }

    /**
     * Besides wiring the close listeners for each mode, it builds viewList on EMUI, which initData
     * needs.
     */
    override fun initView(bundle: Bundle?) {
        super.initView(bundle)

        hidePTitleBarView()

        when (mode) {
            MODE_SHORTCUT_PERMISSION -> {
                // Shortcut mode reuses view_permission_guide and only swaps its three texts.
                findViewById<TextView>(id.tvTip)!!.setText(R.string.shortcut_tip_title_txt)
                findViewById<TextView>(id.tvName)!!.setText(R.string.shortcut_tip_main_txt)
                findViewById<TextView>(id.tvDesc)!!.setText(R.string.shortcut_tip_subtitle_txt)
                findViewById<ImageView>(id.ivClosePermission)?.setOnClickListener(
                    GuideClickListener(1, this)
                )

            }
            MODE_NOTIFICATION_PERMISSION -> {
                if (CommonUtils.isOppoRom() || CommonUtils.isVivoRom()) {
                    // One listener is shared by all three views, since the OPPO layout also serves
                    // Vivo.
                    val listener = GuideClickListener(6, this)
                    findViewById<NotiSetGuideViewByOPPO9_1>(id.guideView1)?.setOnCloseClickListener(listener)
                    findViewById<NotiSetGuideViewByOPPO9_2>(id.guideView2)?.setOnCloseClickListener(listener)
                    findViewById<NotiSetGuideViewByOPPO9_3>(id.guideView3)?.setOnCloseClickListener(listener)
                } else if (CommonUtils.isEmuiRom()) {
                    val listener = GuideClickListener(7, this)
                    // Built in step order; every view starts hidden and initData reveals them one
                    // at a time.
                    viewList = arrayOf(
                        findViewById<NotiSetGuideViewByHuawei1>(id.guideViewHuawei1),
                        findViewById<NotiSetGuideViewByHuawei2>(id.guideViewHuawei2),
                        findViewById<NotiSetGuideViewByHuawei3>(id.guideViewHuawei3),
                        findViewById<NotiSetGuideViewByHuawei4>(id.guideViewHuawei4),
                    ).toCollection(ArrayList())

                    viewList?.forEach {
                        it?.setOnCloseClickListener(listener)
                        it?.visibility = View.GONE
                    }
                } else if (CommonUtils.isMiuiRom()) {
                    val listener = GuideClickListener(8, this)
                    findViewById<NotiSetGuideViewByMiUi1>(id.guideViewMiUi1)?.setOnCloseClickListener(listener)
                    findViewById<NotiSetGuideViewByMiUi2>(id.guideViewMiUi2)?.setOnCloseClickListener(listener)
                } else {
                    val listener = GuideClickListener(9, this)
                    findViewById<NotiSetGuideViewByUnknownRom>(id.guideViewByUnknownRom1)?.setOnCloseClickListener(listener)
                    findViewById<NotiSetGuideViewByUnknownRom9_2>(id.guideViewByUnknownRom2)?.setOnCloseClickListener(listener)
                    // The third unknown-ROM view is a plain RelativeLayout, so the listener goes
                    // on its ivClose child.
                    findViewById<RelativeLayout>(id.guideViewByUnknownRom3)?.findViewById<View>(R.id.ivClose)
                        ?.setOnClickListener(listener)
                }
            }
            MODE_CLOSE_PERMISSION -> {
                findViewById<AppCompatCheckBox>(id.guideSwitch)?.isChecked = true
                // Action 2 skips ClickGuard and cancels and finishes directly.
                findViewById<AppCompatImageView>(id.btnCloseGuide)?.setOnClickListener(
                    GuideClickListener(2, this)
                )
            }
            MODE_OTHER_AUTO_START -> {
                findViewById<Button>(id.btn_got)?.setOnClickListener(GuideClickListener(3, this))
            }
            MODE_PERMISSION_BACKPOP -> {
                findViewById<View>(R.id.ivClosePermission)?.setOnClickListener(
                    GuideClickListener(4, this)
                )


            }
            MODE_PERMISSION -> {
                findViewById<ImageView>(id.ivClosePermission)?.setOnClickListener(
                    GuideClickListener(5, this)
                )

            }
            MODE_FLOAT_PERMISSION -> {
                // Float mode shares the default layout and sets the description to an empty text
                // instead of hiding it.
                findViewById<TextView>(id.tvTip)!!.setText(R.string.PhoneBoost_OpenFloatingWindowPermission)
                findViewById<TextView>(id.tvName)!!.setText(R.string.InformationProtection_PermissionName1)
                findViewById<TextView>(id.tvDesc)!!.setText("")


                findViewById<ImageView>(id.ivClosePermission)?.setOnClickListener(
                    GuideClickListener(0, this)
                )
            }
            else -> {
                findViewById<ImageView>(id.ivClosePermission)?.setOnClickListener(
                    GuideClickListener(5, this)
                )
            }
        }
    }

    override fun injectorCompontent() {

    }

    override fun onPause() {
        super.onPause()
        mAnimatorSet?.let { CommonHelper.pauseAnimator(it) }
    }

    override fun onResume() {
        super.onResume()
        mAnimatorSet?.let { CommonHelper.resumeAnimator(it) }
    }

    /**
     * The set is cancelled only when isFinishingOrDestroyed is true; otherwise it stays paused for
     * onResume.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishingOrDestroyed()) {
            mAnimatorSet?.let { CommonHelper.cancelAnimatorSet(it) }
        }
    }
}
