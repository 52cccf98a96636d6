/*
 * Shows one media row in the deep-clean list. Like the audio rows, it has a name or a
 * last-modified time, an icon, the size, a selection mark and an optional source-app label. Unlike
 * them, images and videos get a loaded thumbnail and other non-voice files get a generic icon.
 * Taps on the row and on the mark reach the listener from setListener, tagged to tell them apart
 * and carrying the group index.
 */
package com.draverex.phonebooster.pro.adapter.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.draverex.phonebooster.pro.adapter.expand.ExpandItemViewHolder;
import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.util.FileTypeUtil;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;
import com.pelrivik.android.base.utils.ClickGuard;
import com.pelrivik.android.base.utils.ImageLoader;

import ad.util.CommonUtils;

import java.io.File;

public class DepthCleanMediaViewHolder extends ExpandItemViewHolder {
    private View itemView;
    private BaseRecyclerAdapter.OnItemClickListener itemListener;
    private ImageView icon;
    private TextView nameText;
    private TextView sizeText;
    private TextView appLabel;
    private Animation animation;
    private ImageView checkIcon;
    /**
     * 0 shows the source-app label; any other value hides it.
     */
    private int viewType;

    public DepthCleanMediaViewHolder(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_depth_clean_select_linear_media;
    }

    @Override
    public void bindViews(View root) {
        itemView = root;
        icon = root.findViewById(R.id.item_file_icon);
        nameText = root.findViewById(R.id.item_file_name);
        sizeText = root.findViewById(R.id.item_file_size);
        checkIcon = root.findViewById(R.id.item_select_media);
        appLabel = root.findViewById(R.id.tv_app);
    }

    @Override
    public void bind(Object object, int groupIndex, int childIndex) {
        if (object instanceof Media) {
            // Both listeners are replaced on every bind, so they refer to the object and group
            // index bound now rather than those of a previous row.
            itemView.setOnClickListener((v) -> {
                if (!ClickGuard.isFastClick()) {
                    // The listener reads this tag to tell a row tap from a tap on the selection
                    // mark.
                    v.setTag("TAG_VIEW");
                    itemListener.onItemClick(v, object, groupIndex);
                }
            });
            checkIcon.setOnClickListener((v) -> {
                if (!ClickGuard.isFastClick()) {
                    v.setTag("TAG_CHECKBOX");
                    itemListener.onItemClick(v, object, groupIndex);
                }
            });
            Media data = (Media) object;
            if (data.isVoice()) {
                File file = new File(data.path);
                // Milliseconds from lastModified become seconds for formatDateTime. A missing file
                // yields 0.
                nameText.setText(CommonUtils.formatDateTime(file.lastModified() / 1000));
            } else {
                nameText.setText(data.name);
            }
            // The holder is reused across rows, so an animation started for an earlier voice item
            // must be stopped before the new icon is set.
            icon.clearAnimation();
            if (data.isVoice()) {
                boolean isMusicFile = FileTypeUtil.isMusic(data.path);
                // Play state 2 animates the icon. A music file spins the shared, lazily loaded
                // animation, while other voice files start the frame animation in voice_play,
                // which must therefore be an AnimationDrawable.
                if (data.audioPlayState == 2) {
                    if (isMusicFile) {
                        icon.setImageResource(R.drawable.ic_music);
                        if (null == animation) {
                            animation = AnimationUtils.loadAnimation(HandlerHelper.getInstance().getContext(), R.anim.music_anim);
                            LinearInterpolator lin = new LinearInterpolator();
                            animation.setInterpolator(lin);
                        }
                        icon.startAnimation(animation);
                    } else {
                        icon.setImageResource(R.drawable.voice_play);
                        ((AnimationDrawable) icon.getDrawable()).start();
                    }
                } else {
                    // Any other play state shows a still icon, picked by whether the path is a
                    // music file.
                    icon.setImageResource(isMusicFile ? R.drawable.ic_music_colour : R.drawable.ic_audio_frequency_colou);
                }
            } else if (data.isImage()) {
                ImageLoader.loadImage(data.path, icon);
            } else if (data.isVideo()) {
                ImageLoader.loadImage(data.path, icon);
            } else {
                icon.setImageResource(R.drawable.ic_whatsapp_list_files);
            }
            sizeText.setText(CommonHelper.formatSize(data.size));
            // Both branches set the mark and the size colour (t2 when selected, t4 otherwise), so
            // a reused row never keeps the look of its previous item.
            if (data.isSelect) {
                checkIcon.setImageResource(R.drawable.choose);
                sizeText.setTextColor(ContextCompat.getColor(HandlerHelper.getInstance().getContext(), R.color.t2));
            } else {
                checkIcon.setImageResource(R.drawable.unchoose);
                sizeText.setTextColor(ContextCompat.getColor(HandlerHelper.getInstance().getContext(), R.color.t4));
            }

            if (viewType == 0) {
                appLabel.setVisibility(View.VISIBLE);
                appLabel.setText(HandlerHelper.getInstance().getContext().getString(R.string.Largefile_From) + data.appName);
            } else {
                appLabel.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void recycle() {

    }
}
