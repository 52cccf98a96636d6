/*
 * For every AppSpecialClean entry whose package is installed, calls arrange on the presenter's
 * model, then returns its input unchanged. ArrangePresenterImpl.startScan runs it on an io thread
 * before reporting completion.
 */
package com.draverex.phonebooster.pro.ui.special.arrange;

import com.draverex.phonebooster.pro.constants.AppSpecialClean;
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver;

import rx.functions.Func1;

public final class InstalledCleanMapper implements Func1<Integer, Integer> {
    public final ArrangePresenterImpl presenter;

    @Override
    public final Integer call(Integer it) {
        ArrangePresenterImpl presenter = this.presenter;
        for (AppSpecialClean keyword : AppSpecialClean.values()) {
            if (AppInstallReceiver.isInstalled(keyword.getPkgName())) {
                presenter.model.arrange(keyword);
            }
        }

        return it;
    }
    public InstalledCleanMapper(ArrangePresenterImpl presenter) {
        this.presenter = presenter;
    }
}
