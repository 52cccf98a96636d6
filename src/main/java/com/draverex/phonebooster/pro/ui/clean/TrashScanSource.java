/*
 * Builds one GlobalTrash on whichever thread subscribes: installed apps are classified first, app
 * cache and uninstall residue are scanned only when that classification is non-empty, then ad
 * trash, useless APKs, DCIM thumbnails and a RAM estimate are filled in, and the object is emitted
 * once before completion.
 */
package com.draverex.phonebooster.pro.ui.clean;

import androidx.collection.ArrayMap;

import com.draverex.phonebooster.pro.data.model.GlobalTrash;
import com.draverex.phonebooster.pro.util.CleanUtils;
import com.pelrivik.android.base.HandlerHelper;
import com.draverex.phonebooster.pro.constants.StoragePaths;
import com.pelrivik.android.base.model.AppInfo;
import com.pelrivik.android.base.utils.ImageLoader;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/** Collects every trash category in one pass and emits the result. */
public final class TrashScanSource implements ObservableOnSubscribe<GlobalTrash> {
    public final CleanManager cleanManager;

    public TrashScanSource(CleanManager manager) {
        this.cleanManager = manager;
    }

    @Override
    public final void subscribe(ObservableEmitter<GlobalTrash> emitter) {
        GlobalTrash trash = new GlobalTrash();
        ArrayMap<String, List<AppInfo>> userApps = ImageLoader.classifyInstalledApps(HandlerHelper.getInstance().getContext());
        if (!userApps.isEmpty()) {
            trash.appCache = CleanUtils.getInstance().scanAppCache(userApps, false);
            // The non-system app list under this key feeds the residual scan; if the key is
            // absent, get returns null and that null is passed on.
            List<AppInfo> packList = userApps.get("no_system_app_key");
            trash.uninstallResidual = CleanUtils.getInstance().scanUninstallResidual(StoragePaths.sdcardPath, packList, false);
        }
        trash.adTotalTrash = CleanUtils.getInstance().scanAdTrash(false);
        trash.uselessApk = CleanUtils.getInstance().scanUselessApk(false);
        trash.dcimThumbnails = CleanUtils.getInstance().scanDcimThumbnails();
        trash.ramSize = CleanManager.estimateRamToClean();
        emitter.onNext(trash);
        emitter.onComplete();
    }
}
