/*
 * Shows a charging reminder at the top of the screen that plays a two-second progress run before
 * offering its actions. onCreate clears the notification with id 1108, inflates the layout, shows
 * the progress bar and Lottie loading view, hides the improver button, then starts a ValueAnimator
 * from 0 to 100 whose update and lifecycle listeners each receive this activity and its public
 * view fields. The setting and improver views open NotifySplashActivity with different type codes,
 * and the later view dismisses the popup. onPause, onResume and onStop pause, resume and tear down
 * both animations so they follow the activity's state.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.airbnb.lottie.LottieCompositionFactory;
import com.draverex.phonebooster.pro.util.CommonHelper;
import com.android.pelrivik.baseui.widget.LoadingView;
import com.draverex.phonebooster.pro.notification.ui.widget.MyProgressBar;
import com.atn.smart.cleanmaster.R;

public class BatteryChargeNotifyActivity extends Activity {

    private ValueAnimator animator;
    private View settingView;
    private View laterView;

    public TextView textView;
    public ImageView imageView;
    public View improverView;
    public LoadingView loadingView;
    public MyProgressBar progressBar;

    /**
     * Starts NotifySplashActivity with the given type plus fixed FROM and come_from extras, then
     * closes this popup; if startActivity throws, the error is printed and the popup stays open
     * because finish() is skipped.
     */
    private void openNotifySplash(int type) {
        try {
            Intent intent = new Intent(this, NotifySplashActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("FROM", "battery_saver");
            intent.putExtra("come_from", "optimize");
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles clicks on the later view. Update listeners are removed before cancel, so no further
     * progress values reach BatteryChargeProgressListener; BatteryChargeAnimatorListener stays
     * attached, so cancel() still delivers its cancel and end callbacks before the activity
     * finishes.
     */
    public void dismiss(View view) {
        if (this.loadingView != null) {
            this.loadingView.cancelAnimation();
        }
        if (this.animator != null) {
            this.animator.removeAllUpdateListeners();
            if (this.animator.isRunning()) {
                this.animator.cancel();
            }
        }
        try {
            finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            NotificationManagerCompat.from(this).cancel(1108);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            setContentView(R.layout.activity_charging_improver);
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
            return;
        }
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.TOP;
        wl.width = CommonHelper.getScreenWidth(this) - CommonHelper.systemDp2px(18);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setAttributes(wl);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        this.settingView = findViewById(R.id.charging_improver_setting);
        // Type 4 is sent from the setting view; the improver view below sends 17.
        this.settingView.setOnClickListener(view -> BatteryChargeNotifyActivity.this.openNotifySplash(4));
        this.laterView = findViewById(R.id.charging_improver_later);
        this.laterView.setOnClickListener(this::dismiss);

        this.progressBar = (MyProgressBar) findViewById(R.id.charging_improver_progressbar);
        // Starting state: an empty bar is shown, the improver button is gone and the loading
        // animation is visible; the animator's listeners get this activity to change these views
        // from here on.
        this.progressBar.setProgress(0);

        this.improverView = findViewById(R.id.charging_improver_improver);
        improverView.setOnClickListener(view -> openNotifySplash(17));

        this.progressBar.setVisibility(View.VISIBLE);
        this.improverView.setVisibility(View.GONE);
        this.imageView = (ImageView) findViewById(R.id.charging_improver_image);
        this.loadingView = (LoadingView) findViewById(R.id.lottie_anim_loading);
        this.loadingView.setVisibility(View.VISIBLE);
        this.textView = (TextView) findViewById(R.id.charging_improver_text);
        this.textView.setText(R.string.NewPush_BatteryPush6);
        // ofInt is ValueAnimator's static factory, so this is a plain ValueAnimator with no target
        // object; with the default accelerate-decelerate interpolator its value is 50 at the 1000
        // ms midpoint of the 2000 ms run.
        this.animator = ObjectAnimator.ofInt(new int[]{0, 100});
        this.animator.setDuration(2000L);
        this.animator.addUpdateListener(new BatteryChargeProgressListener(this));
        this.animator.addListener(new BatteryChargeAnimatorListener(this));
        this.animator.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Ignore the back key while the popup is shown
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the key tracking that Activity uses to
            // call onBackPressed on key-up, so back does not close the popup.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing rather than cancelling keeps the current progress, so onResume carries on from
        // the same value.
        if (this.loadingView != null && this.loadingView.isAnimating()) {
            this.loadingView.pauseAnimation();
        }
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.loadingView != null) {
            this.loadingView.resumeAnimation();
        }
        // The isPaused check avoids resuming an animator that was never paused or has already
        // ended.
        if (this.animator != null && this.animator.isPaused()) {
            this.animator.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only when finishing: a stop caused by going to the background keeps both animations for
        // onResume, while a real close releases them.
        if (isFinishing()) {
            try {
                if (this.loadingView != null && this.loadingView.isAnimating()) {
                    this.loadingView.cancelAnimation();
                }
                if (this.animator != null) {
                    this.animator.removeAllUpdateListeners();
                    // All listeners are dropped before cancel, so teardown does not fire
                    // BatteryChargeAnimatorListener's cancel or end callbacks on a closing
                    // activity.
                    this.animator.removeAllListeners();
                    if (this.animator.isRunning()) {
                        this.animator.cancel();
                    }
                }
                // Empties Lottie's composition cache once the popup is closing.
                LottieCompositionFactory.clearCache(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
