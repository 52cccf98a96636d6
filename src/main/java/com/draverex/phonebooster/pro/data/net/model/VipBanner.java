/*
 * Holds three resource ids for a banner (a background, a title and a content text), all given at
 * construction and replaceable later through setters.
 */
package com.draverex.phonebooster.pro.data.net.model;

import com.pelrivik.android.base.BaseLocalModel;

public class VipBanner extends BaseLocalModel {
    private int contentId;

    private int titleId;

    private int backgroundResId;

    /**
     * Arguments come background first, then title, then content, which differs from the field
     * order, so check positions when calling.
     */
    public VipBanner(int backgroundResId, int titleId, int contentId) {
        this.backgroundResId = backgroundResId;
        this.titleId = titleId;
        this.contentId = contentId;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getContentId() {
        return contentId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
