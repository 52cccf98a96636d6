package com.draverex.phonebooster.pro.ui.filerecovery.bean;

import com.draverex.phonebooster.pro.ui.filerecovery.adapter.ImageMultiItemAdapter;

/** A video file found in a recycle bin. */
public class TrashVedioBean extends TrashFileModel {
    public TrashVedioBean() {
        type = "VIDEO_TYPE";
    }

    @Override
    public int getItemType() {
        return ImageMultiItemAdapter.ITEM_VEDIO_TYPE;
    }
}
