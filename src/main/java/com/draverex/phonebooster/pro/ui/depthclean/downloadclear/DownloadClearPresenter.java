/*
 * Contract for a presenter covering selection (select all, clear, all-selected check), deleting
 * Media, refreshing data, AppMediaGroup grouping, supplying a RecyclerView layout manager, empty
 * state and release.
 */
package com.draverex.phonebooster.pro.ui.depthclean.downloadclear;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draverex.phonebooster.pro.bean.AppMediaGroup;
import com.draverex.phonebooster.pro.bean.Media;

import java.util.List;

public interface DownloadClearPresenter{
    boolean isAllSelected();
    void initView();
    void onItemClick(View view, Object obj, int i);
    boolean hasItems();
    void refreshData();
    void deleteItems(List<Media> list);
    void selectAll();
    List<AppMediaGroup> getGroups();
    RecyclerView.LayoutManager getLayoutManager();
    void release();
    void showEmptyState();
    void clearSelection();
}
