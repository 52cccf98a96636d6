/*
 * Receives scan results for a CleanManager: the subscription handle is stored on subscribe and
 * cleared on either terminal event, and completion or failure is then reported back to the
 * manager.
 */
package com.draverex.phonebooster.pro.ui.clean;

import com.draverex.phonebooster.pro.data.model.GlobalTrash;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CleanScanObserver implements Observer<GlobalTrash> {
    final CleanManager presenter;

    CleanScanObserver(CleanManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.presenter.scanDisposable = disposable;
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        presenter.scanDisposable = null;
        presenter.notifyResult(false, throwable);
    }

    @Override
    public void onComplete() {
        presenter.scanDisposable = null;
        presenter.onScanFinished();
    }

    @Override
    public void onNext(GlobalTrash trash) {
        // Each emission overwrites the stored trash, so the manager keeps only the latest one.
        presenter.globalTrash = trash;
    }
}
