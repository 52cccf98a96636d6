/*
 * Click handler for TrashActivity list items. It either toggles an item's selection or opens the
 * item in a viewer. Type 0 flips the selected flag, redraws the list and asks the activity to
 * refresh its UI. Type 1 compares the item's media type with the activity's image, video and voice
 * codes. It then starts a viewer for result and requests an interstitial ad.
 */
package com.draverex.phonebooster.pro.ui.imageclean;

import android.content.Intent;
import android.view.View;

import com.android.pelrivik.ad.InnovaAdUtilKt;
import com.draverex.phonebooster.pro.ui.largefile.LargeFileVideoViewActivity;
import com.pelrivik.android.base.utils.ClickGuard;

public final class TrashItemClickListener implements View.OnClickListener {
    /** 0 toggles the item's selection, 1 opens the item for viewing. */
    public final int type;
    public final Object adapter;
    /**
     * Expected to be a TrashActivity.TrashItem. Type 0 accepts null, while type 1 reads from it
     * directly.
     */
    public final Object item;

    public TrashItemClickListener(int type, Object adapter, Object item) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (this.type) {
            case 0:
                // Fast repeat clicks are ignored in both branches through ClickGuard.
                if (!ClickGuard.isFastClick()) {
                    TrashActivity.TrashItem trashItem = (TrashActivity.TrashItem) this.item;
                    // A null item skips the toggle, but the list redraw and the activity UI
                    // refresh still run.
                    if (trashItem != null) {
                        trashItem.setSelected(true ^ trashItem.getSelected());
                    }
                    ((TrashActivity.TrashAdapter) this.adapter).notifyDataSetChanged();
                    ((TrashActivity.TrashAdapter) this.adapter).activity.refreshUI();
                    return;
                }
                return;
            case 1:
                if (!ClickGuard.isFastClick()) {
                    // Image items open in ViewImageActivity with the image path and mode 1.
                    // Request code 12 is shared by every viewer started here.
                    if (((TrashActivity.TrashItem) this.item).getMediaType() == ((TrashActivity.TrashAdapter) this.adapter).activity.getTRASH_ITEM_TYPE_IMG()) {
                        ((TrashActivity.TrashAdapter) this.adapter).activity.startActivityForResult(new Intent(((TrashActivity.TrashAdapter) this.adapter).activity, ViewImageActivity.class).putExtra("intent_path_image_path", ((TrashActivity.TrashItem) this.item).getImagePath()).putExtra("intent_param_mode", 1), 12);
                        // The ad is requested after the viewer has started, with the same
                        // placement name for all three media types.
                        InnovaAdUtilKt.showInterstitialAdDefaults(((TrashActivity.TrashAdapter) this.adapter).activity, "Pic_Detail_Insert", false, 4);
                        return;
                    } else if (((TrashActivity.TrashItem) this.item).getMediaType() == ((TrashActivity.TrashAdapter) this.adapter).activity.getTRASH_ITEM_TYPE_VIDEO()) {
                        ((TrashActivity.TrashAdapter) this.adapter).activity.startActivityForResult(new Intent(((TrashActivity.TrashAdapter) this.adapter).activity, LargeFileVideoViewActivity.class).putExtra("path", ((TrashActivity.TrashItem) this.item).getImagePath()).putExtra("trashType", -1).putExtra("from", 1), 12);
                        // Video items open in LargeFileVideoViewActivity, passing the item's path,
                        // trashType -1 and from 1.
                        InnovaAdUtilKt.showInterstitialAdDefaults(((TrashActivity.TrashAdapter) this.adapter).activity, "Pic_Detail_Insert", false, 4);
                        return;
                    } else if (((TrashActivity.TrashItem) this.item).getMediaType() == ((TrashActivity.TrashAdapter) this.adapter).activity.getTRASH_ITEM_TYPE_VOICE()) {
                        ((TrashActivity.TrashAdapter) this.adapter).activity.startActivityForResult(new Intent(((TrashActivity.TrashAdapter) this.adapter).activity, LargeFileVideoViewActivity.class).putExtra("path", ((TrashActivity.TrashItem) this.item).getImagePath()).putExtra("trashType", -1).putExtra("from", 1), 12);
                        // Voice items launch the same video viewer with the same extras, request
                        // code and ad placement as video items.
                        InnovaAdUtilKt.showInterstitialAdDefaults(((TrashActivity.TrashAdapter) this.adapter).activity, "Pic_Detail_Insert", false, 4);
                        return;
                    } else {
                        // An item whose media type matches none of the three codes does nothing.
                        return;
                    }
                } else {
                    return;
                }
            default:
                // An unknown type code throws NullPointerException through throw null.
                throw null;
        }
    }
}
