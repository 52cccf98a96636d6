/*
 * Fills a framework native ad view from a loaded Pangle native ad. It sets the text fields, the
 * SDK's media view, an icon loaded with Glide and the ad logo. It then registers the view with the
 * SDK, so clicks, impressions and dismissals come back through an interaction listener. Those
 * callbacks are relayed to the owning platform as a show plus paid report, a click report, or a
 * close report. Any throwable during rendering is caught and logged, and render then returns
 * false.
 */
package com.fenrovio.android.multi.sdk.pangle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.fenrovio.android.multi.ad.view.impl.NativeAdPlatform;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdRenderHolder;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public class PangleNativeRenderer extends NativeAdRenderHolder<PAGNativeAd> {

    /**
     * The platform whose report methods receive the SDK's interaction events. When it is null,
     * those events are dropped.
     */
    private final NativeAdPlatform<PAGNativeAd> adListener;

    public PangleNativeRenderer(PAGNativeAd nativeAd, NativeAdPlatform<PAGNativeAd> adListener) {
        // content is the base holder's field, and render reads it.
        content = nativeAd;
        this.adListener = adListener;
    }

    /**
     * One impression is reported as both a show and a paid event, in that order.
     */
    static void notifyShown(PangleNativeRenderer renderer) {
        if (renderer.adListener != null) {
            renderer.adListener.reportShow();
            renderer.adListener.reportPaid();
        }
    }

    static void notifyClicked(PangleNativeRenderer renderer) {
        if (renderer.adListener != null) {
            renderer.adListener.reportClick();
        }
    }

    static void notifyDismissed(PangleNativeRenderer renderer) {
        if (renderer.adListener != null) {
            renderer.adListener.reportClose();
        }
    }

    public boolean render(NativeAdView nativeAdView) {
        // With no ad there is nothing to bind, so it returns false without any report.
        if (content == null) {
            return false;
        }
        try {
            PAGNativeAdData nativeAdData = content.getNativeAdData();

            String title = nativeAdData.getTitle();
            String description = nativeAdData.getDescription();
            String buttonText = nativeAdData.getButtonText();

            nativeAdView.setTitle(title);
            nativeAdView.setDesc(description);
            nativeAdView.setcallToActionViewText(buttonText);

            RelativeLayout mediaLayout = nativeAdView.getMediaView();
            List<View> videoList = new ArrayList<>();
            if (mediaLayout != null) {
                // Old children are removed first so that rendering again does not stack media
                // views.
                mediaLayout.removeAllViews();
                // The SDK's media view must already carry layout params, because they are changed
                // before addView. If it has none, the NullPointerException is caught below and
                // render returns false.
                ViewGroup.LayoutParams mediaParams = nativeAdData.getMediaView().getLayoutParams();
                mediaParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mediaParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mediaLayout.addView(nativeAdData.getMediaView());
                videoList.add(nativeAdData.getMediaView());
            }

            PAGImageItem iconUrl = nativeAdData.getIcon();
            if (iconUrl != null) {
                if (nativeAdView.getAdIconView() != null) {
                    RelativeLayout adIconLayout = nativeAdView.getAdIconView();
                    adIconLayout.removeAllViews();
                    // The icon's layout params exist only once it has been added to the layout,
                    // which is why its size is set after addView.
                    ImageView bannerIconIv = new ImageView(nativeAdView.getContext());
                    adIconLayout.addView(bannerIconIv);
                    bannerIconIv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    bannerIconIv.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Glide loads the icon URL asynchronously into the image view, tied to that
                    // view's lifecycle.
                    Glide.with(bannerIconIv)
                            .asDrawable().load(iconUrl.getImageUrl()).into(bannerIconIv);
                }
            }


            List<View> clickViewList = new ArrayList<>();
            List<View> creativeViewList = new ArrayList<>();
            // The whole ad view serves as the creative view and as a click target. The
            // call-to-action view becomes a second click target when present.
            creativeViewList.add(nativeAdView);

            clickViewList.add(nativeAdView);
            if (nativeAdView.getCallToActionView() != null) {
                clickViewList.add(nativeAdView.getCallToActionView());
            }

            if (nativeAdView.getAdLogoIconView() != null) {
                RelativeLayout adLogoLayout = nativeAdView.getAdLogoIconView();
                if (adLogoLayout != null) {
                    // The logo layout is made visible and brought to the front so other ad content
                    // does not cover the platform logo.
                    adLogoLayout.setVisibility(View.VISIBLE);
                    adLogoLayout.addView(nativeAdData.getAdLogoView());
                    adLogoLayout.bringToFront();
                }
            }


            // Registration comes after all views are in place. The SDK then calls onAdShowed,
            // onAdClicked and onAdDismissed, which are relayed through the static notify helpers.
            content.registerViewForInteraction(nativeAdView,
                    creativeViewList,
                    clickViewList,
                    null, new PAGNativeAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            notifyClicked(PangleNativeRenderer.this);
                        }

                        @Override
                        public void onAdDismissed() {
                            notifyDismissed(PangleNativeRenderer.this);
                        }

                        @Override
                        public void onAdShowed() {
                            notifyShown(PangleNativeRenderer.this);
                        }
                    });
            return true;
        } catch (Throwable throwable) {
            // Any throwable, including one from a missing SDK view, only prints a stack trace. The
            // false return below tells the caller that rendering failed.
            throwable.printStackTrace();
        }

        return false;
    }


}
