/*
 * Scans storage for leftover APK files off the main thread and keeps the file count and total byte
 * size for the screen to read. startScan wraps emitScanResult in an Observable that runs on the io
 * scheduler. emitScanResult checks storage access, asks CleanUtils for the APK trash, recomputes
 * the totals through updateTotals, emits one Boolean and completes. The callback runs on the main
 * thread after that value or after an error, so the getters are meant to be read from inside it.
 */
package com.draverex.phonebooster.pro.ui.depthclean.apkcache;

import com.draverex.phonebooster.pro.data.model.ApkInfo;
import com.draverex.phonebooster.pro.data.model.ApkTrash;
import com.draverex.phonebooster.pro.util.CleanUtils;
import com.draverex.phonebooster.pro.util.PermissionHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.functions.Functions;

import java.util.List;

public abstract class ApkTrashScanTask {
    private Runnable callback;
    private Long totalSize = 0L;
    private int fileCount = 0;
    private ApkTrash apkTrash;

    public ApkTrashScanTask(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Reads the list from the last scan that had storage access; before such a scan apkTrash is
     * still null.
     */
    public List<ApkInfo> getApkInfos() {
        return apkTrash.getFileList();
    }

    public int getFileCount() {
        return fileCount;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public void emitScanResult(ObservableEmitter<Boolean> emitter) {
        if (PermissionHelper.hasStorageAccess()) {
            apkTrash = CleanUtils.getInstance().scanApkTrash(true);
            emitter.onNext(updateTotals());
        } else {
            //here is onSubscribe, emitter is closed after
            emitter.onNext(false);
        }
        emitter.onComplete();
    }

    /**
     * Both totals are zeroed first so a rescan never adds to old values; with files of 100 and 250
     * bytes this sets a count of 2 and a size of 350 and returns true.
     */
    public boolean updateTotals() {
        boolean hasData = false;
        fileCount = 0;
        totalSize = 0L;
        if (apkTrash != null && apkTrash.getFileList() != null && !apkTrash.getFileList().isEmpty()) {
            fileCount = apkTrash.getFileList().size();
            for (ApkInfo child : apkTrash.getFileList()) {
                totalSize += child.getSize();
            }
            hasData = true;
        }
        return hasData;
    }

    public Disposable startScan() {
        // Each emission or error runs the callback once, and the completion and subscription
        // handlers do nothing.
        return new ObservableCreate<Boolean>(this::emitScanResult)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    if (callback != null) {
                        callback.run();
                    }

                }, t -> {
                    if (callback != null) {
                        callback.run();
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
