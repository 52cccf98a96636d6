/*
 * Carries a batch of media for one category; tabType is set equal to type, so either field gives
 * the same value.
 */
package com.draverex.phonebooster.pro.command;

import com.draverex.phonebooster.pro.bean.Media;

import java.util.List;

/**
 * Media collected for a category (type).
 */
public class MediaAddEvent {
    public List<Media> medias;
    public int type;
    public int tabType;

    public MediaAddEvent(List<Media> medias, int type) {
        this.medias = medias;
        this.type = type;
        this.tabType = type;
    }
}
