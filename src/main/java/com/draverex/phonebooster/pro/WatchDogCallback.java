/*
 * Watchdog service callback that declares no methods of its own and only stores the application
 * passed in.
 */
package com.draverex.phonebooster.pro;

import com.pelrivik.android.base.service.WatchDogService;

public final class WatchDogCallback implements WatchDogService.Callback {
    public final BoosterApplication application;

    public WatchDogCallback(BoosterApplication boosterApplication) {
        this.application = boosterApplication;
    }
}
