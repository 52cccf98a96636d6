/*
 * Gives typed access to the views of the layout_app_special_video layout, whose RelativeLayout
 * root holds four TextViews and a RecyclerView. inflate builds the tree and hands it to bind. bind
 * checks the five children in order and either constructs the holder or throws a
 * NullPointerException naming the first absent ID. The root appears both as rootView, returned by
 * getRoot, and as the public rlVideoLayout field.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutAppSpecialVideoBinding implements ViewBinding {
    @NonNull
    public final TextView btnTypeVideoClear;
    @NonNull
    public final RecyclerView recyclerViewTypeVideo;
    @NonNull
    public final RelativeLayout rlVideoLayout;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView tvVideoTitle;
    @NonNull
    public final TextView typeVideoDesc;
    @NonNull
    public final TextView typeVideoSize;

    private LayoutAppSpecialVideoBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnTypeVideoClear, @NonNull RecyclerView recyclerViewTypeVideo, @NonNull RelativeLayout rlVideoLayout, @NonNull TextView tvVideoTitle, @NonNull TextView typeVideoDesc, @NonNull TextView typeVideoSize) {
        this.rootView = rootView;
        this.btnTypeVideoClear = btnTypeVideoClear;
        this.recyclerViewTypeVideo = recyclerViewTypeVideo;
        this.rlVideoLayout = rlVideoLayout;
        this.tvVideoTitle = tvVideoTitle;
        this.typeVideoDesc = typeVideoDesc;
        this.typeVideoSize = typeVideoSize;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutAppSpecialVideoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the returned tree is detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutAppSpecialVideoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attach is false here so the inflater returns the inflated root for bind. A requested
        // attach is done afterwards with addView, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.layout_app_special_video, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutAppSpecialVideoBinding bind(@NonNull View view) {
        int missingId;
        TextView btnTypeVideoClear = (TextView) view.findViewById(R.id.btn_type_video_clear);
        if (btnTypeVideoClear != null) {
            RecyclerView recyclerViewTypeVideo = (RecyclerView) view.findViewById(R.id.recyclerViewTypeVideo);
            if (recyclerViewTypeVideo != null) {
                // The root itself is this field, so it needs no lookup or null check, only a
                // successful cast to RelativeLayout.
                RelativeLayout rlVideoLayout = (RelativeLayout) view;
                TextView tvVideoTitle = (TextView) view.findViewById(R.id.tv_video_title);
                if (tvVideoTitle != null) {
                    TextView typeVideoDesc = (TextView) view.findViewById(R.id.type_video_desc);
                    if (typeVideoDesc != null) {
                        TextView typeVideoSize = (TextView) view.findViewById(R.id.type_video_size);
                        if (typeVideoSize != null) {
                            return new LayoutAppSpecialVideoBinding(rlVideoLayout, btnTypeVideoClear, recyclerViewTypeVideo, rlVideoLayout, tvVideoTitle, typeVideoDesc, typeVideoSize);
                        }
                        missingId = R.id.type_video_size;
                    } else {
                        missingId = R.id.type_video_desc;
                    }
                } else {
                    missingId = R.id.tv_video_title;
                }
            } else {
                missingId = R.id.recyclerViewTypeVideo;
            }
        } else {
            missingId = R.id.btn_type_video_clear;
        }
        // For example, if tvVideoTitle and typeVideoDesc are found but typeVideoSize is null,
        // missingId is R.id.type_video_size, and its package:type/entry name goes into the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
