package com.draverex.phonebooster.pro.ui.filerecovery.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** Date header row of the recovery lists; modifyTime is the day's local midnight. */
public class HeadBean implements MultiItemEntity {
    public long modifyTime;

    @Override
    public int getItemType() {
        return 1; // ImageMultiItemAdapter.ITEM_HEAD_TYPE
    }
}
