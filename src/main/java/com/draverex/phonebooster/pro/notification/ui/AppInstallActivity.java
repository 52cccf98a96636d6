/*
 * Shows a small reminder window at the top of the screen about a newly installed app, described by
 * a PackageInfo passed in the launching intent. onCreate reads that extra, loads the layout, sizes
 * and places the window, and wires three click views to listener objects that each receive this
 * activity. onResume clears the notification with id 1108. The shared
 * BoosterApplication.isAppStarted flag is set to true once the layout loads and back to false in
 * finish(), and a Handler runnable closes the window if nobody acts on it first.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.draverex.phonebooster.pro.BoosterApplication;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.language.LanguageHelper;
import com.pelrivik.android.base.utils.SharedPrefs;

public class AppInstallActivity extends Activity {
    /**
     * Created on the thread that builds the activity, so the delayed close runnable posted in
     * onCreate runs on that same thread.
     */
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
    private View settingView;

    public PackageInfo packageInfo;
    public static final int DEFAULT_FLAG = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Preferences are initialised before the context is wrapped through LanguageHelper; if
        // either step throws, the exception is only printed and super.attachBaseContext is not
        // reached.
        try{
            SharedPrefs.getInstance().init(newBase);
            super.attachBaseContext(LanguageHelper.wrapContext(newBase));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        BoosterApplication.isAppStarted = false;
        super.finish();
        if (handler != null) {
            // Drops the pending auto-close so the timer does not call finish() again after the
            // reminder was already closed another way.
            handler.removeCallbacks(finishRunnable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageInfo = getIntent().getParcelableExtra("install_pkg_info");
        // Without the install_pkg_info extra there is nothing to describe, so the activity closes
        // before inflating a layout or touching isAppStarted.
        if (packageInfo == null) {
            finish();
            return;
        }
        try {
            setContentView(R.layout.activity_install_reminder);
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
            return;
        }
        BoosterApplication.isAppStarted = true;
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.TOP;
        // With no setLayout call afterwards, this width is what setAttributes applies: for
        // example, a 1080-pixel screen gives 1080 minus CommonHelper.systemDp2px(18) pixels,
        // pinned to the top by the gravity above.
        wl.width = CommonHelper.getScreenWidth(this) - CommonHelper.systemDp2px(18);
        getWindow().setAttributes(wl);
        // FLAG_NOT_TOUCH_MODAL passes touches outside this window to the windows behind it, so the
        // rest of the screen stays usable while the reminder shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // Close the reminder automatically after two minutes
        handler.postDelayed(finishRunnable, 2 * 60 * 1000);
        leftActionView = findViewById(R.id.tv_install_leftaction);
        rightActionView = findViewById(R.id.tv_install_rightaction);
        reminderView = findViewById(R.id.tv_install_reminder);
        settingView = findViewById(R.id.install_setting);
        settingView.setOnClickListener(new AppInstallOpenListener(this));
        String label = "";
        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo != null) {
                // If loadLabel throws, the label stays empty and the reminder text is still
                // formatted with it.
                try {
                    label = applicationInfo.loadLabel(getPackageManager()).toString();
                } catch (Exception e) {
                    label = "";
                }
            }
        }
        reminderView.setText(getString(R.string.NewPush_InstallPush1, label));
        leftActionView.setOnClickListener(new AppInstallCloseListener(this));
        rightActionView.setOnClickListener(new AppInstallClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every return to the foreground; any error from the notification service is
            // printed and the reminder stays open.
            NotificationManagerCompat.from(this).cancel(1108);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
