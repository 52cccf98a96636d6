/*
 * Contract a media list screen implements so its owner can load, select, refresh and release
 * grouped media; getMediaItems returns the grouped data behind the list and getLayoutManager its
 * recycler layout.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.bean.AppMediaGroup;

import java.util.List;

public interface MediaCleanListView {
    void showLoading();

    boolean isEmpty();

    void refresh();

    void onItemClick(View view, Object entry, int position);

    boolean isAllSelected();

    void clearSelection();

    void setMediaList(List<Media> medias);

    void hideLoading();

    List<AppMediaGroup> getMediaItems();

    RecyclerView.LayoutManager getLayoutManager();

    void release();

    void onDestroy();
}
