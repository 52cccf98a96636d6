package com.draverex.phonebooster.pro.util;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final CommonTabLayout tabLayout;

    TabClickListener(CommonTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(View v) {
        // Each tab view must carry its position as an Integer tag, or this cast fails.
        int position = (Integer) v.getTag();
        // A click on the tab already selected fires onTabReselect instead of switching.
        if (tabLayout.currentTab != position) {
            tabLayout.setCurrentTab(position);
            if (tabLayout.onTabSelectListener != null) {
                tabLayout.onTabSelectListener.onTabSelect(position);
            }
        } else if (tabLayout.onTabSelectListener != null) {
            tabLayout.onTabSelectListener.onTabReselect(position);
        }
    }


}
