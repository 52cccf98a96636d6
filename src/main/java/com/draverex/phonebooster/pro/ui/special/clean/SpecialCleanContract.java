/*
 * Contract for a screen that lists app special-clean trash in groups: loading indicators, title,
 * group and item checking, a clean directory path, an adapter accessor, and queries for the
 * selected trash and its size.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

import com.draverex.phonebooster.pro.data.model.AppSpecialTrash;
import com.draverex.phonebooster.pro.ui.special.arrange.ArrangeData;

import java.util.List;

public interface SpecialCleanContract {
    String getTitle();

    void hideLoading();

    ArrangeData getArrangeAdapter();

    void notifyDataChanged();

    void selectGroup(int positon);

    void setCleanDir(String path);

    void setItemChecked(int position, boolean checked);

    void showLoading();
    void refreshData();

    long getSelectedSize();
    List<AppSpecialTrash> getSelectedTrash();
}
