/*
 * Adapts ImageCleanDeleteHelper's callback onto a SpecialCleanPresenter: the path list comes from,
 * and deletions go to, that presenter's static helpers, with the presenter passed in explicitly.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

class ImageCleanDeleteBridge implements ImageCleanDeleteHelper.DeleteCallback {
    final SpecialCleanPresenter owner;

    ImageCleanDeleteBridge(SpecialCleanPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onDeleted(@NotNull ArrayList<String> list) {
        SpecialCleanPresenter.deleteSelected(owner, list);
    }

    @Override
    @NotNull
    public ArrayList<String> getPathList() {
        return SpecialCleanPresenter.collectSelectedPaths(owner);
    }
}
