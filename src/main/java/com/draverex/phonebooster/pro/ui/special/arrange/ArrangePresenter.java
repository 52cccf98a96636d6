/*
 * Operations the arrange screen calls on its presenter: rescan, model access, refresh, and media
 * access by type.
 */
package com.draverex.phonebooster.pro.ui.special.arrange;

import com.draverex.phonebooster.pro.bean.Media;

import java.util.List;

interface ArrangePresenter {
    void clearCache();

    ArrangeData getModel();

    void refreshView();

    void deleteMedia(int type);

    List<Media> getMediaList(int type);
}
