/*
 * Binds activity_large_file_video_viewer: a RelativeLayout root with a VideoView, a seek bar, two
 * time TextViews, three AppCompatTextViews, two image views and two LinearLayout containers.
 * inflate creates the tree and calls bind. bind checks eleven ids in order, throws
 * NullPointerException on the first missing one, and otherwise hands every view to the private
 * constructor. One id, image, comes from com.appsflyer.R instead of the app's own R class.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityLargeFileVideoViewerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottomBar;

    /**
     * Although named as buttons, btnCollect, btnDelete and btnRecover are typed AppCompatTextView.
     * Their layout elements must be that class or a subclass for bind's casts to succeed.
     */
    @NonNull
    public final AppCompatTextView btnCollect;

    @NonNull
    public final AppCompatTextView btnDelete;

    @NonNull
    public final AppCompatTextView btnRecover;

    @NonNull
    public final AppCompatImageView funcBtn;

    @NonNull
    public final AppCompatImageView image;

    /**
     * Found under R.id.progress. Despite the name, it is an AppCompatSeekBar, so it is a SeekBar
     * that users can drag.
     */
    @NonNull
    public final AppCompatSeekBar progress;

    @NonNull
    public final TextView progressTime;

    @NonNull
    public final TextView progressTimeTotal;

    @NonNull
    public final LinearLayout videoProgress;

    /**
     * Found under R.id.videoView, the last id checked. If both this view and an earlier one are
     * missing, the error names the earlier one.
     */
    @NonNull
    public final VideoView videoView;

    /**
     * Private; bind is the only caller and passes the root plus eleven views, all already checked
     * for null.
     */
    private ActivityLargeFileVideoViewerBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bottomBar, @NonNull AppCompatTextView btnCollect,
            @NonNull AppCompatTextView btnDelete, @NonNull AppCompatTextView btnRecover,
            @NonNull AppCompatImageView funcBtn, @NonNull AppCompatImageView image,
            @NonNull AppCompatSeekBar progress, @NonNull TextView progressTime,
            @NonNull TextView progressTimeTotal, @NonNull LinearLayout videoProgress,
            @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.btnCollect = btnCollect;
        this.btnDelete = btnDelete;
        this.btnRecover = btnRecover;
        this.funcBtn = funcBtn;
        this.image = image;
        this.progress = progress;
        this.progressTime = progressTime;
        this.progressTimeTotal = progressTimeTotal;
        this.videoProgress = videoProgress;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLargeFileVideoViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLargeFileVideoViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. When attachToParent is true, the addView below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_large_file_video_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLargeFileVideoViewerBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id set, so the code after this block always reports
        // the first view that was not found.
        missingId:
        {
            id = R.id.bottom_bar;
            LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.btn_collect;
            AppCompatTextView btnCollect = (AppCompatTextView) rootView.findViewById(id);
            if (btnCollect == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            AppCompatTextView btnDelete = (AppCompatTextView) rootView.findViewById(id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_recover;
            AppCompatTextView btnRecover = (AppCompatTextView) rootView.findViewById(id);
            if (btnRecover == null) {
                break missingId;
            }

            id = R.id.funcBtn;
            AppCompatImageView funcBtn = (AppCompatImageView) rootView.findViewById(id);
            if (funcBtn == null) {
                break missingId;
            }

            // The id comes from com.appsflyer.R, but the search still runs over this layout's
            // tree. It succeeds only if an element here carries that id.
            id = com.appsflyer.R.id.image;
            AppCompatImageView image = (AppCompatImageView) rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.progress;
            AppCompatSeekBar progress = (AppCompatSeekBar) rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progressTime;
            TextView progressTime = (TextView) rootView.findViewById(id);
            if (progressTime == null) {
                break missingId;
            }

            id = R.id.progressTimeTotal;
            TextView progressTimeTotal = (TextView) rootView.findViewById(id);
            if (progressTimeTotal == null) {
                break missingId;
            }

            id = R.id.videoProgress;
            LinearLayout videoProgress = (LinearLayout) rootView.findViewById(id);
            if (videoProgress == null) {
                break missingId;
            }

            id = R.id.videoView;
            VideoView videoView = (VideoView) rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ActivityLargeFileVideoViewerBinding((RelativeLayout) rootView, bottomBar,
                    btnCollect, btnDelete, btnRecover, funcBtn, image, progress, progressTime,
                    progressTimeTotal, videoProgress, videoView);
        }
        // Resolves the stored id to its resource name. For example, a missing progressTimeTotal is
        // reported by that name in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
