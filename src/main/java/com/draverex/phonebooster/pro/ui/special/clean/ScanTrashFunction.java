/*
 * Wraps AppSpecialCleanPresenter.collectTrash as an Rx map function, so the scan runs on the
 * scheduler of the surrounding chain and passes its input value through.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

public final class ScanTrashFunction implements rx.functions.Func1 {
    public final AppSpecialCleanPresenter presenter;

    public ScanTrashFunction(AppSpecialCleanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object call(Object o) {
        AppSpecialCleanPresenter presenter = this.presenter;
        Integer integer = (Integer)o;
        presenter.collectTrash(integer);
        return integer;
    }
}
