package com.draverex.phonebooster.pro.ui.filerecovery.bean;


/** An audio file found in a recycle bin. */
public class TrashAudioBean extends TrashFileModel {
    public TrashAudioBean() {
        type = "AUDIO_TYPE";
    }

    @Override
    public int getItemType() {
        return 4; // ImageMultiItemAdapter.ITEM_AUDIO_TYPE
    }
}
