package com.draverex.phonebooster.pro.ui.appmanage;

import android.view.View;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.data.model.TrashChild;
import com.draverex.phonebooster.pro.data.model.TrashGroup;
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH;

/**
 * The ad placeholder row of the apk list. No ad is placed in it here, so it stays hidden (as the
 * installed-app list does with its ad rows).
 */
public class ApkChildAdItemViewHolder extends ChildVH {

    public ApkChildAdItemViewHolder(View itemView) {
        super(itemView);
    }

    public void onBindView(int groupPosition, int childPosition, TrashGroup group, TrashChild child,
                           ApkChildItemViewHolder.OnChildCheckListener checkListener,
                           ApkChildItemViewHolder.OnChildClickListener clickListener) {
        View layout = getView(R.id.layoutAd);
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }
}
