/*
 * Finds APK files off the main thread, splits them into installed and not-installed groups, and
 * tracks the files the user selects for deletion. startScan runs scanApks on an io scheduler and
 * hands the result to notifyScanCompleted on the main thread, which gives the groups and counts to
 * the view; loadFromCache and saveToCache move the same state to and from AppManageCache instead
 * of scanning. onChildSelected and onGroupSelected keep selectedSize, each group's chosen size and
 * status, and selectedPaths in step. showDeleteDialog passes selectedPaths to a delete dialog,
 * whose completion removes deleted children, drops emptied groups, posts a CleanResultEvent and
 * refreshes the view. Ad placeholder rows live in the children lists but are left out of counts
 * and status.
 */
package com.draverex.phonebooster.pro.ui.appmanage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.draverex.phonebooster.pro.command.CleanResultEvent;
import com.draverex.phonebooster.pro.data.CacheWhiteListHelper;
import com.draverex.phonebooster.pro.data.model.ApkInfo;
import com.draverex.phonebooster.pro.data.model.ApkTrash;
import com.draverex.phonebooster.pro.data.model.TrashChild;
import com.draverex.phonebooster.pro.data.model.TrashGroup;
import com.draverex.phonebooster.pro.ui.clean.CleanManager;
import com.draverex.phonebooster.pro.ui.largefile.LargeFileDeleteDialog;
import com.draverex.phonebooster.pro.util.PermissionHelper;
import com.draverex.phonebooster.pro.util.ToastUtils;
import com.draverex.phonebooster.pro.util.CleanUtils;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.BasePresenter;
import com.pelrivik.android.base.EventBus;
import com.yanzhenjie.permission.RationaleListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AppManagePresenter extends BasePresenter<ApkScanContract> {

    /**
     * Groups shown by the view, appended by scanApks with the installed group first, and pruned
     * after deletions.
     */
    private List<TrashGroup> trashGroups = new ArrayList<>();
    /**
     * Counts of real APKs per group, taken before the ad row is inserted.
     */
    private int installedCount;
    private int uninstalledCount;
    private ApkTrash apkTrash;
    /**
     * Running sum of selected child sizes across all groups, changed by increments instead of
     * being recomputed, so every selection path must add or subtract exactly once.
     */
    private long selectedSize;
    private Disposable scanDisposable = null;
    /**
     * Paths handed to the delete dialog; addSelectedPath keeps them free of duplicates.
     */
    private List<String> selectedPaths = new ArrayList<>();

    public AppManagePresenter(Context context, ApkScanContract view) {
        super(view);
    }

    /**
     * The emitted Boolean is ignored by notifyScanCompleted; errors go to
     * ApkErrorConsumer.INSTANCE instead of reaching the view.
     */
    public void startScan() {
        scanDisposable = new ObservableCreate<Boolean>(this::scanApks)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::notifyScanCompleted, ApkErrorConsumer.INSTANCE,
                        Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Disposing stops delivery to notifyScanCompleted, so a scan cancelled before it finishes
     * never reports to the view.
     */
    public void cancelScan() {
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
    }

    /**
     * Runs on the io thread and emits true whenever the scan returned at least one APK, then
     * completes.
     */
    public void scanApks(ObservableEmitter<Boolean> emitter) {
        boolean hasApks = false;
        apkTrash = CleanUtils.getInstance().scanApkTrash(false);
        if (apkTrash.getFileList() != null && !apkTrash.getFileList().isEmpty()) {
            boolean isEmpty = true;
            TrashGroup installedGroup = new TrashGroup();
            List<TrashChild> installedChildren = new ArrayList<>();
            TrashGroup uninstalledGroup = new TrashGroup();
            List<TrashChild> uninstalledChildren = new ArrayList<>();
            boolean isInstalled;

            for (ApkInfo info : apkTrash.getFileList()) {
                TrashChild child = new TrashChild();
                child.setApkInfo(info);
                child.setPath(info.getPath());
                child.setSize(info.getSize());
                // Children start unselected, which matches the zero chosen size and status 0 that
                // initGroup sets.
                child.setSelect(false);
                isInstalled = info.isInstalled();
                if (isInstalled) {
                    installedChildren.add(child);
                } else {
                    uninstalledChildren.add(child);
                }
            }

            if (!installedChildren.isEmpty()) {
                initGroup(installedGroup, R.string.Softwaremanagement_installed, installedChildren);
                // The count is read before the ad row is added, so it equals the number of real
                // APKs.
                installedCount = installedChildren.size();
                // placeholder row for an ad
                TrashChild adChild = new TrashChild();
                adChild.setAd(true);
                // The ad row goes at index 1, after the first real entry; the list is non-empty
                // here, so index 1 is valid, e.g. one APK gives [apk, ad].
                installedChildren.add(1, adChild);
                trashGroups.add(installedGroup);
                isEmpty = false;
            }

            if (!uninstalledChildren.isEmpty()) {
                initGroup(uninstalledGroup, R.string.Softwaremanagement_uninstall1, uninstalledChildren);
                uninstalledCount = uninstalledChildren.size();
                // only one group carries the ad row
                if (isEmpty) {
                    TrashChild adUninstallChild = new TrashChild();
                    adUninstallChild.setAd(true);
                    uninstalledChildren.add(1, adUninstallChild);
                }
                trashGroups.add(uninstalledGroup);
            }
            hasApks = true;
        }
        emitter.onNext(hasApks);
        emitter.onComplete();
    }

    /**
     * Fills a group from its children: the name embeds the non-ad count, totalSize sums the child
     * sizes, and status 0 with chosen size 0 means nothing is selected.
     */
    private void initGroup(TrashGroup g, int nameRes, List<TrashChild> list) {
        g.setName(formatGroupName(nameRes, list));
        g.setNameResId(nameRes);
        g.setChecked(false);
        long totalSize = 0L;
        for (TrashChild child : list) {
            totalSize += child.getSize();
        }
        g.setTotalSize(totalSize);
        g.setChooseSize(0L);
        g.setStatus(0);
        g.setChildList(list);
    }

    /**
     * Reports trashGroups and the counts whatever the emitted value is, and does nothing if the
     * view has gone.
     */
    private void notifyScanCompleted(Boolean result) throws Exception {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onScanCompleted(trashGroups, installedCount, uninstalledCount);
        }
    }

    /**
     * Replaces the scan state with the cached copy; selectedSize and selectedPaths are left as
     * they are.
     */
    public void loadFromCache() {
        trashGroups = AppManageCache.getCachedTrashGroups();
        apkTrash = AppManageCache.getCachedApkTrash();
        installedCount = AppManageCache.getCachedApkCount();
        uninstalledCount = AppManageCache.getCachedTrashCount();

        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onScanCompleted(trashGroups, installedCount, uninstalledCount);
        }
    }

    /**
     * The child's select flag must already be updated, since computeGroupStatus reads it; e.g.
     * selecting one 10-byte child of three adds 10 to both totals and sets status 1.
     */
    public void onChildSelected(boolean selected, TrashGroup parentGroup, TrashChild child) {
        if (selected) {
            selectedSize += child.getSize();
            parentGroup.addChooseSize(child.getSize());
            addSelectedPath(child.getPath());
        } else {
            selectedSize -= child.getSize();
            parentGroup.remChooseSize(child.getSize());
            removeSelectPath(child.getPath());
        }
        parentGroup.setStatus(computeGroupStatus(parentGroup.getChildList()));
        viewRef.get().updateChooseSize(selectedSize);
    }

    /**
     * The action depends on the group's current status, not on the selected argument, which is
     * only used for a status other than 0, 1 or 2. With status 1, a total of 100, a chosen size of
     * 30 and selectedSize 50, the result is 50 + 100 - 30 = 120, adding the 70 not yet chosen.
     */
    public void onGroupSelected(boolean selected, TrashGroup parentGroup) {
        boolean checked;
        switch (parentGroup.getStatus()) {
            case 0:
                selectedSize += parentGroup.getTotalSize();
                parentGroup.setChooseSize(parentGroup.getTotalSize());
                parentGroup.setStatus(2);
                checked = true;
                break;
            case 1:
                selectedSize = (selectedSize + parentGroup.getTotalSize()) - parentGroup.getChooseSize();
                parentGroup.setChooseSize(parentGroup.getTotalSize());
                parentGroup.setStatus(2);
                checked = true;
                break;
            case 2:
                selectedSize -= parentGroup.getTotalSize();
                parentGroup.setChooseSize(0L);
                parentGroup.setStatus(0);
                checked = false;
                break;
            default:
                checked = selected;
                break;
        }

        // Ad rows are walked too; addSelectedPath ignores null or empty paths.
        for (TrashChild child : parentGroup.getChildList()) {
            if (checked) {
                addSelectedPath(child.getPath());
            } else {
                removeSelectPath(child.getPath());
            }
        }
        // Ad rows get the flag as well, but computeGroupStatus skips them.
        for (TrashChild child : parentGroup.getChildList()) {
            child.setSelect(checked);
        }

        viewRef.get().updateChooseSize(selectedSize);
    }

    /**
     * Stores exactly the four values loadFromCache reads back.
     */
    public void saveToCache() {
        AppManageCache.setCachedTrashGroups(trashGroups);
        AppManageCache.setCachedApkTrash(apkTrash);
        AppManageCache.setCachedApkCount(installedCount);
        AppManageCache.setCachedTrashCount(uninstalledCount);
    }

    public void requestPermission(RationaleListener callback) {
        PermissionHelper.requestStoragePermissionCompat(viewRef.get().getBaseActivity(),
                viewRef.get().getBaseActivity(), callback);
    }

    /**
     * Wires the completion listener, binds selectedPaths, stores their on-disk total via
     * CacheWhiteListHelper, then shows the dialog only if the activity is still alive.
     */
    public void showDeleteDialog() {
        LargeFileDeleteDialog dialog = new LargeFileDeleteDialog();
        dialog.setCompleteListener(new LargeFileDeleteDialog.OnCompleteListener() {
            @Override
            public void onCancel() {
                viewRef.get().showInterstitialAd();
            }

            @Override
            public void onComplete(boolean finished, List<String> removedPaths) {
                Activity activity = viewRef.get().getBaseActivity();
                if (activity != null && !activity.isFinishing()) {
                    if (finished) {
                        ToastUtils.showShortMessage(getContext().getString(R.string.WhatsAppCleaning_DeleteSuccess));
                    }
                    if (removedPaths != null && !removedPaths.isEmpty()) {
                        for (String path : removedPaths) {
                            // Each path is removed from the first group that holds it; removeChild
                            // also adjusts the sizes, the selected paths and the group status.
                            for (TrashGroup group : trashGroups) {
                                if (removeChild(AppManagePresenter.this, path, group)) {
                                    break;
                                }
                            }
                            for (String selected : selectedPaths) {
                                if (selected.equals(path)) {
                                    selectedPaths.remove(selected);
                                    // Breaking right after the remove avoids a
                                    // ConcurrentModificationException from the for-each iterator.
                                    break;
                                }
                            }
                            CleanManager.getInstance().cleanUselessApk(path);
                        }

                        // drop groups left empty or holding only the ad row
                        Iterator<TrashGroup> it = trashGroups.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            TrashGroup next = it.next();
                            if (next.getChildList() == null || next.getChildList().isEmpty()
                                    || isOnlyAdGroup(AppManagePresenter.this, next.getChildList())) {
                                // Iterator.remove is used so groups can be dropped during
                                // iteration.
                                it.remove();
                            } else {
                                // The name is rebuilt so its count matches the children that
                                // remain.
                                next.setName(formatGroupName(next.getNameResId(), next.getChildList()));
                            }
                        }

                        // apkTrash's size has already had each deleted child's size subtracted;
                        // the count covers only non-ad children in the remaining groups.
                        long fileSize = apkTrash.getSize();
                        int wxFileNum = countAllChildren(AppManagePresenter.this);
                        CleanResultEvent event = new CleanResultEvent(2, fileSize, wxFileNum, true);
                        event.setPaths(removedPaths);
                        EventBus.getInstance().post(event);
                        viewRef.get().update(trashGroups);
                        viewRef.get().updateChooseSize(selectedSize);
                        viewRef.get().showInterstitialAd();
                    }
                }
            }
        });
        dialog.bindData(selectedPaths);
        long totalSize = 0;
        // File.length gives 0 for missing files; on OutOfMemoryError the total keeps whatever was
        // summed so far.
        try {
            for (String path : selectedPaths) {
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    totalSize += file.length();
                }
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        CacheWhiteListHelper.setTotalSize(totalSize);
        if (viewRef != null && viewRef.get() != null && viewRef.get().getBaseActivity() != null &&
                !viewRef.get().getBaseActivity().isFinishing()) {
            dialog.show(viewRef.get().getBaseActivity().getSupportFragmentManager());
        }
    }

    /**
     * Null or empty paths are skipped and duplicates are not added, so one remove clears a path.
     */
    private void addSelectedPath(String path) {
        if (TextUtils.isEmpty(path)) return;
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
    }

    /**
     * Removes the first matching entry and does nothing if the path is absent.
     */
    private void removeSelectPath(String path) {
        selectedPaths.remove(path);
    }

    private int countNonAdChildren(List<TrashChild> children) {
        int count = 0;
        for (TrashChild child : children) {
            if (!child.isAd()) {
                count++;
            }
        }
        return count;
    }

    // 0 = none selected, 1 = partly selected, 2 = all selected
    private int computeGroupStatus(List<TrashChild> children) {
        // Ad rows count neither as selected nor toward the total; e.g. three real children with
        // one selected gives 1, and all three gives 2.
        List<TrashChild> selected = new ArrayList<>();
        for (TrashChild child : children) {
            if (child.isSelect() && !child.isAd()) {
                selected.add(child);
            }
        }
        if (selected.size() == 0) {
            return 0;
        }
        if (selected.size() == countNonAdChildren(children)) {
            return 2;
        }
        return 1;
    }

    /**
     * Fills the string resource's format argument with the non-ad child count.
     */
    @NotNull
    private String formatGroupName(int nameRes, List<TrashChild> children) {
        int count = countNonAdChildren(children);
        return getContext().getString(nameRes, String.valueOf(count));
    }

    /**
     * True when the list holds only one row and that row is an ad, as when every real APK in the
     * group has been deleted.
     */
    private static boolean isOnlyAdGroup(AppManagePresenter presenter, List<TrashChild> children) {
        return children != null && children.size() == 1 && children.get(0).isAd();
    }

    /**
     * On the first child whose path matches, its size is subtracted from the presenter's selected
     * total, from apkTrash and from the group's chosen and total sizes; the child is then removed
     * and the group status recomputed. Returns false when no child matches or the list is null or
     * empty.
     */
    static boolean removeChild(AppManagePresenter presenter, String path, TrashGroup group) {
        List<TrashChild> children = group.getChildList();
        if (children == null || children.isEmpty()) {
            return false;
        }
        Iterator<TrashChild> it = children.iterator();
        while (it.hasNext()) {
            TrashChild child = it.next();
            if (path.equals(child.getPath())) {
                presenter.selectedSize -= child.getSize();
                presenter.apkTrash.setSize(presenter.apkTrash.getSize() - child.getSize());
                group.remChooseSize(child.getSize());
                group.remTotalSize(child.getSize());
                presenter.removeSelectPath(path);
                it.remove();
                group.setStatus(presenter.computeGroupStatus(group.getChildList()));
                return true;
            }
        }
        return false;
    }

    /**
     * Sums the non-ad children over all current groups, giving the remaining APK count sent in
     * CleanResultEvent.
     */
    static int countAllChildren(AppManagePresenter presenter) {
        int count = 0;
        for (TrashGroup group : presenter.trashGroups) {
            count += presenter.countNonAdChildren(group.getChildList());
        }
        return count;
    }
}
