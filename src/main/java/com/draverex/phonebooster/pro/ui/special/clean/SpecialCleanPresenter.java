/*
 * Presenter for a list of media files that can be selected, opened, played, shared, deleted or
 * copied out. setMediaList stores the files and creates the SelectionManager. getMediaItems then
 * splits them into sections, by file age when pageType is 0 and by package name otherwise, and
 * fills the bucket lists or package map that onItemClick later looks up, so both must run in that
 * order before clicks arrive. Each selection change is broadcast as a SelectionChangedEvent, while
 * deletions come back through a DeletedListCommand subscription that prunes mediaList and the
 * selection.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.util.CommonUtils;
import com.android.pelrivik.ad.InnovaAdUtilKt;
import com.android.pelrivik.baseui.BaseActivity;
import com.android.pelrivik.baseui.BaseDialog;
import com.draverex.phonebooster.pro.bean.AppMediaGroup;
import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.bean.comparator.MediaSizeComparator;
import com.draverex.phonebooster.pro.command.DeletedListCommand;
import com.draverex.phonebooster.pro.command.EmptyStateEvent;
import com.draverex.phonebooster.pro.command.MediaAddEvent;
import com.draverex.phonebooster.pro.command.SelectionChangedEvent;
import com.draverex.phonebooster.pro.constants.StoragePaths;
import com.draverex.phonebooster.pro.data.CacheWhiteListHelper;
import com.draverex.phonebooster.pro.ui.collection.MediaLoader;
import com.draverex.phonebooster.pro.ui.collection.SelectionManager;
import com.draverex.phonebooster.pro.ui.dialog.AppSpecialFileCalculateProgressDialog;
import com.draverex.phonebooster.pro.ui.dialog.DeleteFileConfirmDialog;
import com.draverex.phonebooster.pro.ui.view.recylerview.CommonGridLayoutManager;
import com.draverex.phonebooster.pro.util.ActivityNavigator;
import com.draverex.phonebooster.pro.util.CleanUtils;
import com.draverex.phonebooster.pro.util.FileTypeUtil;
import com.draverex.phonebooster.pro.util.ToastUtils;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.BasePresenter;
import com.pelrivik.android.base.EventBus;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.utils.FileSizeFormatter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class SpecialCleanPresenter extends BasePresenter<CleanListView> implements MediaCleanListView {

    private Context context;
    /**
     * Selects behaviour in several methods: with 1, hideLoading shares and deletions skip
     * recordSelectedSize; with 0, hideLoading opens the progress dialog.
     */
    private int cleanType;
    /**
     * 0 groups media by age into four buckets and any other value groups by package name; the
     * value also tags every SelectionChangedEvent.
     */
    private int pageType;
    private boolean showSize;
    private boolean fromClear;
    /**
     * Set when a dialog's completion listener has shown an interstitial; isEmpty reports it and
     * refresh clears it when it dismisses the dialog.
     */
    private boolean adPending;
    /**
     * The files being shown; replaced by a size-sorted copy in age mode, and pruned by
     * onRemoveCommand and the MediaAddEvent handler.
     */
    private List<Media> mediaList;
    /**
     * Only created for entryType 1 or 2, otherwise null; clearSelection calls it only for
     * entryType 1.
     */
    private ImageCleanDeleteHelper deleteHelper;
    /**
     * Last value reported by an EmptyStateEvent; returned by isAllSelected.
     */
    private boolean hasItems;
    private int sourceType;
    /**
     * Created lazily on the first audio tap and shared by all audio items.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created by setMediaList; hideLoading and onDestroy check it for null, the other users do
     * not.
     */
    private SelectionManager selectHelper;
    private int entryType;
    /**
     * Lets the first age-mode build expand its last section; later builds only copy expansion
     * state from previousSections.
     */
    private boolean firstLoad = true;
    /**
     * Package name to its files, in first-seen order; rebuilt by getMediaItems in package mode.
     */
    private LinkedHashMap<String, List<Media>> mediaByPackage;
    private List<AppMediaGroup> sections;
    /**
     * Sections from the build before the current one, used by buildSection to carry over each
     * group's expanded flag.
     */
    private List<AppMediaGroup> previousSections;
    /**
     * Age buckets filled by getMediaItems in age mode and read by getMediaListByType for timeType
     * 1 to 4.
     */
    private ArrayList<Media> recentMedias;
    private ArrayList<Media> weekOldMedias;
    private ArrayList<Media> threeMonthOldMedias;
    private ArrayList<Media> halfYearOldMedias;
    /**
     * Progress dialog from the most recent delete or clean flow; refresh dismisses it.
     */
    AppSpecialFileCalculateProgressDialog calculateDialog;

    /**
     * Wires three EventBus subscriptions through the view's bindToLifecycle, so viewRef.get() must
     * already return the view here; the defaults set first are then overwritten by the arguments.
     */
    public SpecialCleanPresenter(Context context, int pageType, CleanListView view, boolean showSize, boolean fromClear, int entryType, int cleanType, int sourceType) {
        super(view);
        this.cleanType = 0;
        this.adPending = false;
        this.hasItems = false;
        this.fromClear = false;
        this.firstLoad = true;
        this.context = context;
        this.pageType = pageType;
        this.showSize = showSize;
        this.fromClear = fromClear;
        this.entryType = entryType;
        this.cleanType = cleanType;
        this.sourceType = sourceType;
        // Deletion broadcasts, including the one deleteSelected posts, are handled on the main
        // thread by onRemoveCommand; RequestMax asks for an unbounded number of events.
        EventBus.getDefault().toFlowable(DeletedListCommand.class).compose(viewRef.get().bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<? super DeletedListCommand>) this::onRemoveCommand, ThrowableIgnoreConsumer.INSTANCE, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        // This handler touches selectHelper and mediaList, so it relies on setMediaList having run
        // first.
        EventBus.getDefault().toFlowable(MediaAddEvent.class).compose(viewRef.get().bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(starBean -> {
            List<Media> medias = starBean.medias;
            if (medias != null && medias.size() != 0) {
                // Only events for this page's type are added to the MediaLoader; the pruning below
                // runs for any type.
                if (starBean.type == this.pageType) {
                    MediaLoader.getInstance().addMedia(medias);
                }
                this.selectHelper.removeFromCollected(medias);
                for (Media media : medias) {
                    Media med = null;
                    // Matches by path string, not identity, taking the first hit; the matched
                    // entry is flagged isCollect and dropped from the visible list.
                    for (Media np : this.mediaList) {
                        if (np.path.equals(media.path)) {
                            med = np;
                            break;
                        }
                    }
                    if (med != null) {
                        med.isCollect = true;
                        this.mediaList.remove(med);
                    }
                }
            }
            // Runs even for a null or empty media list.
            this.viewRef.get().notifyAdapterDataSet();
        }, EmptyErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        // No observeOn here, unlike the two subscriptions above; an event without items makes the
        // view show its empty state.
        EventBus.getDefault().toFlowable(EmptyStateEvent.class).compose(viewRef.get().bindToLifecycle()).subscribe(starBean -> {
            this.hasItems = starBean.hasItems();
            if (!this.hasItems) {
                this.viewRef.get().notifyAdapterDataIsEmpty();
            }
        }, SilentErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        int i = this.entryType;
        // Grid entry types 1 and 2 get a delete helper bridged back to this presenter; the context
        // must be a BaseActivity for the cast.
        if (i == 1 || i == 2) {
            this.deleteHelper = new ImageCleanDeleteHelper((BaseActivity) this.context, new ImageCleanDeleteBridge(this));
        } else {
            this.deleteHelper = null;
        }
    }

    /**
     * Called with the deleted file paths: records the freed size unless cleanType is 1, collects
     * selected media whose path is a suffix of some entry, and broadcasts them as a
     * DeletedListCommand so onRemoveCommand prunes them. It then clears the selection and posts
     * the -2 SelectionChangedEvent.
     */
    static void deleteSelected(SpecialCleanPresenter k, ArrayList list) {
        k.recordSelectedSize(k.cleanType == 1);
        ArrayList<Media> items = new ArrayList<>();
        for (Media selectedMedia : k.selectHelper.getSelectedItems()) {
            Iterator it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    // Suffix match: an entry "/mnt/x/a.jpg" matches a media path "x/a.jpg" as well
                    // as the exact path, and a media matched by two entries is added twice.
                    if (((String) it.next()).endsWith(selectedMedia.path)) {
                        items.add(selectedMedia);
                    }
                } else {
                    break;
                }
            }
        }
        EventBus.getDefault().post(new DeletedListCommand(items, k.cleanType, true));
        k.clearSelection2();
        EventBus.getDefault().post(new SelectionChangedEvent(k.pageType, -2, false, null));
    }

    /**
     * Returns the selected paths in the selection set's iteration order; the raw list holds
     * Strings.
     */
    static ArrayList collectSelectedPaths(SpecialCleanPresenter k) {
        ArrayList paths = new ArrayList();
        for (Media media : k.selectHelper.getSelectedItems()) {
            paths.add(media.path);
        }
        return paths;
    }

    /**
     * Starts the progress dialog for deletion; its completion flags adPending and shows an
     * interstitial. The size is recorded before binding, and the -2 event is posted even when a
     * finishing activity keeps the dialog from showing.
     */
    static void showDeleteProgress(SpecialCleanPresenter k, boolean fromApp) {
        k.calculateDialog = new AppSpecialFileCalculateProgressDialog();
        k.calculateDialog.setCompleteListener(() -> {
            k.adPending = true;
            InnovaAdUtilKt.showInterstitialAdSimple(k.viewRef.get().getBaseActivity(), "AppClean_Clean_Insert");
        });
        k.recordSelectedSize(fromApp);
        k.calculateDialog.bindData(k.selectHelper, k.entryType, k.showSize, fromApp);
        if (!k.viewRef.get().getBaseActivity().isFinishing()) {
            k.calculateDialog.show(k.viewRef.get().getBaseActivity().getSupportFragmentManager());
        }
        EventBus.getDefault().post(new SelectionChangedEvent(k.pageType, -2, false, null));
    }

    /**
     * Resolves a group's list: -1 looks up the package map, 1 to 3 return the matching age bucket,
     * and every other value, e.g. 4, 0 or -2, falls back to the half-year bucket. Results are null
     * until getMediaItems has built the structure for the current mode.
     */
    private List<Media> getMediaListByType(int timeType, String pkgName) {
        if (timeType == -1) {
            return (List) this.mediaByPackage.get(pkgName);
        }
        if (timeType == 1) {
            return this.recentMedias;
        }
        if (timeType == 2) {
            return this.weekOldMedias;
        }
        if (timeType == 3) {
            return this.threeMonthOldMedias;
        }
        return this.halfYearOldMedias;
    }

    /**
     * Flags are cleared before clearAll, because after it the set no longer lists the items whose
     * isSelect must be reset.
     */
    private void clearSelection2() {
        Iterator<Media> it = this.selectHelper.getSelectedItems().iterator();
        while (it.hasNext()) {
            it.next().isSelect = false;
        }
        this.viewRef.get().notifyAdapterData(-1);
        this.selectHelper.clearAll();
    }

    /**
     * Totals media.size over a non-empty list, since element 0 supplies the package name and, for
     * timeType -1, the title. Titles for types 1 to 4 come from string resources; any other type,
     * or a resource failure, gives an empty title.
     */
    private AppMediaGroup buildSection(List<Media> mediaList2, int timeType) {
        String title;
        AppMediaGroup section = new AppMediaGroup();
        long totalSize = 0;
        for (Media media : mediaList2) {
            totalSize += media.size;
        }
        section.setSizeText(FileSizeFormatter.formatFileSize(totalSize).toString());
        section.setTotalSize(totalSize);
        section.setMedias(mediaList2);
        if (timeType == -1) {
            title = mediaList2.get(0).appName;
        } else {
            try {
                if (timeType == 1) {
                    title = HandlerHelper.getInstance().getContext().getString(R.string.WhatsAppCleaning_Time_Recent);
                } else {
                    if (timeType == 2) {
                        title = HandlerHelper.getInstance().getContext().getString(R.string.WhatsAppCleaning_Time_Aweekago);
                    } else {
                        if (timeType == 3) {
                            title = HandlerHelper.getInstance().getContext().getString(R.string.WhatsAppCleaning_Time_ThreeMonthsago);
                        } else {
                            if (timeType == 4) {
                                title = HandlerHelper.getInstance().getContext().getString(R.string.WhatsAppCleaning_Time_Halfayearago);
                            } else {
                                title = "";
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                title = "";
            }
        }
        section.setTitle(title);
        if (timeType == -1) {
            section.setPkgName(mediaList2.get(0).pkgName);
        }
        // Keep the expanded state of the matching section from the previous build
        boolean expand = false;
        String pkgName = mediaList2.get(0).pkgName;
        List<AppMediaGroup> list = this.previousSections;
        if (list != null && !list.isEmpty()) {
            Iterator it = this.previousSections.iterator();
            while (true) {
                if (it.hasNext()) {
                    Object baseSection = it.next();
                    if (baseSection instanceof AppMediaGroup) {
                        AppMediaGroup group = (AppMediaGroup) baseSection;
                        int pageType = this.pageType;
                        // In age mode a previous group with the same timeType wins; otherwise a
                        // group whose package name equals this list's first media's supplies the
                        // flag, and no match leaves the section collapsed.
                        if (pageType == 0 && group.getType() == timeType) {
                            expand = group.isExpanded();
                            break;
                        }
                        if (!TextUtils.isEmpty(group.getPkgName()) && group.getPkgName().equals(pkgName)) {
                            expand = group.isExpanded();
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        section.setExpanded(expand);
        section.setType(timeType);
        return section;
    }

    /**
     * Shares a copy of the current selection through the activity.
     */
    private void shareSelected() {
        com.draverex.phonebooster.pro.util.CommonHelper.shareMedia(this.viewRef.get().getBaseActivity(), new ArrayList(this.selectHelper.getSelectedItems()));
    }

    /**
     * Drops the media from the list and the selection, then posts its group's recomputed selected
     * size, keyed by timeType and package name.
     */
    private void removeMedia(Media media) {
        this.mediaList.remove(media);
        this.selectHelper.removeItem(media);
        EventBus.getDefault().post(new SelectionChangedEvent(this.pageType, media.timeType, false, this.selectHelper.getSelectedSizeOf(media.timeType, media.pkgName), media.pkgName));
    }

    /**
     * Skipped when fromApp is true; otherwise sums File.length of every selected file, which
     * counts a missing file as 0, and saves the total through CacheWhiteListHelper.
     */
    private void recordSelectedSize(boolean fromApp) {
        if (!fromApp) {
            LinkedHashSet<Media> selectedMedia = this.selectHelper.getSelectedItems();
            long total = 0;
            for (Media image : selectedMedia) {
                total += new File(image.path).length();
            }
            CacheWhiteListHelper.saveSize(total);
        }
    }

    @Override
    public void showLoading() {
        shareSelected();
    }

    /**
     * A single media is removed only when removeSingle is set, then each listed media, and the
     * adapter is refreshed once afterwards.
     */
    public void onRemoveCommand(DeletedListCommand command) {
        List<Media> list1 = command.list;
        Media singleImage = command.media;
        if (singleImage != null && command.removeSingle) {
            removeMedia(singleImage);
        }
        if (!CommonUtils.isEmptyCollection(list1)) {
            for (Media image : list1) {
                removeMedia(image);
            }
        }
        this.viewRef.get().notifyAdapterDataSet();
    }

    @Override
    public boolean isEmpty() {
        return this.adPending;
    }

    @Override
    public void refresh() {
        BaseDialog baseDialog = this.calculateDialog;
        if (baseDialog != null) {
            baseDialog.dismissAllowingStateLoss();
            this.adPending = false;
        }
    }

    @Override
    public void onItemClick(View view, Object o, int position) {
        List<Media> pkgImages;
        if ("TAG_VIEW".equals(view.getTag()) && (o instanceof Media)) {
            Media image = (Media) o;
            if (FileTypeUtil.isImage(image.path) || FileTypeUtil.isVideo(image.path)) {
                ActivityNavigator.startMediaView(this.viewRef.get().getBaseActivity(), this.cleanType, image, this.showSize, this.fromClear, this.pageType, this.sourceType);
                InnovaAdUtilKt.showInterstitialAdSimple(this.viewRef.get().getBaseActivity(), "Pic_Detail_Insert");
            } else if (FileTypeUtil.isAudio(image.path)) {
                // audioPlayState: 0 stopped, 1 paused, 2 playing
                int playState = image.audioPlayState;
                // A stopped item starts fresh: the shared player is stopped if needed and reset,
                // every item in every section is marked stopped so only this one shows as playing,
                // and the file is then prepared synchronously and started.
                if (playState == 0) {
                    if (this.mediaPlayer == null) {
                        this.mediaPlayer = new MediaPlayer();
                    }
                    if (this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.stop();
                    }
                    this.mediaPlayer.reset();
                    try {
                        for (int i2 = 0; i2 < this.sections.size(); i2++) {
                            if (this.sections.get(i2) instanceof AppMediaGroup) {
                                Iterator it = this.sections.get(i2).getMediaList().iterator();
                                while (it.hasNext()) {
                                    ((Media) it.next()).audioPlayState = 0;
                                }
                            }
                        }
                        image.audioPlayState = 2;
                        this.mediaPlayer.setDataSource(image.path);
                        this.mediaPlayer.prepare();
                        this.mediaPlayer.start();
                        // When playback ends on its own, the item returns to stopped and the list
                        // redraws.
                        this.mediaPlayer.setOnCompletionListener(mp -> {
                            image.audioPlayState = 0;
                            this.viewRef.get().notifyAdapterData(-1);
                        });
                    } catch (Exception e) {
                        // Any failure in setDataSource, prepare or start leaves this item stopped;
                        // the other items were already reset.
                        e.printStackTrace();
                        image.audioPlayState = 0;
                    }
                } else if (playState == 2) {
                    // Playing pauses to state 1 and paused resumes to state 2; the null check
                    // covers a player that was never created.
                    MediaPlayer player = this.mediaPlayer;
                    if (player != null) {
                        player.pause();
                    }
                    image.audioPlayState = 1;
                } else if (playState == 1) {
                    MediaPlayer player = this.mediaPlayer;
                    if (player != null) {
                        player.start();
                    }
                    image.audioPlayState = 2;
                }
                // Redraws after every audio state change, including a failed start.
                this.viewRef.get().notifyAdapterData(-1);
            } else {
                FileTypeUtil.openFile(this.viewRef.get().getBaseActivity(), image.path);
            }
            return;
        } else if (o instanceof Media) {
            // Toggles selection; the group's item count is passed along, e.g. weekOldMedias.size()
            // for timeType 2, and addItem's result becomes the event's third argument.
            Media image2 = (Media) o;
            int timeType = image2.timeType;
            if (this.selectHelper.containsItem(image2)) {
                this.selectHelper.removeItemAndReport(image2, getMediaListByType(timeType, image2.pkgName).size());
                image2.isSelect = false;
                EventBus.getDefault().post(new SelectionChangedEvent(this.pageType, timeType, false, this.selectHelper.getSelectedSizeOf(timeType, image2.pkgName), image2.pkgName));
            } else {
                boolean isSameType = this.selectHelper.addItem(image2, getMediaListByType(timeType, image2.pkgName).size());
                image2.isSelect = true;
                EventBus.getDefault().post(new SelectionChangedEvent(this.pageType, timeType, isSameType, this.selectHelper.getSelectedSizeOf(timeType, image2.pkgName), image2.pkgName));
            }
            this.viewRef.get().notifyAdapterData(position);
        } else if (o instanceof Boolean) {
            // Group checkbox: in age mode position is the group's timeType; in package mode
            // position becomes -1 and the view tag names the package. A null tag leaves pkgImages
            // null, the loop below throws, and the catch only logs it, so nothing changes.
            try {
                boolean selected = ((Boolean) o).booleanValue();
                String pkgName;
                if (this.pageType == 0) {
                    pkgImages = getMediaListByType(position, null);
                    pkgName = null;
                } else {
                    position = -1;
                    pkgName = (String) view.getTag();
                    if (pkgName != null) {
                        pkgImages = (List) this.mediaByPackage.get(pkgName);
                    } else {
                        pkgImages = null;
                    }
                }
                // Selecting reports the group's summed size; clearing reports 0.
                long total = 0;
                for (Media image3 : pkgImages) {
                    total += image3.size;
                }
                if (selected) {
                    this.selectHelper.addItems(pkgImages, position);
                    EventBus.getDefault().post(new SelectionChangedEvent(this.pageType, position, true, total, pkgName));
                } else {
                    this.selectHelper.clearType(position, pkgName);
                    EventBus.getDefault().post(new SelectionChangedEvent(this.pageType, position, false, 0L, pkgName));
                }
                this.selectHelper.getSelectedItems().size();
                this.viewRef.get().notifyAdapterData(-1);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Bottom button state: 0 with nothing selected, 1 when something is selected and the
        // collected set is non-empty, 2 when something is selected and nothing is collected; e.g.
        // 3 selected and 0 collected gives 2.
        long selectIndex = this.selectHelper.getSelectedSize();
        int collectSize = this.selectHelper.getCollected().size();
        this.viewRef.get().notifyBottomBtnStatus(selectIndex > 0 ? collectSize > 0 ? 1 : 2 : 0);
    }

    @Override
    public boolean isAllSelected() {
        // Returns hasItems from the last EmptyStateEvent, not a selection check.
        return this.hasItems;
    }

    @Override
    public void clearSelection() {
        // Does nothing with an empty selection. entryType 1 hands off to the delete helper built
        // in the constructor; other types ask for confirmation, and confirming opens the progress
        // dialog with fromApp true only for cleanType 1.
        if (this.selectHelper.getSelectedItems().size() > 0) {
            if (this.entryType == 1) {
                this.deleteHelper.show();
                return;
            }
            DeleteFileConfirmDialog messageDialog = new DeleteFileConfirmDialog();
            messageDialog.setOnConfirmDelListener(new DeleteFileConfirmDialog.ConfirmDelListener() {

                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    int cleanType = SpecialCleanPresenter.this.cleanType;
                    boolean fromApp = true;
                    if (cleanType != 1) {
                        fromApp = false;
                    }
                    SpecialCleanPresenter.showDeleteProgress(SpecialCleanPresenter.this, fromApp);
                }
            });
            // The dialog is skipped when the activity is finishing, so no confirmation and no
            // deletion happen then.
            if (!this.viewRef.get().getBaseActivity().isFinishing()) {
                messageDialog.show(this.viewRef.get().getBaseActivity().getSupportFragmentManager(), DeleteFileConfirmDialog.class.getCanonicalName());
            }
        }
    }

    @Override
    public void setMediaList(List<Media> medias) {
        // Keeps the caller's list reference and starts a fresh SelectionManager, discarding any
        // previous selection; it must run before getMediaItems, clicks and the event handlers use
        // these fields.
        this.mediaList = medias;
        this.selectHelper = new SelectionManager(HandlerHelper.getInstance().getContext(), this.pageType);
    }

    @Override
    public void hideLoading() {
        // Acts only with a non-empty selection: cleanType 1 shares it, cleanType 0 opens the
        // progress dialog with fromClear in its arguments, and any other cleanType does nothing.
        // The dialog's completion shows an interstitial, sets adPending and clears the selection.
        SelectionManager selection = this.selectHelper;
        if (selection != null && selection.getSelectedSize() > 0) {
            if (this.cleanType == 1) {
                shareSelected();
            } else if (this.cleanType == 0) {
                this.calculateDialog = new AppSpecialFileCalculateProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("extra_from_clear", this.fromClear);
                this.calculateDialog.setArguments(bundle);
                this.calculateDialog.setCompleteListener(() -> {
                    InnovaAdUtilKt.showInterstitialAdSimple(viewRef.get().getBaseActivity(), "Trash_Restore_Delete_Click");
                    this.adPending = true;
                    this.clearSelection2();
                });
                this.calculateDialog.bindData(this.selectHelper, this.entryType, 2, this.showSize);
                if (!this.viewRef.get().getBaseActivity().isFinishing()) {
                    this.calculateDialog.show(this.viewRef.get().getBaseActivity().getSupportFragmentManager());
                }
                // Posted whether or not the dialog could be shown.
                EventBus.getDefault().post(new SelectionChangedEvent(this.pageType, -2, false, null));
            }
        }
    }

    @Override
    public List<AppMediaGroup> getMediaItems() {
        // The old sections are saved first so buildSection can keep each group's expansion state.
        List<AppMediaGroup> list = this.sections;
        this.previousSections = list;
        if (this.pageType == 0) {
            this.sections = new ArrayList();
            // Age mode sorts a copy and then adopts it as mediaList, so later removals act on the
            // sorted copy rather than the list given to setMediaList.
            ArrayList mediaImages = new ArrayList(this.mediaList);
            Collections.sort(mediaImages, new MediaSizeComparator());
            this.mediaList = mediaImages;
            // An empty list returns no sections and leaves the buckets from any earlier build
            // untouched.
            if (CommonUtils.isEmptyCollection(mediaImages)) {
                return this.sections;
            }
            this.recentMedias = new ArrayList<>();
            this.weekOldMedias = new ArrayList<>();
            this.threeMonthOldMedias = new ArrayList<>();
            this.halfYearOldMedias = new ArrayList<>();
            // Age in seconds: under 7 days, under 90 days, under 180 days, older
            for (Media image : this.mediaList) {
                // Age in seconds from the millisecond timestamp; e.g. a file from 10 days ago
                // gives 864000, which is at least 604800 but under 7776000, so it lands in bucket
                // 2.
                long l = (System.currentTimeMillis() - image.time) / 1000;
                if (l < 604800) {
                    image.timeType = 1;
                    this.recentMedias.add(image);
                } else if (l < 7776000) {
                    image.timeType = 2;
                    this.weekOldMedias.add(image);
                } else if (l < 15552000) {
                    image.timeType = 3;
                    this.threeMonthOldMedias.add(image);
                } else {
                    image.timeType = 4;
                    this.halfYearOldMedias.add(image);
                }
            }
            // Only non-empty buckets become sections, in order from recent to oldest, which also
            // meets buildSection's non-empty rule.
            if (!CommonUtils.isEmptyCollection(this.recentMedias)) {
                this.sections.add(buildSection(this.recentMedias, 1));
            }
            if (!CommonUtils.isEmptyCollection(this.weekOldMedias)) {
                this.sections.add(buildSection(this.weekOldMedias, 2));
            }
            if (!CommonUtils.isEmptyCollection(this.threeMonthOldMedias)) {
                this.sections.add(buildSection(this.threeMonthOldMedias, 3));
            }
            if (!CommonUtils.isEmptyCollection(this.halfYearOldMedias)) {
                this.sections.add(buildSection(this.halfYearOldMedias, 4));
            }
            // On the first build the last section, the oldest non-empty bucket, starts expanded.
            if (this.sections.size() > 0 && this.firstLoad) {
                this.firstLoad = false;
                this.sections.get(this.sections.size() - 1).setExpanded(true);
            }
        } else {
            this.sections = new ArrayList();
            if (this.mediaList == null || this.mediaList.isEmpty()) {
                return this.sections;
            }
            // Package mode tags every media with timeType -1 and groups by package name in
            // first-seen order; each group is size-sorted in place, while mediaList itself keeps
            // its order.
            this.mediaByPackage = new LinkedHashMap<>();
            for (Media image2 : this.mediaList) {
                image2.timeType = -1;
                List<Media> images = (List) this.mediaByPackage.get(image2.pkgName);
                if (images == null) {
                    images = new ArrayList<>();
                    this.mediaByPackage.put(image2.pkgName, images);
                }
                images.add(image2);
            }
            Iterator it2 = this.mediaByPackage.entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry<String, List<Media>> entry = (Map.Entry) it2.next();
                List<Media> value = entry.getValue();
                Collections.sort(value, new MediaSizeComparator());
                this.sections.add(buildSection(value, -1));
            }
        }
        return this.sections;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Three-column grid for entry types 1 and 2, a vertical list otherwise.
        int entryType = this.entryType;
        return (entryType == 1 || entryType == 2) ? new CommonGridLayoutManager(viewRef.get().getBaseActivity(), 3) : new LinearLayoutManager(viewRef.get().getBaseActivity());
    }

    @Override
    public void release() {
        // Stops and releases the player only if one was created.
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.stop();
            this.mediaPlayer.release();
        }
    }

    @Override
    public void onDestroy() {
        // With a non-empty selection, copies each selected file under its own name: mimeType 1 or
        // 2 goes to the camera folder, anything else to the backup folder. A failed copy is logged
        // and the loop continues; each success shows a toast naming the target folder.
        SelectionManager selection = this.selectHelper;
        if (selection != null && selection.getSelectedSize() > 0) {
            String absolutePath;
            ArrayList<String> paths = new ArrayList<>();
            // Copy each selected file to the camera folder (images, videos) or the backup folder
            for (Media image : this.selectHelper.getSelectedItems()) {
                int type = image.mimeType;
                if (type == 1 || type == 2) {
                    absolutePath = StoragePaths.INSTANCE.getCameraDir() + File.separator;
                    paths.add(absolutePath + image.name);
                } else {
                    absolutePath = StoragePaths.INSTANCE.getBackupDir();
                }
                // Adds a trailing separator when the backup path lacks one; the camera path
                // already ends with one.
                if (absolutePath.lastIndexOf(File.separator) != absolutePath.length() - 1) {
                    absolutePath = absolutePath + File.separator;
                }
                File file = new File(image.path);
                File newFile = new File(absolutePath + image.name);
                try {
                    CleanUtils.copyFile(file, newFile, null, null);
                    ToastUtils.showShortMessage(appContext.getResources().getString(R.string.Datacollation_Saveto, absolutePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only camera-folder paths are handed to the media scanner for indexing; backup copies
            // are not scanned.
            if (paths.size() > 0) {
                try {
                    String[] pathCollector = new String[paths.size()];
                    paths.toArray(pathCollector);
                    MediaScannerConnection.scanFile(appContext, pathCollector, null, null);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
