/*
 * Binds an AdMob native ad to the framework's own native view. renderNativeAd copies the headline,
 * body and call-to-action text into the framework view. It then builds the SDK's NativeAdView and
 * registers the framework's title, description and button views, a new MediaView, a new icon
 * ImageView and an ad label as asset views before handing it the ad. Finally it moves the
 * framework view's first child inside that SDK view and adds the wrapper back, so the registered
 * views sit under the SDK's container. It returns false when no ad is held or any step throws.
 */
package com.fenrovio.android.multi.sdk.admob;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdRenderHolder;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;

/**
 * 通用原生广告渲染。
 */
public class AdMobNativeAdRender extends NativeAdRenderHolder<NativeAd> {

    public AdMobNativeAdRender(NativeAd content) {
        super();
        // Stores the ad in the inherited content field that renderNativeAd reads.
        this.content = content;
    }

    public boolean renderNativeAd(NativeAdView nativeAdView) {
        NativeAd nativeAd = content;
        // A missing ad returns false before any view is touched.
        if (nativeAd == null) return false;
        try {
            String title = nativeAd.getHeadline();
            String desc = nativeAd.getBody();
            String callToAction = nativeAd.getCallToAction();
            nativeAdView.setTitle(title);
            nativeAdView.setDesc(desc);
            nativeAdView.setcallToActionViewText(callToAction);

            // Created with the framework view's context; it receives the asset views below and
            // later wraps the existing layout.
            com.google.android.gms.ads.nativead.NativeAdView mNativeAdView = new com.google.android.gms.ads.nativead.NativeAdView(nativeAdView.getContext());
            // Set the TextViews in the native ad.

            View titleView = nativeAdView.getTitleView();
            if (titleView != null) {
                mNativeAdView.setHeadlineView(titleView);
            }

            View body = nativeAdView.getDescView();
            if (body != null) {
                mNativeAdView.setBodyView(body);
            }

            View buttonView = nativeAdView.getCallToActionView();
            if (buttonView != null) {
                mNativeAdView.setCallToActionView(buttonView);
            }

            RelativeLayout mediaHolder = nativeAdView.getMediaView();
            if (mediaHolder != null) {
                // Old children are removed so repeated renders leave a single MediaView, which
                // fills the width, wraps its height and is centered.
                mediaHolder.removeAllViews();

                //MediaView
                MediaView nativeAdContentView = new MediaView(nativeAdView.getContext());
                mediaHolder.addView(nativeAdContentView);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                nativeAdContentView.setLayoutParams(layoutParams);

                mNativeAdView.setMediaView(nativeAdContentView);

            }

            RelativeLayout iconHolder = nativeAdView.getAdIconView();
            if (iconHolder != null) {
                iconHolder.removeAllViews();

                ImageView imageView = new ImageView(nativeAdView.getContext());
                iconHolder.addView(imageView);
                // addView has just given the image default params, so this object exists and is
                // widened in place to fill the holder.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                NativeAd.Image icon = nativeAd.getIcon();
                // Without an icon drawable, the ImageView stays empty but is still registered as
                // the icon view.
                if (icon != null && icon.getDrawable() != null) {
                    imageView.setImageDrawable(icon.getDrawable());
                }

                mNativeAdView.setIconView(imageView);
            }

            TextView adFlag = null;
            TextView adFlagView = nativeAdView.getAdFlagView();
            // With no framework label, a 50 by 35 px grey "Ad" text view is built, pinned to the
            // top with 15 px side margins and registered as the advertiser view; otherwise the
            // framework's own label is registered.
            if (adFlagView == null) {
                adFlag = new TextView(nativeAdView.getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 35);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.setMargins(15, 0, 15, 0);
                adFlag.setLayoutParams(params);
                adFlag.setBackgroundColor(Color.argb(255, 234, 234, 234));
                adFlag.setGravity(Gravity.CENTER);
                adFlag.setText("Ad");
                adFlag.setTextSize(10);
                adFlag.setTextColor(Color.argb(255, 45, 174, 201));


                mNativeAdView.setAdvertiserView(adFlag);
            } else {
                mNativeAdView.setAdvertiserView(adFlagView);
            }

            // Called after all asset views are registered; the AdChoices view is read only
            // afterwards and raised above the content when present.
            mNativeAdView.setNativeAd(nativeAd);

            View adChoicesView = mNativeAdView.getAdChoicesView();
            if (adChoicesView != null) {
                adChoicesView.bringToFront();
            }

            // 这里加一层根布局，并把之前的视图添加到根布局上面。
            if (nativeAdView.getChildCount() > 0) {
                // Only the first child moves into the SDK view. With no children the wrapper is
                // never attached, yet the method still returns true.
                View rootView = nativeAdView.getChildAt(0);
                nativeAdView.removeView(rootView);
                mNativeAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                mNativeAdView.addView(rootView);

                nativeAdView.addView(mNativeAdView);
            }

            // The built label goes onto the framework view after the wrapper and is raised so it
            // draws on top of the ad content.
            if (adFlag != null) {
                nativeAdView.addView(adFlag);
                adFlag.bringToFront();
            }
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }
}
