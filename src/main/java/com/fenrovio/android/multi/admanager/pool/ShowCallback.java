/*
 * Single-method callback that each pool entry keeps through a soft reference.
 */
package com.fenrovio.android.multi.admanager.pool;

import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;

public interface ShowCallback {

    void onViewReady(BaseAdInstance adInstance);

}
