// Stand-in for FlycoTabLayout 2.1 (com.flyco.tablayout, served only from JitPack):
// one tab's title and icons.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
