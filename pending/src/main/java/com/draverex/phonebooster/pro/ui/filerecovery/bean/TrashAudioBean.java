package com.draverex.phonebooster.pro.ui.filerecovery.bean;

import com.draverex.phonebooster.pro.ui.filerecovery.adapter.ImageMultiItemAdapter;

/** An audio file found in a recycle bin. */
public class TrashAudioBean extends TrashFileModel {
    public TrashAudioBean() {
        type = "AUDIO_TYPE";
    }

    @Override
    public int getItemType() {
        return ImageMultiItemAdapter.ITEM_AUDIO_TYPE;
    }
}
