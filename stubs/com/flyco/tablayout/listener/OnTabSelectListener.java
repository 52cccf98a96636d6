// Stand-in for FlycoTabLayout 2.1 (com.flyco.tablayout, served only from JitPack):
// told when a tab is tapped.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
