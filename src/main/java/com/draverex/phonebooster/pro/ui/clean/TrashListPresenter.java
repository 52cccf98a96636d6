/*
 * Reads whitelisted trash records from the local store and turns them into groups for display.
 * loadTrashList drives the flow: it runs loadTrashGroups off the main thread, which queries each
 * trash type in turn, builds collapsed, checked groups of preselected children and emits the
 * finished list to the view. updateGroupStatus is separate and recomputes a group's selection
 * state from its children.
 */
package com.draverex.phonebooster.pro.ui.clean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.draverex.phonebooster.pro.data.local.helper.MulteLanguageDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.TrashWhiteListInfoDaoHelper;
import com.draverex.phonebooster.pro.data.model.ApkInfo;
import com.draverex.phonebooster.pro.data.model.MulteLanguageConfig;
import com.draverex.phonebooster.pro.data.model.TrashChild;
import com.draverex.phonebooster.pro.data.model.TrashGroup;
import com.draverex.phonebooster.pro.data.model.TrashWhiteListInfo;
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver;
import com.draverex.phonebooster.pro.util.CleanUtils;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.BasePresenter;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.language.LanguageHelper;
import com.pelrivik.android.base.utils.BitmapUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrashListPresenter extends BasePresenter<TrashListView> {
    public TrashListPresenter(Context context, TrashListView view) {
        super(view);
    }

    /** Adds the whitelisted entries of type 33, keeping one entry per cache type. */
    private void addCacheTypeGroup(List<TrashGroup> groups, String groupName) {
        TrashChild trashChild;
        // mMap works as a seen-set keyed by cache type; the first record of each type wins and
        // later ones are dropped, e.g. records typed A, B, A yield two children.
        HashMap<String, String> mMap = new HashMap<>();
        List<TrashWhiteListInfo> whiteListInfos = TrashWhiteListInfoDaoHelper.getInstance()
                .query(33);
        // A null or empty query adds no group, so the caller's list may lack this section.
        if (whiteListInfos != null && !whiteListInfos.isEmpty()) {
            List<TrashChild> trashChilds = new ArrayList<>();
            TrashGroup trashGroup = new TrashGroup();
            trashGroup.setName(groupName);
            trashGroup.setExpand(false);
            trashGroup.setChecked(true);
            for (TrashWhiteListInfo info : whiteListInfos) {
                String cacheType = info.getCacheType();
                if (!mMap.containsKey(cacheType)) {
                    mMap.put(cacheType, cacheType);
                    trashChild = new TrashChild();
                    trashChild.setSize(info.getId());
                    trashChild.setPath(info.getPath());
                    trashChild.setPackageName(info.getPackageName());
                    trashChild.setSelect(true);
                    trashChild.setCacheType(info.getCacheType());
                    trashChild.setTrashType(info.getTrashType());
                    trashChild.setName(info.getName());
                    trashChilds.add(trashChild);
                }
            }
            trashGroup.setChildList(trashChilds);
            trashGroup.setType(33);
            groups.add(trashGroup);
        }
    }

    /**
     * Unlike the cache-type grouping, every record becomes a child with no deduplication; nothing
     * is added when the query returns null or empty.
     */
    private void addWhiteListGroup(List<TrashGroup> groups, String groupName, int trashType) {
        List<TrashWhiteListInfo> whiteListInfos = TrashWhiteListInfoDaoHelper.getInstance()
                .query(trashType);
        if (whiteListInfos != null && !whiteListInfos.isEmpty()) {
            List<TrashChild> trashChilds = new ArrayList<>();
            TrashGroup trashGroup = new TrashGroup();
            trashGroup.setName(groupName);
            trashGroup.setExpand(false);
            trashGroup.setChecked(true);
            for (TrashWhiteListInfo info : whiteListInfos) {
                TrashChild trashChild = new TrashChild();
                trashChild.setSize(info.getId());
                trashChild.setPath(info.getPath());
                trashChild.setPackageName(info.getPackageName());
                trashChild.setSelect(true);
                trashChild.setTrashType(info.getTrashType());
                trashChild.setName(info.getName());
                trashChilds.add(trashChild);
            }
            trashGroup.setChildList(trashChilds);
            trashGroup.setType(trashType);
            groups.add(trashGroup);
        }
    }

    /**
     * Builds the groups in a fixed order, app cache (type 1), ad entries (33), APKs (4), then
     * types 6, 9, 10 and 8, each present only when its query returns rows, and emits the list once
     * before completing, all on the subscribing thread.
     */
    public void loadTrashGroups(ObservableEmitter e) {
        List<TrashGroup> gList = new ArrayList<>();
        LanguageHelper helper = LanguageHelper.getInstance();
        String lang = helper.getLanguage();
        MulteLanguageDaoHelper multeLanguageDaoHelper = new MulteLanguageDaoHelper();
        List<MulteLanguageConfig> configList = multeLanguageDaoHelper.queryByLanguage(lang);
        // Maps cache-type keys to display names for the current language; the Special_Format_Cache
        // default goes in first, so a config row with the same key replaces it.
        Map<String, String> ls = new HashMap<>();
        ls.put("Special_Format_Cache", HandlerHelper.getInstance().getContext().getString(R.string.JunkFiles_LogCache));
        for (MulteLanguageConfig c : configList) {
            ls.put(c.getKey(), c.getValue());
        }
        Context application = HandlerHelper.getInstance().getContext();
        // Locks on the presenter, so concurrent loads on one instance build their lists one at a
        // time.
        synchronized (this) {
            // If this lookup throws, manager stays null and is still handed to
            // CleanUtils.getApkInfo for APK entries.
            PackageManager manager = null;
            try {
                manager = application.getPackageManager();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            List<TrashWhiteListInfo> whiteListInfos = TrashWhiteListInfoDaoHelper.getInstance()
                    .query(1);
            TrashChild trashChild;
            if (whiteListInfos != null && !whiteListInfos.isEmpty()) {
                List<TrashChild> trashChilds = new ArrayList<>();
                TrashGroup trashGroup = new TrashGroup();
                trashGroup.setName(application.getString(R.string.whitelist_Cache));
                trashGroup.setExpand(false);
                trashGroup.setChecked(true);
                for (TrashWhiteListInfo info : whiteListInfos) {
                    trashChild = new TrashChild();
                    trashChild.setSize(info.getId());
                    // Every child here gets trash type 1, whatever the record holds.
                    trashChild.setTrashType(1);
                    trashChild.setPath(info.getPath());
                    trashChild.setPackageName(info.getPackageName());
                    trashChild.setSelect(true);
                    // An exception while loading the icon or resolving the name skips only this
                    // child; the loop carries on with the rest.
                    try {
                        trashChild.setIcon(BitmapUtils.compress(AppInstallReceiver.getAppIcon(info.getPackageName()), Bitmap.CompressFormat.PNG));
                        // The name falls back in three steps: the localized label for the cache
                        // type, then the raw cache type, then the generic cache string when still
                        // empty or equal to Unknown_Cache. E.g. an unmapped type Foo_Cache shows
                        // as Foo_Cache.
                        String name = ls.get(info.getCacheType());
                        if (TextUtils.isEmpty(name)) {
                            name = info.getCacheType();
                        }
                        if (TextUtils.isEmpty(name) || "Unknown_Cache".equals(name)) {
                            name = application.getString(R.string.whitelist_Cache);
                        }
                        trashChild.setName(name);
                        trashChilds.add(trashChild);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                trashGroup.setChildList(trashChilds);
                trashGroup.setType(1);
                gList.add(trashGroup);
            }
            String adTotalStr = application.getString(R.string.JunkFiles_ADJunk);
            addCacheTypeGroup(gList, adTotalStr);
            List<TrashWhiteListInfo> yList = TrashWhiteListInfoDaoHelper.getInstance()
                    .query(4);
            if (yList != null && !yList.isEmpty()) {
                List<TrashChild> xList = new ArrayList<>();
                TrashGroup y = new TrashGroup();
                y.setName(application.getString(R.string.Largefile_apk));
                y.setExpand(false);
                y.setChecked(true);
                for (TrashWhiteListInfo info : yList) {
                    TrashChild xItem = new TrashChild();
                    File file = new File(info.getPath());
                    xItem.setSize(info.getId());
                    xItem.setPath(info.getPath());
                    xItem.setPackageName(info.getPackageName());
                    xItem.setSelect(true);
                    xItem.setTrashType(info.getTrashType());
                    ApkInfo apkInfo = CleanUtils.getApkInfo(manager, file);
                    // Name preference: the app label parsed from the APK, then the stored name,
                    // then the bare file name, e.g. /sdcard/a/game.apk with neither label nor name
                    // shows as game.apk.
                    if (apkInfo != null && !TextUtils.isEmpty(apkInfo.getAppName())) {
                        xItem.setName(apkInfo.getAppName());
                    } else if (!TextUtils.isEmpty(info.getName())) {
                        xItem.setName(info.getName());
                    } else {
                        xItem.setName(file.getName());
                    }
                    xItem.setApkInfo(apkInfo);
                    xList.add(xItem);
                }
                y.setChildList(xList);
                y.setType(4);
                gList.add(y);
            }
            addWhiteListGroup(gList, application.getString(R.string.WhiteList_Largefile_others),
                    6);
            addWhiteListGroup(gList, application.getString(R.string.WhiteList_Largefile_video),
                    9);
            addWhiteListGroup(gList, application.getString(R.string.WhiteList_Largefile_vioce),
                    10);
            addWhiteListGroup(gList, application.getString(R.string.WhiteList_Largefile_Picture),
                    8);
        }
        // The list is emitted even when empty, so the view still receives a refresh with no
        // groups.
        e.onNext(gList);
        e.onComplete();
    }

    /**
     * Runs loadTrashGroups on the IO scheduler and hands the result to refreshTrashList on the
     * main thread, with the stream bound to the view's lifecycle. The error consumer only calls
     * getMessage, so a failure produces no visible result.
     */
    public void loadTrashList() {
        ObservableOnSubscribe<List<TrashGroup>> source = this::loadTrashGroups;
        new ObservableCreate<>(source).compose(viewRef.get().<List<TrashGroup>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        trashGroups -> viewRef.get().refreshTrashList(trashGroups),
                        Throwable::getMessage,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
    }

    /**
     * Derives a group's selection state from its children: 0 when none are selected, 2 when all
     * are, 1 otherwise. E.g. 2 of 5 selected gives 1; an empty child list gives 0 because the
     * none-selected check comes first.
     */
    public void updateGroupStatus(TrashGroup group) {
        List<TrashChild> trashChilds = group.getChildList();
        List<TrashChild> childs = new ArrayList<>();
        for (TrashChild child : trashChilds) {
            if (child.isSelect()) {
                childs.add(child);
            }
        }
        int status;
        if (childs.size() == 0) {
            status = 0;
        } else if (childs.size() == trashChilds.size()) {
            status = 2;
        } else {
            status = 1;
        }
        group.setStatus(status);
    }
}
