/*
 * Deletes the media handed over through ScanCache while a two-second animation counts the
 * displayed size down to zero, then reports the cleaned size. loadIntent must run before
 * startAnimation because it supplies the media list and byte count. startAnimation starts the
 * animator and, in parallel, deletes files on an io thread; when deletion finishes it sets
 * scanDone and calls finishClean only if pendingCleanup is already set. The flags coordinate the
 * end of deletion with the end of the animation.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.data.gallery.ScanCache;
import com.draverex.phonebooster.pro.util.CleanUtils;
import com.pelrivik.android.base.BasePresenter;
import com.pelrivik.android.base.utils.FileUtils;
import ad.util.CommonUtils;

import java.io.File;
import java.util.List;


import rx.functions.Action1;

public class CleanAnimationPresenter extends BasePresenter<CleanResultView> implements CleanAnimationContract {
    private List<Media> cleanList;
    private ValueAnimator animator;
    private long originalSize;
    private long totalSize;
    /**
     * Set on the main thread once deletion has finished.
     */
    boolean scanDone;
    /**
     * When false, the animator keeps running but the displayed size stops changing.
     */
    volatile boolean updatesEnabled;
    volatile boolean pendingCleanup;

    public CleanAnimationPresenter(Context context, CleanResultView view) {
        super(view);
        updatesEnabled = true;
        pendingCleanup = false;
    }

    /**
     * Shows zero, reports originalSize as the cleaned amount and records it; does nothing once the
     * view is gone.
     */
    final void finishClean() {
        if (viewRef.get() == null) {
            return;
        }
        viewRef.get().setTrashSize(0L);
        viewRef.get().notifyCleanEnd(originalSize);
        CleanUtils.getInstance().recordCleanedSize(originalSize);
    }

    /**
     * ValueAnimator.end jumps to the final value and fires end listeners; exceptions are printed,
     * not rethrown.
     */
    @Override
    public void endAnimation() {
        if (animator != null) {
            try {
                animator.end();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void resumeAnimation() {
        if (animator == null || !animator.isPaused()) {
            return;
        }
        animator.resume();
    }

    @Override
    public void pauseAnimation() {
        // Pausing applies only to a started or running animator.
        if (animator == null || (!animator.isRunning() && !animator.isStarted())) {
            return;
        }
        animator.pause();
    }

    /**
     * Runs on an io thread. A missing path is skipped, and a plain file is deleted with the result
     * ignored. A directory is kept but loses its contents, and an empty or unreadable directory is
     * skipped.
     */
    public void deleteMediaFiles(Integer integer) {

        if (!CommonUtils.isEmptyCollection(cleanList)) {
            for (Media path : cleanList) {
                File file = new File(path.path);
                if (!file.exists()) {
                    continue;
                }
                if (file.isDirectory()) {
                    int deleteDirs = FileUtils.bufferSize;
                    if (file.exists() && file.isDirectory()) {
                        File[] files = file.listFiles();
                        if (files == null || files.length == 0) {
                            continue;
                        }
                        int length = files.length;
                        int i = 0;

                        // Only the directory's contents are removed; stops at the first failure.
                        while (true) {
                            if (i >= length) {
                                break;
                            }
                            File childFile = files[i];
                            if (childFile.isFile()) {
                                if (!childFile.delete()) {
                                    break;
                                }
                            } else if (childFile.isDirectory()) {
                                if (!FileUtils.deleteDirectory(childFile)) {
                                    break;
                                }
                            }
                            ++i;
                        }
                    }
                } else {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void startAnimation() {
        ValueAnimator anim = new ValueAnimator();
        // Runs from 1 to 0, but the listener uses the fraction instead: with originalSize 1000 and
        // fraction 0.25 it shows 750.
        anim.setFloatValues(1.0F, 0.0F);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(2000L);
        animator = anim;
        anim.addUpdateListener(valueAnimator -> {
            Long longValue = (long) ((1.0F - valueAnimator.getAnimatedFraction()) * originalSize);
            CleanResultView view = viewRef.get();
            if (!updatesEnabled || view == null) {
                return;
            }
            view.setTrashSize(longValue);
        });
        animator.addListener(new CleanAnimatorListener(this));
        animator.start();

        // Deletion runs alongside the animation, not after it.
        rx.Observable<Integer> observable = rx.Observable.just(1);
        Action1<Integer> deleteAction = this::deleteMediaFiles;
        // Errors from deletion are dropped, so scanDone stays unset and finishClean is not called
        // from here.
        observable.doOnNext(deleteAction).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(callback -> {
            scanDone = true;
            if (pendingCleanup) {
                finishClean();
            }
        }, ThrowableIgnoringAction.INSTANCE);
    }

    @Override
    public void loadIntent(Intent data) {
        // Takes the list and clears the cache, so the same list is handed out only once.
        cleanList = ScanCache.getMediaItems();
        ScanCache.setMediaItems(null);
        // Falls back to 0 when the extra is missing, and the countdown then starts from 0.
        Long fileSize = data.getLongExtra("intent_app_special_delete_file_size", 0L);
        totalSize = fileSize;
        originalSize = totalSize;

        viewRef.get().setTrashSize(totalSize);
    }

    @Override
    public void setUpdatesEnabled(boolean enable) {
        updatesEnabled = enable;
    }

    /**
     * Only a running animator is cancelled; cancel fires cancel and then end callbacks.
     */
    @Override
    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            try {
                animator.cancel();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
