/*
 * Shows a reminder window at the top of the screen about an app removal, with two action views
 * wired to listener objects that each receive this activity. onCreate first clears the
 * notification with id 1108, stores the pkgName extra in a public field, then loads the layout,
 * makes the window non-modal at the top and schedules an automatic close.
 * BoosterApplication.isAppStarted is true while the reminder is up and is cleared in finish().
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.draverex.phonebooster.pro.BoosterApplication;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.language.LanguageHelper;
import com.pelrivik.android.base.utils.SharedPrefs;

public class AppUninstallActivity extends Activity {
    private Handler handler = new Handler();
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
    private TextView leftActionView;
    private TextView rightActionView;
    private TextView reminderView;

    public String pkgName;

    @Override
    protected void attachBaseContext(Context newBase) {
        try{
            // Preferences are initialised before the language wrapper runs; any exception is only
            // printed, and super.attachBaseContext is then not reached.
            SharedPrefs.getInstance().init(newBase);
            super.attachBaseContext(LanguageHelper.wrapContext(newBase));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        BoosterApplication.isAppStarted = false;
        // Cancels the delayed close so a reminder already closed by a listener is not finished
        // again by the timer.
        handler.removeCallbacks(finishRunnable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            NotificationManagerCompat.from(this).cancel(1108);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Stored as is; it is null when the intent lacks the pkgName extra, and no check is made
        // here.
        pkgName = getIntent().getStringExtra("pkgName");
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            setContentView(R.layout.activity_uninstall_reminder);
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
            return;
        }
        // Set only after the layout inflated, so a failed inflate never raises the flag, while
        // finish() still clears it.
        BoosterApplication.isAppStarted = true;
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.TOP;
        wl.width = CommonHelper.getScreenWidth(this) - CommonHelper.systemDp2px(18);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setAttributes(wl);
        // Non-modal, so taps outside the reminder still reach whatever lies underneath it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Close the reminder automatically after two minutes
        handler.postDelayed(finishRunnable, 2 * 60 * 1000);
        leftActionView = (TextView) findViewById(R.id.tv_uninstall_leftaction);
        rightActionView = (TextView) findViewById(R.id.tv_uninstall_rightaction);
        reminderView = (TextView) findViewById(R.id.tv_uninstall_reminder);

        leftActionView.setOnClickListener(new AppUninstallCloseListener(this));
        rightActionView.setOnClickListener(new AppUninstallNoticeListener(this));
        reminderView.setText(getString(R.string.NewPush_UninstallPush1));
    }
}
