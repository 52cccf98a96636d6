package com.draverex.phonebooster.pro.ui.filerecovery.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draverex.phonebooster.pro.ui.filerecovery.adapter.ImageMultiItemAdapter;

/** Date header row of the recovery lists; modifyTime is the day's local midnight. */
public class HeadBean implements MultiItemEntity {
    public long modifyTime;

    @Override
    public int getItemType() {
        return ImageMultiItemAdapter.ITEM_HEAD_TYPE;
    }
}
