/*
 * Loads scanned download files into expandable groups, tracks which items the user selects, and
 * handles preview, playback and deletion of those items. With tab type 0 the items are bucketed by
 * file age, and with any other tab type they are grouped by package. deleteItems must run first,
 * because it supplies the working list and a fresh SelectionManager. getGroups then builds the
 * groups together with the bucket lists and package map that getMediaList reads later. onItemClick
 * changes the selection and posts SelectionChangedEvent so other screens can update their totals.
 * refreshData asks for confirmation and hands the selection to a progress dialog, and
 * DeletedListCommand, MediaAddEvent and EmptyStateEvent from the event bus prune the lists and
 * refresh the view.
 */
package com.draverex.phonebooster.pro.ui.depthclean.downloadclear;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.android.pelrivik.ad.InnovaAdUtilKt;
import com.android.pelrivik.baseui.BaseDialog;
import com.draverex.phonebooster.pro.bean.AppMediaGroup;
import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.bean.comparator.MediaSizeComparator;
import com.draverex.phonebooster.pro.command.CleanResultEvent;
import com.draverex.phonebooster.pro.command.DeletedListCommand;
import com.draverex.phonebooster.pro.command.EmptyStateEvent;
import com.draverex.phonebooster.pro.command.MediaAddEvent;
import com.draverex.phonebooster.pro.command.SelectionChangedEvent;
import com.draverex.phonebooster.pro.data.gallery.ScanCache;
import com.draverex.phonebooster.pro.ui.collection.MediaLoader;
import com.draverex.phonebooster.pro.ui.collection.SelectionManager;
import com.draverex.phonebooster.pro.ui.dialog.AppSpecialFileCalculateProgressDialog;
import com.draverex.phonebooster.pro.ui.dialog.DeleteFileConfirmDialog;
import com.draverex.phonebooster.pro.ui.view.recylerview.CommonGridLayoutManager;
import com.draverex.phonebooster.pro.util.ActivityNavigator;
import com.draverex.phonebooster.pro.util.FileTypeUtil;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.BasePresenter;
import com.pelrivik.android.base.EventBus;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.utils.FileSizeFormatter;

import ad.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the state that getGroups and the selection methods share, so the lists read by
 * getMediaList only have content after getGroups has run.
 */
public class DownloadClearPresenterImpl extends BasePresenter<DownloadClearView> implements DownloadClearPresenter {
    /**
     * These four age buckets are refilled by each tab-0 getGroups call, and getMediaList returns
     * them for timeType 1, 2, 3 and 4.
     */
    private ArrayList<Media> recentList;
    private ArrayList<Media> weekList;
    private ArrayList<Media> threeMonthList;
    private ArrayList<Media> halfYearList;
    /**
     * This is the working list set by deleteItems. In tab 0, getGroups swaps it for a size-sorted
     * copy, and items leave it when they are collected or deleted.
     */
    private List<Media> mediaList;
    private SelectionManager selectionManager;
    private List<AppMediaGroup> groups;
    /**
     * Holds the groups from before the last rebuild, so that buildGroup can copy each group's
     * expanded state onto its replacement.
     */
    private List<AppMediaGroup> previousGroups;
    private int tabType;
    private int cleanMode = 0;
    private boolean compactMode;
    /**
     * Set to true by onCleanComplete and back to false by initView; isAllSelected returns it.
     */
    private boolean insertShown = false;
    private boolean hasData = false;
    private boolean autoSelect = false;
    AppSpecialFileCalculateProgressDialog progressDialog;
    private MediaPlayer mediaPlayer;
    private int layoutType;
    private int sourceType;
    /**
     * Makes sure only the first tab-0 build force-expands its first group.
     */
    private boolean firstExpand = true;
    /**
     * Maps package name to that package's items, built by getGroups outside tab 0. Insertion order
     * keeps the groups in the order each package first appears in mediaList.
     */
    private LinkedHashMap<String, List<Media>> packageMediaMap;
    /**
     * A package name that setGroupsSelected sets while it calls onItemClick with a null view, so
     * the Boolean path knows which package group to act on.
     */
    private String selectingPkgName;

    public DownloadClearPresenterImpl(Context context, int tabType, DownloadClearView view, boolean compactMode, boolean autoSelect, int layoutType, int cleanMode, int sourceType) {
        super(view);
        this.tabType = tabType;
        this.compactMode = compactMode;
        this.autoSelect = autoSelect;
        this.layoutType = layoutType;
        this.cleanMode = cleanMode;
        this.sourceType = sourceType;
        // All three subscriptions are bound to the view's lifecycle, so the view must exist when
        // the constructor runs. The delete and add events are handled on the main thread.
        // EmptyStateEvent has no observeOn, so it runs on whichever thread posts it.
        EventBus.getInstance().toFlowable(DeletedListCommand.class).compose(this.viewRef.get().bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DeletedListCommand>() {
            @Override
            public void accept(DeletedListCommand command) {
                DownloadClearPresenterImpl.this.onMediaChanged(command);
            }
        }, DownloadDeleteErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);

        EventBus.getInstance().toFlowable(MediaAddEvent.class).compose(this.viewRef.get().bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MediaAddEvent>() {
            @Override
            public void accept(MediaAddEvent event) {
                DownloadClearPresenterImpl.this.onMediaCollected(event);
            }
        }, DownloadTaskErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        EventBus.getInstance().toFlowable(EmptyStateEvent.class).compose(this.viewRef.get().bindToLifecycle()).subscribe(new Consumer<EmptyStateEvent>() {
            @Override
            public void accept(EmptyStateEvent event) {
                DownloadClearPresenterImpl.this.onEmptyStateChanged(event);
            }
        }, DownloadScanErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }

    /**
     * Forwards the items to MediaLoader only when the event's tab matches this one. It always
     * drops them from the selection and removes the first mediaList entry with the same path for
     * each one. A null or empty list skips all of this, but the adapter is still notified.
     */
    private void onMediaCollected(MediaAddEvent event) {
        List<Media> medias = event.medias;
        if (medias != null && medias.size() != 0) {
            if (event.tabType == this.tabType) {
                MediaLoader.getInstance().addMedia(medias);
            }
            this.selectionManager.removeFromCollected(medias);
            for (Media target : medias) {
                Media found = null;
                Iterator<Media> iterator = this.mediaList.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Media candidate = iterator.next();
                    // Items are matched by path, not by object identity, and entries with an empty
                    // path are never matched.
                    if (CommonUtils.isNotEmpty(candidate.path) && candidate.path.equals(target.path)) {
                        found = candidate;
                        break;
                    }
                }
                if (found != null) {
                    found.isCollect = true;
                    this.mediaList.remove(found);
                }
            }
        }
        this.viewRef.get().notifyAdapterDataSet();
    }

    /**
     * Stores the flag that hasItems returns, and tells the view only when there is no data.
     */
    private void onEmptyStateChanged(EmptyStateEvent event) {
        boolean state = event.hasData();
        this.hasData = state;
        if (!state) {
            this.viewRef.get().notifyAdapterDataIsEmpty();
        }
    }

    /**
     * Drives onItemClick's Boolean branch once per group with that group's type. selectingPkgName
     * is cleared afterwards so a later null-view call does not pick up a stale package.
     */
    private void setGroupsSelected(boolean selected) {
        for (Object group : this.groups) {
            if (group instanceof AppMediaGroup) {
                AppMediaGroup appMediaGroup = (AppMediaGroup) group;
                this.selectingPkgName = appMediaGroup.getPkgName();
                onItemClick(null, Boolean.valueOf(selected), appMediaGroup.getType());
            }
        }
        this.selectingPkgName = null;
    }

    /**
     * Gives the current selection, layout type, mode flag and ignoreInsert to a new progress
     * dialog whose completion calls onCleanComplete. The dialog is shown only while the activity
     * is not finishing. The SelectionChangedEvent is posted with timeType -2 in either case.
     */
    static void startDelete(DownloadClearPresenterImpl presenter, boolean ignoreInsert) {
        presenter.progressDialog = new AppSpecialFileCalculateProgressDialog();
        presenter.progressDialog.setCompleteListener(() -> presenter.onCleanComplete());
        for (Media selectMedia : presenter.selectionManager.getSelectedItems()) {
            new File(selectMedia.path).length();
        }
        presenter.progressDialog.bindData(presenter.selectionManager, presenter.layoutType, presenter.compactMode, ignoreInsert);
        if (!presenter.viewRef.get().getBaseActivity().isFinishing()) {
            presenter.progressDialog.show(presenter.viewRef.get().getBaseActivity().getSupportFragmentManager());
        }
        EventBus.getInstance().post(new SelectionChangedEvent(presenter.tabType, -2, false, null, presenter.sourceType));
    }

    /**
     * A timeType of -1 means package mode, so the list is looked up in packageMediaMap by pkgName.
     * Any value other than 1, 2 or 3, including 4, returns the half-year list. Every result is
     * null until getGroups has built it.
     */
    private List<Media> getMediaList(int timeType, String pkgName) {
        if (timeType == -1) {
            return this.packageMediaMap.get(pkgName);
        }
        switch (timeType) {
            case 1:
                return this.recentList;
            case 2:
                return this.weekList;
            case 3:
                return this.threeMonthList;
            default:
                return this.halfYearList;
        }
    }

    /**
     * The list must be non-empty, because its first item is read without a check. The group size
     * is the sum of item sizes, for example 1,500,000 + 500,000 = 2,000,000 bytes before
     * formatting. A package group is titled with its first item's appName, and a time group gets a
     * localized bucket label.
     */
    private AppMediaGroup buildGroup(List<Media> mediaList, int type) {
        AppMediaGroup group = new AppMediaGroup();
        long totalSize = 0;
        for (Media media : mediaList) {
            totalSize += media.size;
        }
        group.setSizeText(FileSizeFormatter.format(totalSize).toString());
        group.setSize(totalSize);
        group.setMediaList(mediaList);
        String groupDesc = "";
        if (type == -1) {
            groupDesc = mediaList.get(0).appName;
        } else {
            // Any exception while reading the label is printed and leaves the title empty.
            try {
                if (type == 1) {
                    groupDesc = HandlerHelper.getInstance().getContext().getString(R.string.WhatsAppCleaning_Time_Recent);
                } else if (type == 2) {
                    groupDesc = HandlerHelper.getInstance().getContext().getString(R.string.WhatsAppCleaning_Time_Aweekago);
                } else if (type == 3) {
                    groupDesc = HandlerHelper.getInstance().getContext().getString(R.string.WhatsAppCleaning_Time_ThreeMonthsago);
                } else if (type == 4) {
                    groupDesc = HandlerHelper.getInstance().getContext().getString(R.string.WhatsAppCleaning_Time_Halfayearago);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        group.setTitle(groupDesc);
        if (type == -1) {
            group.setPkgName(mediaList.get(0).pkgName);
        }
        // In each loop pass, tab 0 matches a previous group by type first, then by the first
        // item's pkgName. Other tabs match by pkgName only. A group with no match starts
        // collapsed.
        String pkgName = mediaList.get(0).pkgName;
        boolean isExpand = false;
        List<AppMediaGroup> list = this.previousGroups;
        if (list != null && !list.isEmpty()) {
            for (Object pg : this.previousGroups) {
                if (pg instanceof AppMediaGroup) {
                    AppMediaGroup previousGroup = (AppMediaGroup) pg;
                    if (this.tabType == 0 && previousGroup.getType() == type) {
                        isExpand = previousGroup.isExpanded();
                        break;
                    }
                    if (!TextUtils.isEmpty(previousGroup.getPkgName()) && previousGroup.getPkgName().equals(pkgName)) {
                        isExpand = previousGroup.isExpanded();
                        break;
                    }
                }
            }
        }
        group.setExpanded(isExpand);
        group.setType(type);
        return group;
    }

    public void onCleanComplete() {
        this.viewRef.get().showInsert();
        this.insertShown = true;
    }

    /**
     * A single removed item is dropped from the list and the selection, and its bucket's remaining
     * selected size is reposted. A bulk list is summed, removed from mediaList and both scan
     * caches, all group selections are cleared, and a CleanResultEvent with the total is posted,
     * for example 3 MB + 1 MB = 4 MB.
     */
    public void onMediaChanged(DeletedListCommand event) {
        List<Media> delete = event.mediaList;
        if (event.media != null && event.removed) {
            this.mediaList.remove(event.media);
            this.selectionManager.removeItem(event.media);
            Media removedMedia = event.media;
            EventBus.getInstance().post(new SelectionChangedEvent(this.tabType, removedMedia.timeType, false, this.selectionManager.getSelectedSizeOf(removedMedia.timeType, removedMedia.pkgName), event.media.pkgName, this.sourceType));
        }
        if (!CommonUtils.isEmptyCollection(delete)) {
            long deletedSize2 = 0;
            for (Media media : delete) {
                deletedSize2 += media.size;
                this.mediaList.remove(media);
                if (ScanCache.getDepthCleanTask() != null) {
                    ScanCache.getDepthCleanTask().getAllMedia();
                    ScanCache.getDepthCleanTask().removeMedia(media);
                }
                if (ScanCache.getDownloadClearTask() != null) {
                    ScanCache.getDownloadClearTask().getAllMedia();
                    ScanCache.getDownloadClearTask().removeMedia(media);
                }
            }
            // Clearing every group here resets the selected sizes reported to listeners to zero
            // once the files are gone.
            setGroupsSelected(false);
            EventBus.getInstance().post(new CleanResultEvent(4, deletedSize2, 0));
        }
        this.viewRef.get().notifyAdapterDataSet();
    }

    /**
     * Reports whether onCleanComplete has run since the last initView.
     */
    @Override
    public boolean isAllSelected() {
        return this.insertShown;
    }

    @Override
    public void initView() {
        // Dismissing with state loss allowed lets this work after the activity has saved its
        // state. It does nothing when no delete has been started.
        BaseDialog baseDialog = this.progressDialog;
        if (baseDialog != null) {
            baseDialog.dismissAllowingStateLoss();
            this.insertShown = false;
            return;
        }
    }

    /**
     * There are three paths. A Media click on a view tagged "TAG_VIEW" opens or plays the file and
     * returns. Any other Media toggles that item. A Boolean selects or clears a whole group. Both
     * selection paths finish by updating the bottom button.
     */
    @Override
    public void onItemClick(View v, Object data, int timeType) {
        if (v == null || !"TAG_VIEW".equals(v.getTag()) || !(data instanceof Media)) {
            if (data instanceof Media) {
                Media media2 = (Media) data;
                int i = media2.timeType;
                if (this.selectionManager.containsItem(media2)) {
                    // The bucket's total item count is passed along with the item. On the add
                    // path, the returned flag is posted as the event's all-selected value.
                    this.selectionManager.removeItemAndReport(media2, getMediaList(i, media2.pkgName).size());
                    media2.isSelect = false;

                    EventBus.getInstance().post(new SelectionChangedEvent(this.tabType, i, false, this.selectionManager.getSelectedSizeOf(i, media2.pkgName), media2.pkgName, this.sourceType));
                } else {
                    boolean isAll = this.selectionManager.addItem(media2, getMediaList(i, media2.pkgName).size());
                    media2.isSelect = true;

                    EventBus.getInstance().post(new SelectionChangedEvent(this.tabType, i, isAll, this.selectionManager.getSelectedSizeOf(i, media2.pkgName), media2.pkgName, this.sourceType));
                }
                this.viewRef.get().notifyAdapterData(timeType);
            } else if (data instanceof Boolean) {
                try {
                    boolean allSelected = ((Boolean) data).booleanValue();
                    List<Media> deleteList = null;
                    String pkgName = null;
                    // Tab 0 targets the time bucket given by timeType. Other tabs take the package
                    // from the view tag, or from selectingPkgName when there is no view, and force
                    // timeType to -1.
                    if (this.tabType == 0) {
                        deleteList = getMediaList(timeType, null);
                    } else {
                        String pkg = v != null ? (String) v.getTag() : this.selectingPkgName;
                        if (pkg != null) {
                            deleteList = this.packageMediaMap.get(pkg);
                        }
                        timeType = -1;
                        pkgName = pkg;
                    }
                    // Selecting all reports the group's full size, for example 2 MB + 3 MB = 5 MB.
                    // Clearing reports 0.
                    long totalSize = 0;
                    for (Media media2 : deleteList) {
                        totalSize += media2.size;
                    }
                    if (allSelected) {
                        this.selectionManager.addItems(deleteList, timeType);
                        EventBus.getInstance().post(new SelectionChangedEvent(this.tabType, timeType, true, totalSize, pkgName, this.sourceType));
                    } else {
                        this.selectionManager.clearType(timeType, pkgName);
                        EventBus.getInstance().post(new SelectionChangedEvent(this.tabType, timeType, false, 0L, pkgName, this.sourceType));
                    }
                    this.selectionManager.getSelectedItems().size();
                    this.viewRef.get().notifyAdapterData(-1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            Media currentClick = (Media) data;
            // Images and videos open the media viewer and then request an interstitial ad under
            // the placement name shown.
            if (FileTypeUtil.isImage(currentClick.path) || FileTypeUtil.isVideo(currentClick.path)) {
                ActivityNavigator.startMediaView(this.viewRef.get().getBaseActivity(), this.cleanMode, currentClick, this.compactMode, this.autoSelect, this.tabType, 0);
                InnovaAdUtilKt.showInsertAd(this.viewRef.get().getBaseActivity(), "AppClean_Image_list_Insert");
            } else if (FileTypeUtil.isAudio(currentClick.path)) {
                // In this code, audioPlayState 0 means idle, 2 playing and 1 paused. A click moves
                // 0 to a fresh start, 2 to pause (1), and 1 to resume (2).
                int audioState = currentClick.audioPlayState;
                if (audioState == 0) {
                    if (this.mediaPlayer == null) {
                        this.mediaPlayer = new MediaPlayer();
                    }
                    if (this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.stop();
                    }
                    // Resetting returns the shared player to its idle state, so a new data source
                    // can be set.
                    this.mediaPlayer.reset();
                    try {
                        // Every item in every group is set back to idle first, so only the clicked
                        // item shows as playing.
                        int groupIndex = 0;
                            while (groupIndex < this.groups.size()) {
                                if (this.groups.get(groupIndex) instanceof AppMediaGroup) {
                                    for (Iterator it = this.groups.get(groupIndex).getMediaList().iterator(); it.hasNext();) {
                                        ((Media) it.next()).audioPlayState = 0;
                                    }
                                }
                                groupIndex++;
                            }
                            currentClick.audioPlayState = 2;
                            this.mediaPlayer.setDataSource(currentClick.path);
                            this.mediaPlayer.prepare();
                            // When playback ends, the item goes back to idle, and the list
                            // refreshes only if the view is still referenced.
                            this.mediaPlayer.setOnCompletionListener(player -> {
                                currentClick.audioPlayState = 0;
                                SoftReference<DownloadClearView> softReference = this.viewRef;
                                if (!(softReference == null || softReference.get() == null)) {
                                    this.viewRef.get().notifyAdapterData(-1);
                                }
                            });
                        this.mediaPlayer.start();
                    } catch (Exception e) {
                        currentClick.audioPlayState = 0;
                        e.printStackTrace();
                    }
                } else if (audioState == 2) {
                    MediaPlayer mediaPlayer = this.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    currentClick.audioPlayState = 1;
                } else if (audioState == 1) {
                    MediaPlayer mediaPlayer2 = this.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.start();
                    }
                    currentClick.audioPlayState = 2;
                }
                this.viewRef.get().notifyAdapterData(-1);
            } else {
                FileTypeUtil.openFile(this.viewRef.get().getBaseActivity(), currentClick.path);
            }
            return;
        }
        // The status is 0 when nothing is selected, 1 when the collected list is non-empty, and 2
        // otherwise. For example, 5 MB selected with 2 collected gives 1, and 5 MB selected with 0
        // collected gives 2.
        long selectedSize2 = this.selectionManager.getSelectedSize();
        int collectedCount = this.selectionManager.getCollected().size();
        int newStatus = selectedSize2 <= 0 ? 0 : collectedCount > 0 ? 1 : 2;
        this.viewRef.get().notifyBottomBtnStatus(newStatus);
    }

    @Override
    public boolean hasItems() {
        return this.hasData;
    }

    /**
     * Does nothing with an empty selection. Once the user confirms, the delete starts, with
     * ignoreInsert true only in clean mode 1.
     */
    @Override
    public void refreshData() {
        if (this.selectionManager.getSelectedItems().size() <= 0) {
            return;
        }
        DeleteFileConfirmDialog dialog = new DeleteFileConfirmDialog();
        dialog.setOnConfirmDelListener(new DeleteFileConfirmDialog.ConfirmDelListener() {
            @Override
            public void onConfirm() {
                boolean ignoreInsert = DownloadClearPresenterImpl.this.cleanMode == 1;
                DownloadClearPresenterImpl.startDelete(DownloadClearPresenterImpl.this, ignoreInsert);
            }

            @Override
            public void onCancel() {
            }
        });
        if (!this.viewRef.get().getBaseActivity().isFinishing()) {
            dialog.show(this.viewRef.get().getBaseActivity().getSupportFragmentManager(), DeleteFileConfirmDialog.class.getCanonicalName());
        }
    }

    /**
     * Replaces the working list and starts an empty selection. This must run before getGroups or
     * any selection call.
     */
    @Override
    public void deleteItems(List<Media> medias) {
        this.mediaList = medias;
        this.selectionManager = new SelectionManager(HandlerHelper.getInstance().getContext(), this.tabType);
    }

    /**
     * Only in clean mode 1, and only with a non-empty selection, the selected items are passed to
     * share as a new list.
     */
    @Override
    public void selectAll() {
        SelectionManager selectionManager = this.selectionManager;
        if (selectionManager != null && selectionManager.getSelectedSize() > 0 && this.cleanMode == 1) {
            CommonHelper.shareMedia(this.viewRef.get().getBaseActivity(), new ArrayList<>(this.selectionManager.getSelectedItems()));
        }
    }

    /**
     * The current groups are kept as previousGroups before the rebuild. Tab 0 sorts by
     * MediaSizeComparator and buckets by age, and other tabs group by package.
     */
    @Override
    public List<AppMediaGroup> getGroups() {
        this.previousGroups = this.groups;
        if (this.tabType == 0) {
            this.groups = new ArrayList<>();
            ArrayList<Media> tempList = new ArrayList<>(this.mediaList);
            Collections.sort(tempList, new MediaSizeComparator());
            this.mediaList = tempList;
            if (CommonUtils.isEmptyCollection(tempList)) {
                return this.groups;
            }
            this.recentList = new ArrayList<>();
            this.weekList = new ArrayList<>();
            this.threeMonthList = new ArrayList<>();
            this.halfYearList = new ArrayList<>();
            // Bucket by age in seconds: under 7 days, under 90 days, under 180 days, older
            for (Media media : this.mediaList) {
                // For example, a file changed 10 days ago gives 864,000 seconds, which is at least
                // 604,800 and below 7,776,000, so it gets timeType 2 and goes to weekList.
                long diff = (System.currentTimeMillis() - media.time) / 1000;
                if (diff < 604800) {
                    media.timeType = 1;
                    this.recentList.add(media);
                } else if (diff < 7776000) {
                    media.timeType = 2;
                    this.weekList.add(media);
                } else if (diff < 15552000) {
                    media.timeType = 3;
                    this.threeMonthList.add(media);
                } else {
                    media.timeType = 4;
                    this.halfYearList.add(media);
                }
            }
            if (!CommonUtils.isEmptyCollection(this.recentList)) {
                this.groups.add(buildGroup(this.recentList, 1));
            }
            if (!CommonUtils.isEmptyCollection(this.weekList)) {
                this.groups.add(buildGroup(this.weekList, 2));
            }
            if (!CommonUtils.isEmptyCollection(this.threeMonthList)) {
                this.groups.add(buildGroup(this.threeMonthList, 3));
            }
            if (!CommonUtils.isEmptyCollection(this.halfYearList)) {
                this.groups.add(buildGroup(this.halfYearList, 4));
            }
            // Only the very first build expands group 0. Later builds keep whatever expansion
            // buildGroup copied over.
            if (this.groups.size() > 0 && this.firstExpand) {
                this.firstExpand = false;
                this.groups.get(0).setExpanded(true);
            }
            return this.groups;
        }
        this.groups = new ArrayList<>();
        List<Media> list = this.mediaList;
        if (list == null || list.isEmpty()) {
            return this.groups;
        }
        // Each item gets timeType -1, so getMediaList and the selection calls resolve it through
        // packageMediaMap.
        this.packageMediaMap = new LinkedHashMap<>();
        for (Media media2 : this.mediaList) {
            media2.timeType = -1;
            List<Media> groupMediaList = this.packageMediaMap.get(media2.pkgName);
            if (groupMediaList == null) {
                groupMediaList = new ArrayList<>();
                this.packageMediaMap.put(media2.pkgName, groupMediaList);
            }
            groupMediaList.add(media2);
        }
        for (Map.Entry<String, List<Media>> entry : this.packageMediaMap.entrySet()) {
            List<Media> appGroupMediaList = entry.getValue();
            // The sort is done in place on the list stored in the map, so getMediaList sees the
            // same size order as the group.
            Collections.sort(appGroupMediaList, new MediaSizeComparator());
            AppMediaGroup group = buildGroup(appGroupMediaList, -1);
            this.groups.add(group);
        }
        return this.groups;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        int i = this.layoutType;
        // Layout types 1 and 2 use a three-column grid, and every other value uses a vertical
        // list.
        return (i == 1 || i == 2) ? new CommonGridLayoutManager(this.viewRef.get().getBaseActivity(), 3) : new LinearLayoutManager(this.viewRef.get().getBaseActivity());
    }

    @Override
    public void release() {
        // Stops and releases the audio player when one was created.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            this.mediaPlayer.release();
        }
    }

    /**
     * Works as a toggle. If any item in any group is unselected, every group is selected. If every
     * item is already selected, every group is cleared. For example, three items with one
     * unselected means all of them get selected.
     */
    @Override
    public void showEmptyState() {
        List<AppMediaGroup> appMediaGroups = this.groups;
        if (appMediaGroups == null) {
            return;
        }
        boolean hasMore = false;
        Iterator<AppMediaGroup> it = appMediaGroups.iterator();
        while (true) {
            if (it.hasNext()) {
                AppMediaGroup group = it.next();
                if ((group instanceof AppMediaGroup) && group.getMediaList() != null) {
                    Iterator<Media> mediaIterator = group.getMediaList().iterator();
                    while (true) {
                        if (mediaIterator.hasNext()) {
                            if (!mediaIterator.next().isSelect) {
                                hasMore = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (hasMore) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        setGroupsSelected(hasMore);
    }

    /**
     * Empties the SelectionManager and adds back each grouped item whose isSelect flag is set.
     * Nothing happens before groups exist.
     */
    @Override
    public void clearSelection() {
        if (this.groups == null) {
            return;
        }
        this.selectionManager.clearAll();
        for (Object group : this.groups) {
            if (group instanceof AppMediaGroup) {
                AppMediaGroup appMediaGroup = (AppMediaGroup) group;
                for (Media media : appMediaGroup.getMediaList()) {
                    if (media.isSelect) {
                        this.selectionManager.addItem(media, getMediaList(media.timeType, media.pkgName).size());
                    }
                }
            }
        }
    }
}
