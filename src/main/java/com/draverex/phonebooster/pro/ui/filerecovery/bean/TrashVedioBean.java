package com.draverex.phonebooster.pro.ui.filerecovery.bean;


/** A video file found in a recycle bin. */
public class TrashVedioBean extends TrashFileModel {
    public TrashVedioBean() {
        type = "VIDEO_TYPE";
    }

    @Override
    public int getItemType() {
        return 3; // ImageMultiItemAdapter.ITEM_VEDIO_TYPE
    }
}
