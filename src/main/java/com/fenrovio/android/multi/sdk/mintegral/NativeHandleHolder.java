/*
 * Wraps whichever native handler a load created, plain or bid, one per constructor, and forwards
 * view registration and release to it. Callers never need to know which kind they hold.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import android.view.View;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;

public class NativeHandleHolder {

    private MBNativeHandler nativeHandler;
    private MBBidNativeHandler bidNativeHandler;

    public NativeHandleHolder(MBNativeHandler nativeHandler) {
        this.nativeHandler = nativeHandler;
    }

    public NativeHandleHolder(MBBidNativeHandler bidNativeHandler) {
        this.bidNativeHandler = bidNativeHandler;
    }

    public void registerView(View view, Campaign bean) {
        if(nativeHandler != null){
            // Only the handler this holder was built with is non-null, so exactly one registration
            // happens; after release, neither branch runs.
            nativeHandler.registerView(view,bean);
        }
        if(bidNativeHandler != null){
            bidNativeHandler.registerView(view,bean);
        }
    }

    public void release() {
        // Each handler is released with its own method and then nulled, so a repeated release does
        // nothing.
        if (nativeHandler != null) {
            nativeHandler.release();
            nativeHandler = null;
        }
        if(bidNativeHandler != null){
            bidNativeHandler.bidRelease();
            bidNativeHandler = null;
        }
    }
}
