/*
 * Contract the arrange presenter drives: toggling the empty state, showing each category's size
 * with its media list, signalling scan completion and exposing the host activity.
 */
package com.draverex.phonebooster.pro.ui.special.arrange;

import android.app.Activity;

import com.draverex.phonebooster.pro.bean.Media;
import com.pelrivik.android.base.BaseView;

import java.util.ArrayList;

interface ArrangeView extends BaseView {
    /**
     * viaEvent receives a deletion event's fromJunkFile flag; every other caller passes false.
     */
    void setEmptyViewState(boolean state, boolean viaEvent);

    void setImageSize(long size, ArrayList<Media> list);

    void setVideoSize(long size, ArrayList<Media> list);

    void setVoiceSize(long size, ArrayList<Media> list);

    void setDocSize(long size, ArrayList<Media> list);

    void onScanComplete();

    Activity getActivity();
}
