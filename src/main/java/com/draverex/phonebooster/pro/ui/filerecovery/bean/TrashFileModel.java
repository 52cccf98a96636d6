package com.draverex.phonebooster.pro.ui.filerecovery.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One file found in a recycle bin. type is "IMAGE_TYPE", "VIDEO_TYPE" or "AUDIO_TYPE"; id is
 * unique within one scan; duration is in seconds (0 for images or when unknown).
 */
public abstract class TrashFileModel implements Serializable, MultiItemEntity {
    public int id;
    public String type;
    public String name;
    public String filePath;
    public String thumbFilePath;
    public long fileSize;
    public long modifyTime;
    public long duration;
}
