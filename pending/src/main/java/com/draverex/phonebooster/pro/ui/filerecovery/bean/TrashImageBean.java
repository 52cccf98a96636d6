package com.draverex.phonebooster.pro.ui.filerecovery.bean;

import com.draverex.phonebooster.pro.ui.filerecovery.adapter.ImageMultiItemAdapter;

/** An image file found in a recycle bin. */
public class TrashImageBean extends TrashFileModel {
    public TrashImageBean() {
        type = "IMAGE_TYPE";
    }

    @Override
    public int getItemType() {
        return ImageMultiItemAdapter.ITEM_IMAGE_TYPE;
    }
}
