/*
 * Presents the arrange screen. It keeps an ArrangeData model, listens on the EventBus for media
 * additions, deletions and scan requests, and pushes the size and list of each category to the
 * ArrangeView. Each subscription is bound to the view's lifecycle and delivers events on the main
 * thread; the ignorer singletons discard stream errors. A scan request clears the four media
 * lists, runs InstalledCleanMapper on an io thread to add installed special-clean apps to the
 * model, then reports completion and refreshes the view on the main thread.
 */
package com.draverex.phonebooster.pro.ui.special.arrange;

import android.content.Context;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.command.CleanScanRequestEvent;
import com.draverex.phonebooster.pro.command.DeletedListCommand;
import com.draverex.phonebooster.pro.command.MediaAddEvent;
import com.draverex.phonebooster.pro.data.gallery.ScanCache;
import com.draverex.phonebooster.pro.ui.collection.MediaLoader;
import com.draverex.phonebooster.pro.util.ActivityNavigator;
import com.pelrivik.android.base.BasePresenter;
import com.pelrivik.android.base.EventBus;

import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.functions.Consumer;

import java.util.List;


public class ArrangePresenterImpl extends BasePresenter<ArrangeView>
        implements ArrangePresenter {

    /**
     * Shared with InstalledCleanMapper, which writes to it from a background thread during a scan.
     */
    public ArrangeData model;
    /**
     * Set by the first scan request and never cleared, so later requests are ignored for the life
     * of this presenter.
     */
    private boolean scanStarted = false;

    ArrangePresenterImpl(Context context, ArrangeView view) {
        super(view);
        this.model = new ArrangeData();
        subscribeEvents();
    }

    /**
     * Runs from the constructor and calls bindToLifecycle on the view held in viewRef, so that
     * reference must already be set.
     */
    private void subscribeEvents() {
        EventBus
                .getInstance().toFlowable(DeletedListCommand.class)
                .compose(viewRef.get().bindToLifecycle())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeletedListCommand>() {
                    public void accept(DeletedListCommand event) {
                        model.removeDeleted(event);
                        // The event's fromJunkFile flag is passed on to the empty-state call.
                        updateViews(event.fromJunkFile);
                    }
                }, ScanErrorIgnorer.INSTANCE, io.reactivex.internal.functions.Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);

        EventBus
                .getInstance().toFlowable(MediaAddEvent.class)
                .compose(viewRef.get().bindToLifecycle())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe( ArrangePresenterImpl.this::onMediaEvent,
                        ItemErrorIgnorer.INSTANCE, io.reactivex.internal.functions.Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);

        EventBus
                .getInstance().toFlowable(CleanScanRequestEvent.class)
                .compose(viewRef.get().bindToLifecycle())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ArrangePresenterImpl.this::startScan,
                        MediaErrorIgnorer.INSTANCE, io.reactivex.internal.functions.Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }

    /**
     * The emitted Integer is not used; it only signals that the background step has finished.
     */
    private void onScanFinished(Integer v) {
        if (viewRef.get() == null) {
            return;
        }
        viewRef.get().onScanComplete();
        updateViews(false);
    }

    private void updateViews(boolean isFromJunkFile) {

        // Updates are skipped once the view is gone or its activity is finishing.
        if (viewRef.get() == null || viewRef.get().getActivity().isFinishing()) {
            return;
        }

        // A total size of zero or less shows the empty state and leaves the category views
        // untouched.
        if (model.getTotalSize() <= 0) {
            viewRef.get().setEmptyViewState(true, isFromJunkFile);
        } else {
            viewRef.get().setEmptyViewState(false, isFromJunkFile);
            viewRef.get().setImageSize(model.getImageSize(), model.getImageList());
            viewRef.get().setVideoSize(model.getVideoSize(), model.getVideoList());
            viewRef.get().setVoiceSize(model.getVoiceSize(), model.getVoiceList());
            viewRef.get().setDocSize(model.getDocSize(), model.getDocList());
        }
    }

    @Override
    public void clearCache() {
        MediaLoader.getInstance().startScan();
    }

    public void onMediaEvent(MediaAddEvent event) {
        model.addMedia(event);
        updateViews(false);
    }

    public void startScan(CleanScanRequestEvent evt1) {
        if (!scanStarted) {
            scanStarted = true;
        } else {
            return;
        }

        // Clearing these lists drops entries left from earlier events before the installed apps
        // are added.
        model.getImageList().clear();
        model.getVideoList().clear();
        model.getVoiceList().clear();
        model.getDocList().clear();

        // collect installed special-clean apps in the background, then report on the main thread
        rx.Observable.just(1).map(new InstalledCleanMapper(this)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ArrangePresenterImpl.this::onScanFinished, IgnoreErrorAction.INSTANCE);
    }

    @Override
    public ArrangeData getModel() {
        return model;
    }

    @Override
    public void refreshView() {
        updateViews(false);
    }

    @Override
    public void deleteMedia(int key) {
        // ScanCache receives the list before the chooser activity opens, so the activity opens
        // after the list is stored.
        ScanCache.setMediaList(model.getMediaList(key));
        ActivityNavigator.startMediaChoose(viewRef.get().getActivity(), key, Boolean.FALSE, 0, null);
    }

    @Override
    public List<Media> getMediaList(int key) {
        return model.getMediaList(key);
    }
}
