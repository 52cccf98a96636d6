/*
 * Binds the activity_information_protection_enable layout: a LinearLayout root holding one Button,
 * two AppCompatImageViews, four LinearLayouts and two TextViews. Creation runs from inflate to
 * bind to the private constructor. bind checks the nine ids in a fixed order and throws
 * NullPointerException naming the first id it cannot find, so a returned binding never has a null
 * field.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityInformationProtectionEnableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnStart;

    /**
     * Icon found under R.id.ic_alertWin. The layout element must be an AppCompatImageView or a
     * subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final AppCompatImageView icAlertWin;

    @NonNull
    public final AppCompatImageView icUsage;

    @NonNull
    public final LinearLayout layoutAlertWin;

    @NonNull
    public final LinearLayout layoutBgPop;

    @NonNull
    public final LinearLayout layoutPermission;

    @NonNull
    public final LinearLayout layoutUsage;

    /**
     * Although named as a switch, this field is typed TextView, so only TextView members are
     * reachable through it. The same holds for switchUsage.
     */
    @NonNull
    public final TextView switchAlertWin;

    @NonNull
    public final TextView switchUsage;

    /**
     * Private, so instances come only from bind, which has already rejected every null argument.
     */
    private ActivityInformationProtectionEnableBinding(@NonNull LinearLayout rootView,
                                                       @NonNull Button btnStart, @NonNull AppCompatImageView icAlertWin,
                                                       @NonNull AppCompatImageView icUsage,
                                                       @NonNull LinearLayout layoutAlertWin,
                                                       @NonNull LinearLayout layoutBgPop,
                                                       @NonNull LinearLayout layoutPermission,
                                                       @NonNull LinearLayout layoutUsage,
                                                       @NonNull TextView switchAlertWin,
                                                       @NonNull TextView switchUsage) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.icAlertWin = icAlertWin;
        this.icUsage = icUsage;
        this.layoutAlertWin = layoutAlertWin;
        this.layoutBgPop = layoutBgPop;
        this.layoutPermission = layoutPermission;
        this.layoutUsage = layoutUsage;
        this.switchAlertWin = switchAlertWin;
        this.switchUsage = switchUsage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInformationProtectionEnableBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInformationProtectionEnableBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here. Attaching happens in the next step, and
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_information_protection_enable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInformationProtectionEnableBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below, with id
        // still set to the view that was missing.
        missingId:
        {
            id = R.id.btnStart;
            Button btnStart = (Button) rootView.findViewById(id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.ic_alertWin;
            AppCompatImageView icAlertWin = (AppCompatImageView) rootView.findViewById(id);
            if (icAlertWin == null) {
                break missingId;
            }

            id = R.id.ic_usage;
            AppCompatImageView icUsage = (AppCompatImageView) rootView.findViewById(id);
            if (icUsage == null) {
                break missingId;
            }

            id = R.id.layout_alertWin;
            LinearLayout layoutAlertWin = (LinearLayout) rootView.findViewById(id);
            if (layoutAlertWin == null) {
                break missingId;
            }

            id = R.id.layout_bgPop;
            LinearLayout layoutBgPop = (LinearLayout) rootView.findViewById(id);
            if (layoutBgPop == null) {
                break missingId;
            }

            id = R.id.layoutPermission;
            LinearLayout layoutPermission = (LinearLayout) rootView.findViewById(id);
            if (layoutPermission == null) {
                break missingId;
            }

            id = R.id.layout_usage;
            LinearLayout layoutUsage = (LinearLayout) rootView.findViewById(id);
            if (layoutUsage == null) {
                break missingId;
            }

            id = R.id.switch_alertWin;
            TextView switchAlertWin = (TextView) rootView.findViewById(id);
            if (switchAlertWin == null) {
                break missingId;
            }

            // This is the last check. Reaching the return below means all nine lookups succeeded.
            id = R.id.switch_usage;
            TextView switchUsage = (TextView) rootView.findViewById(id);
            if (switchUsage == null) {
                break missingId;
            }

            return new ActivityInformationProtectionEnableBinding((LinearLayout) rootView, btnStart,
                    icAlertWin, icUsage, layoutAlertWin, layoutBgPop, layoutPermission, layoutUsage,
                    switchAlertWin, switchUsage);
        }
        // The message uses the full resource name of the missing id. For example, a missing
        // switch_usage is reported by its name rather than as a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
