/*
 * Callback interface for a screen that shows scan results: it receives useless files as
 * AppSpecialTrash entries and documents, images, voice and video as Media lists, each with a size,
 * plus separate trash and total sizes and a scan-complete signal.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.data.model.AppSpecialTrash;
import com.pelrivik.android.base.BaseView;
import com.pelrivik.android.base.RxBaseActivity;

import java.util.ArrayList;

public interface AppSpecialCleanView extends BaseView {
    void setUselessFile(long size, ArrayList<AppSpecialTrash> trashList);

    void setTrashSize(long size);

    void setDocSize(long size, ArrayList<Media> docsList);

    void setImageSize(long size, ArrayList<Media> imagesList);

    void setVoiceSize(long size, ArrayList<Media> voiceList);

    void setVideoSize(long size, ArrayList<Media> videoList);

    void refreshChooseTrash();

    void onScanComplete();

    void setTotalSize(long size);

    RxBaseActivity getActivity();
}
