/*
 * Shows a dimmed reminder panel asking the user to enable auto-start, and leaves either through a
 * fly-away animation or by handing off to a permission dialog. initView fills the content text
 * with a self-start label, and initListener wires the background, the close icon and the bottom
 * panel. Back, background taps and the close icon all go through close(), which drops rapid repeat
 * taps before performCloseAni shrinks, fades and moves the panel and finishes the activity when
 * that animation ends. The bottom panel instead opens the dialog and hides the panel, finishing
 * once the dialog reports a result or is dismissed. onStop cancels a still-running close animation
 * only when the activity is going away.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.draverex.phonebooster.pro.util.CommonHelper
import com.draverex.phonebooster.pro.R.id
import com.atn.smart.cleanmaster.R

class AutoStartPermissionRemindActivity : com.android.pelrivik.baseui.BaseActivity() {
    /**
     * Kept so onStop can cancel the close animation; replaced by a new set each time
     * performCloseAni runs.
     */
    private var mAnimatorSet: AnimatorSet? = null

    private fun performCloseAni() {
        val llRemind = findViewById<LinearLayout>(id.layout_remind)
        // Without the panel in the layout, closing does nothing and the activity stays open.
        if (llRemind == null) {
            return
        }
        // Dropping the dimmed backdrop first makes only the panel appear to leave.
        mDecorView.setBackgroundResource(R.color.transparent)

        // Worked example: on a 1080x2400 screen the panel slides 540 px right and 2400 px up while
        // shrinking to 10% and fading out over 1000 ms, so it ends off-screen toward the top
        // right.
        val width = com.pelrivik.android.base.utils.ImageLoader.getScreenWidth(this) / 2
        val height = com.pelrivik.android.base.utils.ImageLoader.getScreenHeight(this)

        val animTranslationX = ObjectAnimator.ofFloat(
            llRemind,
            "translationX",
            0.0f, width.toFloat()
        )
        val animTranslationY = ObjectAnimator.ofFloat(
            llRemind,
            "translationY",
            0.0f, -height.toFloat()
        )
        val animScaleX = ObjectAnimator.ofFloat(
            llRemind,
            "scaleX",
            1.0f, 0.1f
        )
        val animScaleY = ObjectAnimator.ofFloat(
            llRemind,
            "scaleY",
            1.0f, 0.1f
        )
        val animAlpha = ObjectAnimator.ofFloat(llRemind, "alpha", 1.0f, 0.0f)
        mAnimatorSet = AnimatorSet()
        mAnimatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // If the dialog path already called finish, this keeps finish from running a
                // second time.
                if (!isFinishing) {
                    finish()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        mAnimatorSet?.playTogether(animTranslationY, animTranslationX, animAlpha, animScaleX, animScaleY)
        mAnimatorSet?.setDuration(1000)
        mAnimatorSet?.start()
    }

    fun close() {
        // When isFastClick reports true the tap is ignored, so rapid taps cannot start overlapping
        // close animations.
        if (com.pelrivik.android.base.utils.ClickGuard.isFastClick()) {
            return
        }
        performCloseAni()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_auto_start_permission_remind
    }

    override fun doBeforeSetContentView() {
        isEmptyBg = false
        // fixOrientation is applied only on API 26 (O), and only when the window is translucent or
        // floating, before the content view is set.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating) {
            fixOrientation()
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0, 0 removes the system exit transition, so the close animation is the last
        // motion the user sees.
        overridePendingTransition(0, 0)
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        mPTitleBarView.setGone()
        mDecorView.setBackgroundResource(R.color.bg_dialog)
        // A null label becomes an empty string in the formatted text.
        findViewById<TextView>(id.tv_content)?.text =
            getString(
                R.string.Auto_content1,
                com.draverex.phonebooster.pro.util.PermissionSettingsHelper.getSelfStartLabelOrNull(this@AutoStartPermissionRemindActivity) ?: ""
            )
    }

    override fun initListener() {
        findViewById<RelativeLayout>(id.layout_main)?.setOnClickListener {
            close()
        }
        findViewById<AppCompatImageView>(id.iv_close)?.setOnClickListener {
            close()
        }
        findViewById<LinearLayout>(id.layout_remind_bottom)?.setOnClickListener {
            toOpenSetting()
        }
    }

    override fun onBackPressed() {
        close()
    }

    override fun injectorCompontent() {
    }

    override fun onStop() {
        super.onStop()
        // A plain move to the background leaves the animation alone; it is cancelled only when the
        // activity is finishing or destroyed.
        if (isFinishingOrDestroyed()) {
            mAnimatorSet?.let { CommonHelper.cancelAnimatorSet(it) }
        }
    }

    fun toOpenSetting() {
        com.draverex.phonebooster.pro.util.PermissionHelper.showAutoStartPermissionDialog(
            this,
            object : com.draverex.phonebooster.pro.util.PermissionHelper.AutoStartCallback {
                override fun onAutoStartResult(granted: Boolean) {
                    finish()
                }

                override fun onDismissed() {
                    finish()
                }
            },
            ""
        )
        // The panel is hidden at once while the dialog is on top; the activity itself stays until
        // one of the callbacks calls finish.
        findViewById<LinearLayout>(id.layout_remind)?.visibility = View.GONE
    }

    companion object {
        const val REQUEST_PERMISSION_CODE = 1111
        const val REQUEST_PERMISSION_BG_CODE = 1112
    }
}
