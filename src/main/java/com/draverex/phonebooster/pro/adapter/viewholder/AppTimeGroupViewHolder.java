/*
 * Shows an expandable group header: the group title, the formatted size of its selected media, its
 * total size, an expand arrow, a select-all toggle and, in mode 1, the app's icon. bind computes
 * the selected size from the group's media. A subscription opened in bindViews then keeps that
 * size and the toggle in step with SelectionChangedEvent posts, which it handles on the main
 * thread. Toggle taps go to the listener given to setListener, so that listener must be set before
 * the first tap. dispose ends the subscription.
 */
package com.draverex.phonebooster.pro.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.draverex.phonebooster.pro.adapter.expand.ExpandGroupViewHolder;
import com.draverex.phonebooster.pro.bean.AppMediaGroup;
import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.command.SelectionChangedEvent;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.EventBus;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;
import com.pelrivik.android.base.utils.ClickGuard;
import com.pelrivik.android.base.utils.FileSizeFormatter;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

public class AppTimeGroupViewHolder extends ExpandGroupViewHolder {
    private View itemView;
    private BaseRecyclerAdapter.OnItemClickListener itemListener;
    private TextView timeText;
    private TextView sizeText;
    private ImageView arrowIcon;
    private ImageView appIcon;
    private ImageView chooseAllIcon;
    private TextView totalSizeText;
    private Disposable subscription;
    /**
     * Holds the bound group's id, not a count. Events in mode 0 are matched against it, and the
     * select-all tap passes it to the listener.
     */
    private int selectedCount;
    private long currentSize;
    private long totalSize;
    private String packageName;
    /**
     * Compared with the event's boolean mode, counted as 1 for true and 0 for false, so only 0 and
     * 1 ever match an event.
     */
    private int mode;
    private int pageType;

    public AppTimeGroupViewHolder(int mode) {
        this.mode = mode;
    }

    public AppTimeGroupViewHolder(int mode, int pageType) {
        this.mode = mode;
        this.pageType = pageType;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_app_special_time_expand_layout;
    }

    @Override
    public void bindViews(View root) {
        itemView = root;
        root.setOnClickListener(v -> toggleExpand());
        timeText = root.findViewById(R.id.tv_time);
        arrowIcon = root.findViewById(R.id.file_arrow);
        totalSizeText = root.findViewById(R.id.total_size);
        chooseAllIcon = root.findViewById(R.id.choose_all);
        sizeText = root.findViewById(R.id.chooseNum);
        chooseAllIcon.setOnClickListener(v -> {
            if (!ClickGuard.isFastClick()) {
                // The toggle is flipped before the callback, so the listener receives the state
                // the user asked for.
                chooseAllIcon.setSelected(!chooseAllIcon.isSelected());
                itemListener.onItemClick(itemView, chooseAllIcon.isSelected(), selectedCount);
            }
        });
        appIcon = root.findViewById(R.id.iv_icon);
        // bindViews opens one subscription each time it runs, and it lasts until dispose. The
        // holder therefore keeps receiving events after it is rebound to another group.
        subscription = EventBus.getInstance().toFlowable(SelectionChangedEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(event -> {
            if ((event.mode ? 1 : 0) == mode && event.pageType == pageType) {
                // An event applies when its group id equals this group's (mode 0), its package
                // name equals this group's (mode 1), or its group id is -2. The value -2 matches
                // every group with the same mode and page type.
                if (!event.mode && event.groupId == selectedCount
                        || event.mode && !TextUtils.isEmpty(event.packageName) && event.packageName.equals(packageName)
                        || event.groupId == -2) {
                    // A selectedSize of -1 resets the shown size to zero and clears the toggle.
                    // Otherwise the toggle changes only when the total-size text has more than one
                    // non-blank character. For example, with totalSize 2048, an event of 2048
                    // selects it and 1024 clears it.
                    if (event.selectedSize != -1) {
                        currentSize = event.selectedSize;
                        String text = FileSizeFormatter.format(currentSize).toString();
                        sizeText.setText(text);
                        if (0 == currentSize) {
                            chooseAllIcon.setSelected(false);
                        } else if (totalSizeText.getText().toString().trim().length() > 1) {
                            chooseAllIcon.setSelected(currentSize == totalSize);
                        }
                    } else {
                        if (null != chooseAllIcon) {
                            currentSize = 0;
                            String text = FileSizeFormatter.format(currentSize).toString();
                            sizeText.setText(text);
                            chooseAllIcon.setSelected(false);
                        }
                    }
                }
            }
        }, IgnoreErrorConsumer.INSTANCE, io.reactivex.internal.functions.Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }

    @Override
    public void bind(Object object, int groupIndex, int childIndex) {
        super.bind(object, groupIndex, childIndex);
        // super.bind must run first so that getGroup returns the group this row now shows.
        setArrowState(getGroup().isExpanded());
        AppMediaGroup data = (AppMediaGroup) object;
        selectedCount = data.getGroupId();
        timeText.setText(data.getTitle());
        // Adds up only the selected media. For items of 100, 200 and 300 bytes with the first and
        // last selected, size is 400, and the toggle is on only if the group total is also 400.
        long size = 0;
        for (Media media : data.getMediaList()) {
            if (media.isSelect)
                size += media.size;
        }
        sizeText.setText(CommonHelper.formatSize(size));
        totalSize = data.getTotalSize();
        totalSizeText.setText(data.getTotalSizeText());
        chooseAllIcon.setSelected((size == totalSize));
        packageName = data.getPackageName();
        // Tagging the row with the package name lets code that holds only the view tell which app
        // the row belongs to.
        itemView.setTag(packageName);
        if (mode == 1) {
            appIcon.setVisibility(View.VISIBLE);
            MediaGridViewHolder.loadAppIcon(appIcon, data.getPackageName(), 4);
        } else {
            appIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void recycle() {

    }

    @Override
    public void setArrowState(boolean expanded) {
        arrowIcon.setImageResource(expanded ? R.drawable.ic_upper_small : R.drawable.ic_lower_small);
    }

    public void dispose() {
        if (subscription != null) subscription.dispose();
    }
}
