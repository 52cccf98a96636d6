/*
 * onCreate and onNewIntent both pass the current intent to show, so a reminder that arrives while
 * the window is open replaces its content. show picks the icon, text, button label and listeners
 * from the reminder type, and the listener classes get this activity. openSplashPage and
 * openSplashPageFrom both build their intent with splashIntent, start it and then dismiss the
 * window. dismissWithAnimation runs its work only once per window.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.databinding.ActivityRemindWindowBinding;

/**
 * The in-app window a local reminder notification opens (RemindNotifier: "reminder_type", and for
 * the junk reminder "packageName"/"trashSize", for scan pushes "extra"). It shows the reminder's
 * icon, text and button; the button opens the matching function through NotifySplashActivity (or
 * the function's screen straight away for the scan pushes), the close control dismisses it.
 */
public class LocalNotificationActivity extends Activity {

    private ActivityRemindWindowBinding binding;
    /**
     * Set on the first dismiss, so a second tap, or both a button and the close control, cannot
     * cancel and animate twice.
     */
    private boolean dismissing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRemindWindowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pins the window to the top of the screen; FLAG_NOT_TOUCH_MODAL lets touches outside the
        // window reach the views behind it.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.TOP;
        getWindow().setAttributes(wl);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        show(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the reminder now on screen.
        setIntent(intent);
        show(intent);
    }

    private void show(Intent intent) {
        // A missing extra gives -1, which falls to the default case and shows the junk clean
        // reminder.
        int type = intent.getIntExtra("reminder_type", -1);
        // Defaults used unless a case overrides them. Every case, the default included, assigns
        // text and action, so both are set after the switch.
        int icon = R.drawable.ic_reminder_clean;
        int text;
        int button = R.string.CleanUp;
        View.OnClickListener action;
        // Stays null for types whose background tap should use the same listener as the button.
        View.OnClickListener tap = null;
        switch (type) {
            case 0:
                icon = R.drawable.noti_tool_fan;
                text = R.string.NewPush_CPUPush3;
                button = R.string.ApplicationReport_ShowDetail;
                action = new LocalNotificationCpuCoolerListener(this, type);
                break;
            case 1:
            case 2:
                icon = R.drawable.ic_reminder_boost;
                text = R.string.NewPush_PhoneboostPush1;
                button = R.string.NewPush_CPUPush5;
                action = new LocalNotificationPhoneBoostListener(this, type);
                tap = new LocalNotificationPhoneBoostTapListener(this, type);
                break;
            case 3:
            case 4:
                icon = R.drawable.noti_tool_battery;
                text = R.string.NewPush_BatteryPush4;
                button = R.string.NewPush_BatteryPush2;
                action = new LocalNotificationBatterySaverListener(this, type);
                tap = new LocalNotificationBatterySaverTapListener(this, type);
                break;
            case 7:
            case 15:
                icon = R.drawable.noti_tool_fvirus;
                text = R.string.NewPush_JunkFilesPush2;
                button = R.string.NewPush_JunkFilesPush3;
                action = new LocalNotificationAdClickListener(this, type);
                tap = new LocalNotificationAdTapListener(this, type);
                break;
            case 9:
                text = R.string.NewPush_JunkFilesPush;
                action = new LocalNotificationTrashListener(this, type);
                break;
            case 11:
                icon = R.drawable.noti_tool_fvirus;
                text = R.string.NewPush_JunkFilesPush2;
                button = R.string.NewPush_JunkFilesPush3;
                action = new LocalNotificationSecurityListener(this);
                break;
            case 12:
                text = R.string.NewPush_JunkFilesPush;
                action = new LocalNotificationDeepCleanListener(this);
                break;
            case 18:
                text = R.string.NewPush_JunkFilesPush;
                action = new LocalNotificationJunkListener(this);
                break;
            default:
                // 5, 6 and the other clean reminders open the junk clean (splash type 2).
                text = R.string.NewPush_JunkFilesPush;
                // The lambda captures the type and passes it on as the notice id, which
                // splashIntent stores as showType.
                final int id = type;
                action = v -> openSplashPage(2, "notice", id);
                break;
        }
        binding.reminderImage.setImageResource(icon);
        binding.reminderText.setText(text);
        binding.reminderButton.setText(button);
        binding.reminderButton.setOnClickListener(action);
        // Tapping the background also opens the reminder, through the tap listener when the case
        // supplied one and otherwise through the button's action.
        binding.notificationBackground.setOnClickListener(tap != null ? tap : action);
        binding.reminderClose.setOnClickListener(new LocalNotificationCloseListener(this));
    }

    /** Opens NotifySplashActivity with the function type, its "FROM" source and where the tap came from. */
    void openSplashPageFrom(int type, String from, String comeFrom, int noticeId) {
        // Adds the FROM extra on top of the common splash extras.
        Intent intent = splashIntent(type, comeFrom, noticeId);
        intent.putExtra("FROM", from);
        startAndDismiss(intent);
    }

    void openSplashPage(int type, String comeFrom, int noticeId) {
        startAndDismiss(splashIntent(type, comeFrom, noticeId));
    }

    private Intent splashIntent(int type, String comeFrom, int noticeId) {
        Intent intent = new Intent(this, NotifySplashActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("come_from", comeFrom);
        intent.putExtra("showType", noticeId);
        // As RemindNotifier's splash intents: types 13 to 17 belong to notification 1108, the rest to 1101.
        intent.putExtra("notifyId", type >= 13 && type <= 17 ? 1108 : 1101);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void startAndDismiss(Intent intent) {
        // A failed start is caught and printed, so the window is still dismissed.
        try {
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        dismissWithAnimation();
    }

    /** Fades the window out, cancels the reminder notifications it came from, and finishes. */
    void dismissWithAnimation() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        // All three reminder IDs are cancelled whichever one opened the window, and a failure
        // while cancelling does not stop the fade.
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(this);
            manager.cancel(1101);
            manager.cancel(1108);
            manager.cancel(1110);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // finish runs only when the 200 ms fade ends; dismissing stays true, so calls made during
        // the fade return early.
        binding.getRoot().animate().alpha(0f).setDuration(200).withEndAction(this::finish).start();
    }
}
