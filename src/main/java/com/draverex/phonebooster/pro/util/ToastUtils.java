/*
 * Shows toasts using an application context held by HandlerHelper. On API 30 (R) and later it uses
 * the platform Toast with plain text. Below that it builds ToastCompat toasts with custom layouts,
 * which showToast() keeps to one at a time by cancelling the previous one. The feedback methods
 * show a centred icon-and-text toast below R and a plain short message from R on.
 */
package com.draverex.phonebooster.pro.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.HandlerHelper;

import me.drakeet.support.toast.ToastCompat;

public class ToastUtils {

    /**
     * Last toast shown through showToast(); only that method sets or cancels it.
     */
    private static ToastCompat currentToast;

    private static void showToast(final CharSequence text, final int duration) {
        // Cancelled before the new toast is created, so each new message replaces the old one
        // instead of queuing behind it.
        if (currentToast != null) {
            currentToast.cancel();
        }
        try {
            final ToastCompat toast = ToastCompat.makeText(HandlerHelper.getInstance().getContext(), text, duration);
            // ToastCompat reports a window-token failure to this listener instead of crashing.
            toast.setBadTokenListener(ToastListener.INSTANCE);
            currentToast = toast;

            LayoutInflater inflater = (LayoutInflater) HandlerHelper.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_toast_layuot, null);
            TextView messageView = view.findViewById(R.id.p_view_toast_message);
            messageView.setText(text);
            toast.setView(view);

            currentToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLongResourceToast(final int res) {
        // From R on, the text is fetched as a String and shown in the platform toast; below R,
        // getText keeps any styling for the custom layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Toast.makeText(HandlerHelper.getInstance().getContext(), HandlerHelper.getInstance().getContext().getResources().getString(res), Toast.LENGTH_LONG).show();
        } else {
            showToast(HandlerHelper.getInstance().getContext().getResources().getText(res), Toast.LENGTH_LONG);
        }
    }


    /**
     * Only checks that the resource exists and prints NotFoundException if it does not; no toast
     * appears, because the one built from R on is never shown.
     */
    public static void verifyStringResource(int resid){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Toast.makeText(HandlerHelper.getInstance().getContext(), HandlerHelper.getInstance().getContext().getResources().getString(resid), Toast.LENGTH_SHORT);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }else {
            try {
                HandlerHelper.getInstance().getContext().getResources().getString(resid);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void showShortMessage(final String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Toast.makeText(HandlerHelper.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                showToast(message, Toast.LENGTH_SHORT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The context argument is used only below R; from R on, the message comes from HandlerHelper's
     * context.
     */
    public static void showFeedbackSuccess(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            showShortMessage(HandlerHelper.getInstance().getContext().getString(R.string.Sidebar_Feedback_SubmitSuccess));
        }else {
            // Empty text, because the message is set on the custom view below.
            ToastCompat mToast = ToastCompat.makeText(context, "", Toast.LENGTH_SHORT);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_toast_feedback, null);
            TextView messageView = view.findViewById(R.id.tvMessage);
            ImageView imageView = view.findViewById(R.id.ivTip);

            messageView.setText(R.string.Sidebar_Feedback_SubmitSuccess);
            imageView.setImageResource(R.drawable.ic_choose);

            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setView(view);
            mToast.show();
        }
    }

    public static void showFeedbackFailure(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            showShortMessage(HandlerHelper.getInstance().getContext().getString(R.string.Sidebar_Feedback_SubmitFailure));
        }else {
            ToastCompat mToast = ToastCompat.makeText(context, "", Toast.LENGTH_SHORT);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_toast_feedback, null);
            TextView messageView = view.findViewById(R.id.tvMessage);
            ImageView imageView = view.findViewById(R.id.ivTip);

            messageView.setText(R.string.Sidebar_Feedback_SubmitFailure);
            imageView.setImageResource(R.drawable.ic_report_circular);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setView(view);
            mToast.show();
        }
    }

}
