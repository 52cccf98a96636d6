/*
 * Measures cache files left by a fixed set of special-clean apps and keeps their total size and
 * the number of apps that have any. The constructor subscribes to CleanScanRequestEvent on the
 * RxBus. On each event, onEvent runs scanCaches on an io thread through CacheScanFunction and runs
 * the callback on the main thread after success or error. Bus errors are ignored, and the owner
 * must call unsubscribe to stop listening.
 */
package com.draverex.phonebooster.pro.ui.depthclean.apkcache;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.command.CleanScanRequestEvent;
import com.draverex.phonebooster.pro.constants.AppSpecialClean;
import com.draverex.phonebooster.pro.data.local.helper.TrashWhiteListInfoDaoHelper;
import com.draverex.phonebooster.pro.data.model.AggregationGarbageModel;
import com.draverex.phonebooster.pro.data.model.TrashWhiteListInfo;
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver;
import com.draverex.phonebooster.pro.ui.special.arrange.ArrangeHelper;
import com.draverex.phonebooster.pro.util.AggregationGarbageManager;
import com.draverex.phonebooster.pro.util.CleanUtils;
import com.pelrivik.android.base.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


public abstract class CacheScanTask {
    /**
     * Set when the first request starts a scan and not cleared in this class, so later requests
     * are ignored.
     */
    private boolean scanning = false;
    private Disposable subscription;
    private Runnable callback;
    private Long totalSize = 0L;
    private int appCount = 0;

    public CacheScanTask(Runnable runnable) {
        callback = runnable;
        subscription = RxBus.getInstance().toFlowable(CleanScanRequestEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::onEvent, IgnoreErrorConsumer.INSTANCE, Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE);
    }

    public int getAppCount() {
        return appCount;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public void onEvent(CleanScanRequestEvent event) {
        if (scanning) {
            return;
        }
        scanning = true;
        // just(1) only gives map a value to run on; scanCaches returns it unchanged, and the
        // callback never reads it.
        rx.Observable.just(1).map(new CacheScanFunction(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    if (callback != null) {
                        callback.run();
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.run();
                    }
                });
    }

    public Integer scanCaches(Integer integer) {
        for (AppSpecialClean specialGarbars : AppSpecialClean.values()) {
            // Apps that are not installed are skipped and add nothing to either total.
            if (AppInstallReceiver.isInstalled(specialGarbars.getPkgName())) {
                String path = specialGarbars.getPkgName();
                Map<String, TrashWhiteListInfo> map = TrashWhiteListInfoDaoHelper.getInstance().getCacheInfoMap(path);
                List<AggregationGarbageModel> list = AggregationGarbageManager.getInstance().getGarbageModels(path);
                // Gathers every path that the app's garbage models expand to; a model with no
                // expansion adds nothing.
                List<String> paths = new ArrayList<>();
                if (list != null) {
                    for (AggregationGarbageModel aggregationGarbageModel : list) {
                        List<String> appPaths = ArrangeHelper.getPaths(aggregationGarbageModel.getPath());
                        if (appPaths != null) {
                            paths.addAll(appPaths);
                        }
                    }
                }
                if (!paths.isEmpty()) {
                    List<Media> caches = new ArrayList<>();
                    for (String child : paths) {
                        File file = new File(child);
                        // The measured size is scaled by 1.2 and truncated, so 1000 counts as
                        // 1200. Missing or empty files give zero and are skipped before the white
                        // list is checked.
                        long size = (long)(CleanUtils.getInstance().getFileSize(file) * 1.2F);
                        if (size <= 0) {
                            continue;
                        }
                        // Skip paths that are on the white list
                        if (map.size() > 0) {
                            boolean isWhite = false;
                            for (String key : map.keySet()) {
                                // A white-list key counts when it equals the path exactly or, read
                                // as a regular expression, matches the whole path.
                                if (key.equals(child) || child.matches(key)) {
                                    isWhite = true;
                                    break;
                                }
                            }
                            if (isWhite) {
                                map.remove(child);
                                continue;
                            }
                        }
                        Media c = new Media();
                        c.path = child;
                        c.size = size;
                        // totalSize adds up across all apps and is not reset here, so each call
                        // adds to it.
                        totalSize += size;
                        caches.add(c);
                    }
                    // An app counts once, however many of its paths are kept.
                    if (!caches.isEmpty()) {
                        appCount++;
                    }
                }
            }
        }
        return integer;
    }

    /**
     * Stops listening for scan requests; because the field is set to null, a second call does
     * nothing.
     */
    public void unsubscribe() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }
}
