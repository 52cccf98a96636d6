/*
 * Loads and shows native ads through an SDK native handler, plain or bid-based, kept in a
 * NativeHandleHolder. Both loads are posted to AdTaskRunner. Each load attaches a NativeAdCallback
 * that stores the returned campaigns and reports the load, plus a NativeTrackingCallback for
 * redirection events. showAd then hands the holder and those campaigns to a new NativeAdRenderer,
 * and destroy releases the holder.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import android.content.Context;

import com.fenrovio.android.multi.ad.view.impl.ExtendedAdEventListener;
import com.fenrovio.android.multi.ad.view.impl.NativeAdPlatform;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;
import com.fenrovio.android.multi.admanager.AdTaskRunner;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;

import ads.sdk.context.AppContextHolder;
import app.ad.report.AdReportHelper;

import java.util.List;
import java.util.Map;

public class MintegralNative extends NativeAdPlatform<NativeHandleHolder> {

    final String tag = MintegralNative.class.getSimpleName();

    /**
     * Written by NativeAdCallback when a load succeeds, and read by showAd; it stays null until
     * then.
     */
    List<Campaign> campaigns;
    private NativeHandleHolder nativeHandle;

    public MintegralNative(ExtendedAdEventListener listener) {
        super(listener);
    }

    @Override
    public void destroy() {
        if (nativeHandle != null) {
            nativeHandle.release();
            nativeHandle = null;
            AdLog.debug2(tag, "destroy");
        }
    }

    @Override
    public void loadWithParams(final String placementId, Map<String, Object> map) {
        // The application context is read on the calling thread; only the SDK handler work runs in
        // the posted task.
        final Context context = AppContextHolder.getInstance().getContext();
        AdTaskRunner.post(() -> loadNative(placementId, context));
    }

    @Override
    public void loadWithBid(String token, BidResult bidResult) {
        AdLog.debug2(tag, "loadWithBid : " + token + " | payLoad : " + bidResult.getMessage());
        // bidResult must be non-null, because its message is read here for logging before the task
        // is posted.
        AdTaskRunner.post(() -> loadNativeWithBid(token, bidResult));
    }

    @Override
    public boolean showAd(NativeAdView view) {
        // Either missing piece makes showAd report code -2002 with a message naming the cause and
        // return false without rendering.
        if (view.getContext() == null || nativeHandle == null) {
            if (view.getContext() == null) {
                AdReportHelper.report(14, 3, -2002, 0, tag + " | nativeAdView.getContext() == null");
            } else {
                AdReportHelper.report(14, 3, -2002, 0, tag + " | mNativeHandle == null");
            }
            return false;
        }
        // The renderer decides the final result, so a render that throws internally also ends as
        // false.
        return new NativeAdRenderer(nativeHandle, campaigns).render(view);
    }


    public void loadNative(String placementId, Context context) {
        Map<String, Object> nativeProperties = MBNativeHandler.getNativeProperties("", placementId);
        MBNativeHandler handler = new MBNativeHandler(nativeProperties, context);
        // The holder is stored before the listeners are set and the load starts, so it is in place
        // before any callback fires.
        nativeHandle = new NativeHandleHolder(handler);
        handler.setAdListener(new NativeAdCallback(this));
        handler.setTrackingListener(new NativeTrackingCallback(this));
        handler.load();
    }

    /**
     * The context is read here, on the task thread, unlike loadNative, which receives it from the
     * caller. payloIad serves as the unit id, and the bid message is what bidLoad consumes.
     */
    public void loadNativeWithBid(String payloIad, BidResult bidResult) {
        final Context context = AppContextHolder.getInstance().getContext();
        Map<String, Object> nativeProperties = MBNativeHandler.getNativeProperties("", payloIad);
        MBBidNativeHandler handler = new MBBidNativeHandler(nativeProperties, context);
        nativeHandle = new NativeHandleHolder(handler);
        handler.setAdListener(new NativeAdCallback(this));
        handler.setTrackingListener(new NativeTrackingCallback(this));
        handler.bidLoad(bidResult.getMessage());
    }

    /** The click's redirection to the store or landing page has finished. */
    void notifyRedirectionFinished() {
        AdLog.debug2(tag, "redirection finished");
    }

    @Override
    public String getPlatformName() {
        return "";
    }
}
