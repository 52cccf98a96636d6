/*
 * Click handler for tab views that selects the tab whose position is stored in the clicked view's
 * tag. It notifies the layout's select listener, or its reselect listener when that tab is already
 * current.
 */
package com.draverex.phonebooster.pro.util;

import android.view.View;

import com.flyco.tablayout.CommonTabLayout;

class TabClickListener implements View.OnClickListener {
    final CommonTabLayout tabLayout;

    TabClickListener(CommonTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a missing tag or a tag of another type throws on unboxing or
        // cast.
        int position = (Integer) v.getTag();
        if (tabLayout.getCurrentTab() != position) {
            tabLayout.setCurrentTab(position);
            if (tabLayout.getOnTabSelectListener() != null) {
                tabLayout.getOnTabSelectListener().onTabSelect(position);
            }
        } else if (tabLayout.getOnTabSelectListener() != null) {
            tabLayout.getOnTabSelectListener().onTabReselect(position);
        }
    }


}
