/*
 * Declares the single callback that receives the built trash groups for display.
 */
package com.draverex.phonebooster.pro.ui.clean;

import com.draverex.phonebooster.pro.data.model.TrashGroup;
import com.pelrivik.android.base.BaseView;

import java.util.List;

public interface TrashListView extends BaseView {
        void refreshTrashList(List<TrashGroup> groups);
    }
