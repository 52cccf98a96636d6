/*
 * Binds a mixed list of date headers, image rows, video rows and audio rows, each kind to its own
 * layout by view type. convert branches on the holder's view type, fills the row's text and image
 * from the matching bean, and sets a click handler that passes the holder and bean to the
 * ItemClickListener if one is set. Image and video cells are squares sized to fit three across the
 * screen width. Header dates read Today or Yesterday before falling back to a formatted date.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.draverex.phonebooster.pro.ui.filerecovery.bean.HeadBean;
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashAudioBean;
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashImageBean;
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashVedioBean;
import com.draverex.phonebooster.pro.ui.filerecovery.util.FileSizeFormatter;
import com.atn.smart.cleanmaster.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelrivik.android.base.utils.ClickGuard;
import com.pelrivik.android.base.utils.ImageLoader;

import com.pelrivik.android.base.utils.DensityUtils;
import ad.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImageMultiItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final String TAG = "ImageMultiItemAdapter";
    /**
     * Each entity's getItemType must return one of these four values so the adapter can match it
     * to a layout.
     */
    public static final int ITEM_HEAD_TYPE = 1;
    public static final int ITEM_IMAGE_TYPE = 2;
    public static final int ITEM_VEDIO_TYPE = 3;
    public static final int ITEM_AUDIO_TYPE = 4;
    public ItemClickListener clickListener;
    /**
     * Static, so the value is shared by every instance of the adapter.
     */
    public static boolean isShowAllCheckbox;
    public Set<String> showHeadIds = new HashSet<>();
    public ImageMultiItemAdapter( List<MultiItemEntity> data) {
        super(data);
        addItemType(ITEM_HEAD_TYPE, R.layout.item_trash_header);
        addItemType(ITEM_IMAGE_TYPE, R.layout.item_trash_image);
        addItemType(ITEM_VEDIO_TYPE, R.layout.item_trash_vedio);
        addItemType(ITEM_AUDIO_TYPE, R.layout.item_trash_audio);
    }

    /**
     * Formatting and parsing both dates as yyyy-MM-dd drops the time of day, leaving two local
     * midnights. Rounding the difference in days absorbs 23- and 25-hour days. For example, 23:00
     * yesterday checked at 08:00 today gives n = 1, so the result is Yesterday. Older dates give
     * an empty string, as do a null context and a parse failure, and the caller then falls back. A
     * time later than today gives n below 1 and also reads Today.
     */
    public static String handleDate(long time, Context context) {
        if (context == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curData = new Date(time);
        String str = "";
        try {
            Date curTime = sdf.parse(sdf.format(curData));
            Date nowTime = sdf.parse(sdf.format(new Date()));
            long n = Math.round((nowTime.getTime() - curTime.getTime()) / (double) (24 * 60 * 60 * 1000));

            if (n < 1) {
                str = context.getString(R.string.Today);
            } else if (n == 1) {
                str = context.getString(R.string.Yesterday);
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    public void setClickListener(ItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }
    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()){
            case ITEM_HEAD_TYPE:
                if (item instanceof HeadBean) {
                    try {
                        long createTime = ((HeadBean) item).modifyTime;
                        // Headers without a positive time leave the date text untouched.
                        if (createTime > 0) {
                            String strTime = handleDate(createTime, mContext);
                            if (TextUtils.isEmpty(strTime)) {
                                // Used for dates older than yesterday; if this is also empty, the
                                // date view is not set.
                                strTime = CommonUtils.formatDate(createTime);
                                if (!TextUtils.isEmpty(strTime)) holder.setText(R.id.item_header_date, strTime);
                            } else {
                                holder.setText(R.id.item_header_date, strTime);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case ITEM_IMAGE_TYPE:
                    ImageView cover = holder.getView(R.id.trash_image);
                    ViewGroup.LayoutParams params = cover.getLayoutParams();
                    // Three cells share the screen width less 30dp. On a 1080px screen at density
                    // 3 this is (1080 - 90) / 3 = 330px, and setting both sides makes the cell
                    // square.
                    params.height = params.width = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(30)) / 3;
                    if (item instanceof TrashImageBean) {
                        final TrashImageBean bean = (TrashImageBean) item;
                        String path = bean.filePath;
                        ImageLoader.loadImage(mContext, path, cover);

                        long size = bean.fileSize;
                        if(size > 0){
                            holder.setText(R.id.size_tv, FileSizeFormatter.format(size));
                        }else {
                            // Cleared explicitly because views are recycled and would otherwise
                            // show the previous row's size.
                            holder.setText(R.id.size_tv, "");
                        }
                        // The handler is replaced on every bind, so a recycled view always reports
                        // the bean it currently shows. ClickGuard drops rapid repeat taps.
                        holder.getView(R.id.trash_image_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(ClickGuard.isFastClick()) return;
                                bean.toString();

                                if(clickListener != null) clickListener.imageClick(holder,bean);
                            }
                        });
                    }
                break;
            case ITEM_VEDIO_TYPE:
                ImageView thumb = holder.getView(R.id.trash_image);
                ViewGroup.LayoutParams param = thumb.getLayoutParams();
                param.height = param.width = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(30)) / 3;
                if (item instanceof TrashVedioBean) {
                    final TrashVedioBean bean = (TrashVedioBean) item;
                    String path = bean.filePath;
                    ImageView imageView = holder.getView(R.id.trash_image);
                    // Text and image are reset first so a recycled row shows nothing stale when
                    // the path is empty or the duration is zero.
                    holder.setText(R.id.size_tv, "");
                    imageView.setImageDrawable(null);
                    if(!TextUtils.isEmpty(path)){
                        int time =   CommonHelper.getMediaDurationSeconds(path);
                        // The breakdown below treats time as seconds. A zero value leaves the size
                        // text empty.
                        if(time != 0){
                            // Split the duration into days, hours, minutes and seconds
                            long day = time / 86400;
                            long hour = (time - day * 86400) / 3600;
                            long minute = (time - day * 86400 - hour * 3600) / 60;
                            long second = (time - day * 86400 - hour * 3600 - minute * 60) / 1;
                            String sTime = "";
                            // When hours, minutes and seconds are all zero, the text is 0:01
                            // whatever the day count.
                            if(minute == 0 && second == 0 && hour == 0){
                                sTime = "0:01";
                            }else {
                                // Days and hours appear only when they are nonzero, while minutes
                                // and seconds always take two digits. For example, 3725 seconds
                                // splits into 1 hour, 2 minutes and 5 seconds and reads 01:02:05,
                                // while 65 seconds reads 01:05.
                                StringBuffer sb = new StringBuffer();
                                if(1 <= day && 9 >= day){
                                    sb.append("0" + day + ":");
                                }else if(day >= 10){
                                    sb.append(day + ":");
                                }
                                if(1 <= hour && 9 >= hour){
                                    sb.append("0" + hour + ":");
                                }else if(hour >= 10){
                                    sb.append(hour + ":");
                                }
                                if(1 <= minute && 9 >= minute){
                                    sb.append("0" + minute + ":");
                                }else if(minute >= 10){
                                    sb.append(minute + ":");
                                }else {
                                    sb.append("00:");
                                }
                                if(1 <= second && 9 >= second){
                                    sb.append("0" + second);
                                }else if(second >= 10){
                                    sb.append(String.valueOf(second));
                                }else {
                                    sb.append("00");
                                }

                                sTime = sb.toString();
                            }
                            holder.setText(R.id.size_tv, sTime);
                        }
                        // The thumbnail is loaded only when the bean has one; otherwise the image
                        // stays cleared.
                        String thumbPath = bean.thumbFilePath;
                        if (!TextUtils.isEmpty(thumbPath) &&  imageView != null) {
                            ImageLoader.loadImage(mContext, thumbPath, imageView);
                        }
                    }
                    // The listener is set even when the path is empty, so every video row can be
                    // clicked.
                    holder.getView(R.id.trash_vedio_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(ClickGuard.isFastClick()) return;
                            bean.toString();

                            if(clickListener != null) clickListener.vedioClick(holder,bean);
                        }
                    });
                }
                break;

            case ITEM_AUDIO_TYPE:
                // The item is cast directly, unlike the image and video branches, which check its
                // type first.
                final TrashAudioBean audioBean = (TrashAudioBean) item;
                long fileSize = audioBean.fileSize;
                // A non-positive size clears the size text.
                if(fileSize > 0){
                    String size = FileSizeFormatter.format(fileSize).toString();
                    holder.setText(R.id.size_tv, size);
                }else {
                    holder.setText(R.id.size_tv, "");
                }
                // An empty name leaves the name view as it was.
                if(!TextUtils.isEmpty(audioBean.name)){
                    holder.setText(R.id.audio_name_tv, audioBean.name);
                }
                holder.getView(R.id.trash_audio_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ClickGuard.isFastClick()) return;
                        audioBean.toString();
                        if(clickListener != null) clickListener.audioClick(holder,audioBean);
                    }
                });
                break;
        }
    }

    /**
     * One callback for each clickable row kind; header rows have no click handling.
     */
    public interface ItemClickListener {
        void imageClick(BaseViewHolder view, TrashImageBean data);

        void vedioClick(BaseViewHolder view, TrashVedioBean data);

        void audioClick(BaseViewHolder view, TrashAudioBean data);
    }
}
