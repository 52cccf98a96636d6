/*
 * Minimal contract for a loader: start loading and say whether it has no requests in flight.
 */
package com.fenrovio.android.multi.admanager.loader;

public interface Loadable {
    void startLoad();

    boolean isIdle();
}
