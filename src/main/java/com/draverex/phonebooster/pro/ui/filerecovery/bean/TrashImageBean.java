package com.draverex.phonebooster.pro.ui.filerecovery.bean;


/** An image file found in a recycle bin. */
public class TrashImageBean extends TrashFileModel {
    public TrashImageBean() {
        type = "IMAGE_TYPE";
    }

    @Override
    public int getItemType() {
        return 2; // ImageMultiItemAdapter.ITEM_IMAGE_TYPE
    }
}
