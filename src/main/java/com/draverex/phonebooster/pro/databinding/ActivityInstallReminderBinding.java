/*
 * Binds the activity_install_reminder layout, whose LinearLayout root also serves as
 * remindNotificationLayout. inflate creates the view tree and delegates to bind. bind looks up
 * seven child ids in order and builds the binding through the private constructor. If any lookup
 * returns null, bind throws NullPointerException naming that id, so callers get either a binding
 * with every field set or none at all.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityInstallReminderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView imgAppUninstall;

    @NonNull
    public final AppCompatImageView imgInstallClean;

    @NonNull
    public final RelativeLayout installLayoutTopbar;

    @NonNull
    public final AppCompatImageView installSetting;

    /**
     * Same object as rootView: bind assigns the root itself here instead of searching by id.
     */
    @NonNull
    public final LinearLayout remindNotificationLayout;

    @NonNull
    public final TextView tvInstallLeftaction;

    @NonNull
    public final TextView tvInstallReminder;

    /**
     * Despite the tv prefix, this is a Button, found under R.id.tv_install_rightaction.
     */
    @NonNull
    public final Button tvInstallRightaction;

    /**
     * Private; bind is its only caller and passes the root twice, once as rootView and once as
     * remindNotificationLayout.
     */
    private ActivityInstallReminderBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView imgAppUninstall, @NonNull AppCompatImageView imgInstallClean,
            @NonNull RelativeLayout installLayoutTopbar, @NonNull AppCompatImageView installSetting,
            @NonNull LinearLayout remindNotificationLayout, @NonNull TextView tvInstallLeftaction,
            @NonNull TextView tvInstallReminder, @NonNull Button tvInstallRightaction) {
        this.rootView = rootView;
        this.imgAppUninstall = imgAppUninstall;
        this.imgInstallClean = imgInstallClean;
        this.installLayoutTopbar = installLayoutTopbar;
        this.installSetting = installSetting;
        this.remindNotificationLayout = remindNotificationLayout;
        this.tvInstallLeftaction = tvInstallLeftaction;
        this.tvInstallReminder = tvInstallReminder;
        this.tvInstallRightaction = tvInstallRightaction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInstallReminderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInstallReminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout params. The manual addView below requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_install_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInstallReminderBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup records its id before searching, so the error path always names the view
        // that was not found.
        missingId:
        {
            id = R.id.img_app_uninstall;
            AppCompatImageView imgAppUninstall = (AppCompatImageView) rootView.findViewById(id);
            if (imgAppUninstall == null) {
                break missingId;
            }

            id = R.id.img_install_clean;
            AppCompatImageView imgInstallClean = (AppCompatImageView) rootView.findViewById(id);
            if (imgInstallClean == null) {
                break missingId;
            }

            id = R.id.install_layout_topbar;
            RelativeLayout installLayoutTopbar = (RelativeLayout) rootView.findViewById(id);
            if (installLayoutTopbar == null) {
                break missingId;
            }

            id = R.id.install_setting;
            AppCompatImageView installSetting = (AppCompatImageView) rootView.findViewById(id);
            if (installSetting == null) {
                break missingId;
            }

            // The root was passed in, so it needs no null check. id still holds the
            // install_setting value, but no break follows, so the error path cannot report it from
            // here.
            LinearLayout remindNotificationLayout = (LinearLayout) rootView;

            id = R.id.tv_install_leftaction;
            TextView tvInstallLeftaction = (TextView) rootView.findViewById(id);
            if (tvInstallLeftaction == null) {
                break missingId;
            }

            id = R.id.tv_install_reminder;
            TextView tvInstallReminder = (TextView) rootView.findViewById(id);
            if (tvInstallReminder == null) {
                break missingId;
            }

            id = R.id.tv_install_rightaction;
            Button tvInstallRightaction = (Button) rootView.findViewById(id);
            if (tvInstallRightaction == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout again here. A root of another class would already
            // have thrown ClassCastException at the earlier assignment.
            return new ActivityInstallReminderBinding((LinearLayout) rootView, imgAppUninstall,
                    imgInstallClean, installLayoutTopbar, installSetting, remindNotificationLayout,
                    tvInstallLeftaction, tvInstallReminder, tvInstallRightaction);
        }
        // Converts the numeric id into its resource name so the exception text identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
