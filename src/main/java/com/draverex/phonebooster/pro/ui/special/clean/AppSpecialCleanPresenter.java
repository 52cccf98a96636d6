/*
 * Gathers per-app junk for a fixed list of apps into a trash list with a running byte total, feeds
 * each app's file paths to an ArrangeData grouper, and pushes sizes and lists to the view.
 * refreshData must run first: it subscribes to bus events, and a CleanScanRequestEvent starts the
 * one-shot background scan through ScanTrashFunction into collectTrash. setCleanDir sets the
 * package filter that decides which apps are scanned, counted and cleaned; with no filter, only
 * installed apps and selected trashes count. hideLoading hands the chosen media to ScanCache and
 * opens the result screen, and showLoading drops included trashes from the list.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.command.CleanResultEvent;
import com.draverex.phonebooster.pro.command.CleanScanRequestEvent;
import com.draverex.phonebooster.pro.command.DeletedListCommand;
import com.draverex.phonebooster.pro.command.MediaAddEvent;
import com.draverex.phonebooster.pro.constants.AppSpecialClean;
import com.draverex.phonebooster.pro.data.CacheWhiteListHelper;
import com.draverex.phonebooster.pro.data.gallery.ScanCache;
import com.draverex.phonebooster.pro.data.model.AppSpecialTrash;
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver;
import com.draverex.phonebooster.pro.ui.collection.MediaLoader;
import com.draverex.phonebooster.pro.ui.special.arrange.ArrangeData;
import com.draverex.phonebooster.pro.util.ActivityNavigator;
import com.draverex.phonebooster.pro.util.AppTrashManager;
import com.pelrivik.android.base.BasePresenter;
import com.pelrivik.android.base.EventBus;
import com.pelrivik.android.base.RxBaseActivity;
import com.pelrivik.android.base.utils.FileSizeFormatter;

import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import rx.android.schedulers.AndroidSchedulers;

public class AppSpecialCleanPresenter extends BasePresenter<AppSpecialCleanView> implements SpecialCleanContract {
    /**
     * Groups collected paths by media type; its sizes and lists feed notifyDataChanged, and
     * collectTrash refills it for each app.
     */
    private ArrangeData arranger;
    /**
     * Every trash the scan found, selected or not; showLoading removes entries and setItemChecked
     * flips their selection.
     */
    private ArrayList<AppSpecialTrash> trashes;
    /**
     * Package name to focus on; null or empty means every installed app in the fixed list, with
     * selection deciding what is cleaned.
     */
    private String packageFilter;
    /**
     * Set on the first scan request and reset only when the scan fails, so a successful scan
     * pipeline runs at most once per presenter.
     */
    private boolean scanStarted;
    /**
     * Sum of individual media sizes counted during the scan, limited to the filtered package when
     * one is set; showLoading subtracts from it and the failure path resets it to zero.
     */
    private long totalTrashSize;

    public AppSpecialCleanPresenter(Context context, AppSpecialCleanView view) {
        super(view);
        scanStarted = false;
        trashes = new ArrayList<>();
        arranger = new ArrangeData();
    }

    /**
     * Sums getSize over the whole list regardless of selection or filter, so it can differ from
     * totalTrashSize, which counts only filter-matching media.
     */
    private long computeTotalSize() {
        long total = 0;
        if (trashes != null) {
            for (AppSpecialTrash t : trashes) {
                total += t.getSize();
            }
        }
        return total;
    }

    /**
     * With no filter, a trash is included when selected; with a filter, only when its package
     * equals the filter, and selection is ignored. E.g. with the filter set to package P, an
     * unselected trash of P is included and a selected trash of Q is not.
     */
    private boolean isTrashIncluded(AppSpecialTrash summary, String pkg) {
        if ((TextUtils.isEmpty(packageFilter) && summary.isSelected())
                || (!TextUtils.isEmpty(packageFilter) && packageFilter.equals(pkg))) {
            return true;
        }
        return false;
    }

    @Override
    public String getTitle() {
        FileSizeFormatter formatter = FileSizeFormatter.getInstance();
        return FileSizeFormatter.format(formatter.size).toString();
    }

    /**
     * Later scan events are ignored unless the scan failed. The view is updated only while it still exists and its
     * activity is not finishing.
     */
    public void onScanRequested(CleanScanRequestEvent event) {
        if (!scanStarted) {
            scanStarted = true;

            // collectTrash runs on an io thread through ScanTrashFunction; the value 1 only drives
            // the map, and results are read back from fields on the main thread.
            rx.Observable.just(1).map(new ScanTrashFunction(this)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        if (viewRef.get() != null && !viewRef.get().getActivity().isFinishing()) {
                            viewRef.get().setTrashSize(totalTrashSize);
                            viewRef.get().setUselessFile(computeTotalSize(), trashes);
                            viewRef.get().refreshChooseTrash();
                            notifyDataChanged();
                            viewRef.get().onScanComplete();
                        }
                    }, throwable -> {
                        // Resetting the flag and clearing partial results lets a later
                        // CleanScanRequestEvent start a fresh scan.
                        scanStarted = false;
                        trashes.clear();
                        totalTrashSize = 0;
                        if (viewRef.get() != null && !viewRef.get().getActivity().isFinishing()) {
                            viewRef.get().onScanComplete();
                        }
                    });
        }
    }

    /**
     * Runs on a background thread. For each of the first 13 AppSpecialClean constants it fetches
     * the app's trash from AppTrashManager, keeps it if it has media, and lets the arranger group
     * its paths; the argument is returned unchanged for the Rx chain.
     */
    public Integer collectTrash(Integer integer) {
        AppSpecialClean[] values = AppSpecialClean.values();
        for (int i = 0; i < 13; i++) {
            AppSpecialClean app = values[i];
            // Without a filter, apps that are not installed are skipped; with a filter, every app
            // in the list is fetched.
            if (TextUtils.isEmpty(packageFilter) && !AppInstallReceiver.isInstalled(app.getPkgName())) {
                continue;
            }
            String packageName = app.getPkgName();

            AppSpecialTrash trash = AppTrashManager.getInstance().getAppTrash(packageName);
            List<Media> trashMedias = trash.getTrashList();
            if (trashMedias != null && !trashMedias.isEmpty()) {
                for (int index = 0; index < trashMedias.size(); ++index) {
                    // Only media of the filtered package, or of any app when unfiltered, add to
                    // the byte total, although non-matching trashes are still added to the list
                    // below.
                    if (TextUtils.isEmpty(packageFilter) || packageFilter.equals(packageName)) {
                        totalTrashSize += trashMedias.get(index).size;
                    }
                }
                // New trashes start selected, so by default everything found is cleaned.
                trash.setSelected(true);
                trash.getSize();
                trashes.add(trash);
            }

            if (TextUtils.isEmpty(packageFilter)) {
                if (trashes != null) {
                    // The path set is cleared before each app so arrange sees only this app's
                    // lower-cased paths; the first trash with the same package supplies them.
                    arranger.getPaths().clear();
                    for (AppSpecialTrash trash2 : trashes) {
                        if (trash2.getPkgName().equals(app.getPkgName())) {
                            if (trash2.getTrashList() != null) {
                                for (Media media : trash2.getTrashList()) {
                                    arranger.getPaths().add(media.path.toLowerCase());
                                }
                            }
                            break;
                        }
                    }
                }
                arranger.arrange(app);
            } else if (packageFilter.equals(app.getPkgName())) {
                if (trashes != null) {
                    arranger.getPaths().clear();
                    for (AppSpecialTrash trash2 : trashes) {
                        if (trash2.getPkgName().equals(app.getPkgName())) {
                            if (trash2.getTrashList() != null) {
                                for (Media media : trash2.getTrashList()) {
                                    arranger.getPaths().add(media.path.toLowerCase());
                                }
                            }
                            break;
                        }
                    }
                }
                arranger.arrange(app);
            }

        }
        return integer;
    }

    /**
     * Starts the clean: sums the included trashes (selected ones, or the filter's package), posts
     * a CleanResultEvent, records the size, and opens the result screen with it.
     */
    @Override
    public void hideLoading() {
        long totalSize = 0L;
        List<Media> allSelectMedias = new ArrayList<>();
        // The shared list is emptied first; with a filter, other apps' non-empty trashes go into
        // it instead of being cleaned.
        List<AppSpecialTrash> deletedTrashes = SpecialCleanCache.pendingTrash;
        deletedTrashes.clear();
        for (AppSpecialTrash trash : trashes) {
            if (TextUtils.isEmpty(packageFilter)) {
                if (!trash.isSelected()) {
                    continue;
                }
            } else if (!packageFilter.equals(trash.getPkgName())) {
                if (trash.getSize() > 0) {
                    deletedTrashes.add(trash);
                }
                continue;
            }
            totalSize += trash.getSize();
            allSelectMedias.addAll(trash.getTrashList());
        }

        // When nothing is included or everything is empty, there is no event, no cache write and
        // no navigation.
        if (totalSize <= 0L) {
            return;
        }
        EventBus.getInstance().post(new CleanResultEvent(0, totalSize, allSelectMedias.size()));
        CacheWhiteListHelper.addCleanedSize(totalSize);
        // CleanAnimationPresenter.loadIntent later takes this list from ScanCache and deletes its
        // files.
        ScanCache.setMediaItems(allSelectMedias);

        RxBaseActivity activity = viewRef.get().getActivity();
        Long deletedFileSize = totalSize;
        Number requestCode = 100;
        String packageFilter = this.packageFilter;
        Intent intent = new Intent(activity, AppSpecialCleanResultActivity.class);
        // Key read by CleanAnimationPresenter.loadIntent, which falls back to 0 when it is absent.
        intent.putExtra("intent_app_special_delete_file_size", deletedFileSize);
        intent.putExtra("intent_app_special_pkg_name", packageFilter);

        if (requestCode != null) {
            int requestCodeValue = requestCode.intValue();
            if (activity != null) {
                // Request code is 100, so the result comes back to the hosting activity.
                activity.startActivityForResult(intent, requestCodeValue);
            }
        }
    }

    @Override
    public ArrangeData getArrangeAdapter() {
        return arranger;
    }

    /**
     * The index passed to getMediaList picks the group: 1 images, 2 videos, 4 voice, 3 documents.
     * The total shown adds the scan's byte total to the arranger's own total, e.g. 300 + 200 gives
     * 500.
     */
    @Override
    public void notifyDataChanged() {
        viewRef.get().setImageSize(arranger.getImageSize(), arranger.getMediaList(1));
        viewRef.get().setVideoSize(arranger.getVideoSize(), arranger.getMediaList(2));
        viewRef.get().setVoiceSize(arranger.getVoiceSize(), arranger.getMediaList(4));
        viewRef.get().setDocSize(arranger.getDocSize(), arranger.getMediaList(3));
        viewRef.get().setTotalSize(totalTrashSize + arranger.getTotalSize());
    }

    /**
     * Stores the group's list in ScanCache first, then opens the media chooser for the same group
     * index and filter.
     */
    @Override
    public void selectGroup(int index) {
        ScanCache.setMediaList(arranger.getMediaList(index));
        ActivityNavigator.startMediaChoose(viewRef.get().getActivity(), index, Boolean.TRUE, 1, packageFilter);
    }

    /**
     * Must run before the scan reaches collectTrash for the filter to take effect; it also starts
     * MediaLoader's scan.
     */
    @Override
    public void setCleanDir(String cleanDir) {
        packageFilter = cleanDir;
        MediaLoader.getInstance().startScan();
    }

    /**
     * Uses the same inclusion rule as showLoading and sums getSize for each included trash.
     */
    @Override
    public long getSelectedSize() {
        long total = 0;
        for (AppSpecialTrash trash : trashes) {
            if (isTrashIncluded(trash, trash.getPkgName())) {
                total += trash.getSize();
            }
        }
        return total;
    }

    /**
     * Returns the live list of all collected trashes, not only the selected ones and not a copy.
     */
    @Override
    public List<AppSpecialTrash> getSelectedTrash() {
        return trashes;
    }

    /**
     * Removes the included trashes and subtracts their sizes, e.g. a total of 500 with an included
     * trash of 200 leaves 300. Removing through the iterator avoids a
     * ConcurrentModificationException.
     */
    @Override
    public void showLoading() {
        Iterator<AppSpecialTrash> it = trashes.iterator();
        while (it.hasNext()) {
            AppSpecialTrash trash = it.next();
            if (isTrashIncluded(trash, trash.getPkgName())) {
                totalTrashSize -= trash.getSize();
                it.remove();
            }
        }
        viewRef.get().setTrashSize(totalTrashSize);
        viewRef.get().setUselessFile(computeTotalSize(), trashes);
        viewRef.get().refreshChooseTrash();
    }

    /**
     * Subscribes three bus streams tied to the view's lifecycle and delivered on the main thread;
     * errors are dropped and demand is unbounded. Calling it twice handles each event twice,
     * though the scan itself still runs only once.
     */
    @Override
    public void refreshData() {
        EventBus.getInstance().toFlowable(DeletedListCommand.class).compose(viewRef.get().bindToLifecycle()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(deletedListCommand -> {
                    arranger.removeDeleted(deletedListCommand);
                    notifyDataChanged();
                }, ThrowableIgnoringConsumer.INSTANCE, io.reactivex.internal.functions.Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        EventBus.getInstance().toFlowable(MediaAddEvent.class).compose(viewRef.get().bindToLifecycle()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mediaAddEvent -> {
                    arranger.addMedia(mediaAddEvent);
                    notifyDataChanged();
                }, ThrowableIgnoringConsumer.INSTANCE, io.reactivex.internal.functions.Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        EventBus.getInstance().toFlowable(CleanScanRequestEvent.class).compose(viewRef.get().bindToLifecycle()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onScanRequested, ThrowableIgnoringConsumer.INSTANCE, io.reactivex.internal.functions.Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }

    /**
     * Only index 0 toggles every trash; any other index just refreshes the view.
     */
    @Override
    public void setItemChecked(int index, boolean isChecked) {
        if (index == 0) {
            for (AppSpecialTrash trash : trashes) {
                trash.setSelected(isChecked);
            }
        }
        viewRef.get().refreshChooseTrash();
    }

}
