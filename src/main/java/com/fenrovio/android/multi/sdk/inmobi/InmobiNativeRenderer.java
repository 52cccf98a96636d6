package com.fenrovio.android.multi.sdk.inmobi;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrovio.android.multi.ad.view.impl.NativeAdPlatform;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdRenderHolder;
import com.inmobi.ads.InMobiNative;
import com.squareup.picasso.Picasso;

import ad.util.DebugFlags;

/**
 * Fills a NativeAdView from a loaded InMobiNative with the icon, title, description, CTA text and
 * primary media view.
 */
public class InmobiNativeRenderer extends NativeAdRenderHolder<InMobiNative> {

    public InmobiNativeRenderer(InMobiNative inMobiNative, NativeAdPlatform nativeAdPlatform) {
        content = inMobiNative;
    }

    public boolean render(NativeAdView nativeAdView) {
        InMobiNative inMobiNative = content;
        if (inMobiNative == null) {
            return false;
        }

        // Any throwable during setup becomes a false result, and views added before the failure
        // stay in place.
        try {
            // Get the master layout and get the view for the icon
            RelativeLayout mLayout = nativeAdView.getAdIconView();
            // Create the layout params for the icon. You can set the values accordingly
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            mLayoutParams.addRule(RelativeLayout.END_OF);

            // Add the generated layout params above to the image
            ImageView mImageView = new ImageView(nativeAdView.getContext());
            mLayout.addView(mImageView, mLayoutParams);

            // Picasso loads the icon asynchronously, so render returns before the image appears.
            Picasso.get().load(inMobiNative.getAdIconUrl()).into(mImageView);
            nativeAdView.setTitle(inMobiNative.getAdTitle());
            nativeAdView.setDesc(inMobiNative.getAdDescription());
            nativeAdView.setcallToActionViewText(inMobiNative.getAdCtaText());

            // Setting up the view to which the actual ad creative will be added to
            RelativeLayout adCreative = nativeAdView.getMediaView();
            DisplayMetrics metrics = nativeAdView.getResources().getDisplayMetrics();
            // Screen width in pixels minus dpToPx(32.0F). For example, if that gives 96 on a 1080
            // px wide screen, the width is 984 px.
            int width = metrics.widthPixels - DebugFlags.dpToPx(32.0F);
            View view = inMobiNative.getPrimaryViewOfWidth(nativeAdView.getContext(), adCreative,
                    nativeAdView, width);
            adCreative.addView(view);
            // CTA clicks go through InMobiNativeClickListener, which holds the native ad.
            nativeAdView.getCallToActionView().setOnClickListener(new InMobiNativeClickListener(
                    inMobiNative));
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }


        return true;
    }

}
