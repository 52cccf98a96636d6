/*
 * Click handler for rows of the ImageListActivity gallery. It toggles the selection of a whole
 * time group or of a single image. The type code picks the branch and decides which classes the
 * Object fields are cast to. Each branch flips the model's flag and lets the activity apply it by
 * adapter position. It then refreshes the chosen-size display and redraws the affected rows.
 */
package com.draverex.phonebooster.pro.ui.imageclean;

import android.view.View;

import com.pelrivik.android.base.utils.ClickGuard;

import com.chad.library.adapter.base.BaseViewHolder;

public final class ImageClickListener implements View.OnClickListener {
    /** 0 handles a click on a time group, 1 a click on a single image. */
    public final int type;
    public final Object adapter;
    public final Object holder;
    /**
     * Must be a GalleryTime for type 0 or a GalleryImage for type 1. The adapter must be a
     * GalleryAdapter and the holder a BaseViewHolder, or onClick fails with ClassCastException.
     */
    public final Object item;

    public ImageClickListener(int type, Object adapter, Object item, Object holder) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (this.type) {
            case 0:
                // Clicks that ClickGuard reports as too fast are dropped, so a double tap cannot
                // toggle twice and undo itself.
                if (!ClickGuard.isFastClick()) {
                    ImageListActivity.GalleryTime galleryTime = (ImageListActivity.GalleryTime) this.item;
                    // XOR with true inverts the flag before the activity is called, so
                    // resetChooseTime gets the new state. The entire list is then redrawn.
                    galleryTime.setSelected(true ^ galleryTime.getSelected());
                    ((ImageListActivity.GalleryAdapter) this.adapter).activity.resetChooseTime(((BaseViewHolder) this.holder).getAdapterPosition(), galleryTime.getSelected());
                    ((ImageListActivity.GalleryAdapter) this.adapter).notifyDataSetChanged();
                    ((ImageListActivity.GalleryAdapter) this.adapter).activity.notifyChooseSize();
                    return;
                }
                return;
            case 1:
                // Same fast-click guard as the group branch.
                if (!ClickGuard.isFastClick()) {
                    ImageListActivity.GalleryImage galleryImage = (ImageListActivity.GalleryImage) this.item;
                    galleryImage.setSelected(true ^ galleryImage.getSelected());
                    // resetChooseByImage returns another row position. That row and the clicked
                    // row each get notifyItemChanged instead of a full redraw.
                    int changePos = ((ImageListActivity.GalleryAdapter) this.adapter).activity.resetChooseByImage(((BaseViewHolder) this.holder).getAdapterPosition(), galleryImage.getSelected());
                    ((ImageListActivity.GalleryAdapter) this.adapter).activity.notifyChooseSize();
                    ((ImageListActivity.GalleryAdapter) this.adapter).notifyItemChanged(changePos);
                    ((ImageListActivity.GalleryAdapter) this.adapter).notifyItemChanged(((BaseViewHolder) this.holder).getAdapterPosition());
                    return;
                }
                return;
            default:
                // Any other type code throws NullPointerException, because throw null throws that
                // exception.
                throw null;
        }
    }
}
