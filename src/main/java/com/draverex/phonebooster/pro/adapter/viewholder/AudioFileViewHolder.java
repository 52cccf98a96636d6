/*
 * Shows one media row inside an expanded group. The row has a name (or, for voice items, the
 * file's last-modified time), a type icon that animates in play state 2, the formatted size, a
 * selection mark and, for viewType 0, the source app. Taps on the row and on the mark both reach
 * the listener from setListener. Each tap carries the group index and a tag on the view saying
 * which part was hit.
 */
package com.draverex.phonebooster.pro.adapter.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.draverex.phonebooster.pro.adapter.expand.ExpandItemViewHolder;
import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.util.FileTypeUtil;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;
import com.pelrivik.android.base.utils.ClickGuard;

import ad.util.CommonUtils;

import java.io.File;

public class AudioFileViewHolder extends ExpandItemViewHolder {
    private View itemView;
    private BaseRecyclerAdapter.OnItemClickListener itemListener;
    private AppCompatImageView fileIcon;
    private TextView fileName;
    private TextView fileSize;
    private TextView appLabel;
    private Animation animation;
    private ImageView selectIcon;
    /**
     * 0 shows the source-app label; any other value hides it.
     */
    private int viewType;

    public AudioFileViewHolder(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_linear_media;
    }

    @Override
    public void bindViews(View root) {
        itemView = root;
        fileIcon = root.findViewById(R.id.item_file_icon);
        fileName = root.findViewById(R.id.item_file_name);
        fileSize = root.findViewById(R.id.item_file_size);
        selectIcon = root.findViewById(R.id.item_select_media);
        appLabel = root.findViewById(R.id.tv_app);
    }

    @Override
    public void bind(Object object, int groupIndex, int childIndex) {
        if (object instanceof Media) {
            // Both listeners are replaced on every bind, so they capture the object and group
            // index shown now rather than those of an earlier bind.
            itemView.setOnClickListener((v) -> {
                if (!ClickGuard.isFastClick()) {
                    // The tag is set on the clicked view before the callback, so the listener can
                    // read whether the row or the selection mark was tapped.
                    v.setTag("TAG_VIEW");
                    itemListener.onItemClick(v, object, groupIndex);
                }
            });
            selectIcon.setOnClickListener((v) -> {
                if (!ClickGuard.isFastClick()) {
                    v.setTag("TAG_CHECKBOX");
                    itemListener.onItemClick(v, object, groupIndex);
                }
            });
            Media data = (Media) object;
            if (data.isVoice()) {
                File file = new File(data.path);
                // lastModified returns milliseconds and is divided by 1000, so formatDateTime
                // receives seconds. A file that does not exist gives 0.
                fileName.setText(CommonUtils.formatDateTime(file.lastModified() / 1000));
            } else {
                fileName.setText(data.name);
            }

            // Clears any animation left from an earlier bind, since this icon view is reused for
            // other rows.
            fileIcon.clearAnimation();
            if (data.isFile()) {
                fileIcon.setImageResource(R.drawable.ic_doc);
            } else if (data.isVoice()) {
                boolean isMusicFile = FileTypeUtil.isMusic(data.path);
                if (data.audioPlayState == 2) {
                    if (isMusicFile) {
                        fileIcon.setImageResource(R.drawable.ic_music_colour);
                        // The animation is loaded once per holder and reused on later binds. The
                        // linear interpolator keeps its speed even across the whole run.
                        if (null == animation) {
                            animation = AnimationUtils.loadAnimation(HandlerHelper.getInstance().getContext(), R.anim.music_anim);
                            LinearInterpolator lin = new LinearInterpolator();
                            animation.setInterpolator(lin);
                        }
                        fileIcon.startAnimation(animation);
                    } else {
                        // voice_play is cast to AnimationDrawable and started, so that resource
                        // must be a frame animation.
                        fileIcon.setImageResource(R.drawable.voice_play);
                        ((AnimationDrawable) fileIcon.getDrawable()).start();
                    }
                } else {
                    // Any play state other than 2 shows a still icon, chosen by whether the path
                    // is a music file.
                    fileIcon.setImageResource(isMusicFile ? R.drawable.ic_music_colour : R.drawable.ic_audio_frequency_colou);
                }
            }
            fileSize.setText(CommonHelper.formatSize(data.size));
            if (data.isSelect) {
                selectIcon.setImageResource(R.drawable.choose);
                // The colour lookups are wrapped, so a failure only logs and leaves the size text
                // in its previous colour.
                try {
                    fileSize.setTextColor(ContextCompat.getColor(HandlerHelper.getInstance().getContext(), R.color.t2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                selectIcon.setImageResource(R.drawable.unchoose);
                try {
                    fileSize.setTextColor(ContextCompat.getColor(HandlerHelper.getInstance().getContext(), R.color.t3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (viewType == 0) {
                appLabel.setVisibility(View.VISIBLE);
                // The label is the localized prefix followed directly by the item's app name.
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
