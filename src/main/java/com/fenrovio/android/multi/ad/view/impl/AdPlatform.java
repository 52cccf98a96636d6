/*
 * Contract for one ad platform: initialization with a callback, its state, its numeric id, and its
 * factory class.
 */
package com.fenrovio.android.multi.ad.view.impl;

import com.fenrovio.android.multi.ad.view.show.AdPlatformFactory;

import app.callback.InitCallback;

public interface AdPlatform {

    void init(InitCallback callback);

    boolean isInitialized();

    int getPlatformId();

    Class<? extends AdPlatformFactory> getShowClass();
}
