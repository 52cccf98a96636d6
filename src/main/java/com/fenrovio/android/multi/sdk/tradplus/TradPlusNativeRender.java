/*
 * Fills the app's NativeAdView from a loaded TPNative. renderAd calls TPNative.showAd with a
 * TPNativeAdRender whose createAdLayoutView returns the caller's view and whose renderAdView
 * builds the media, icon, text, logo and ad-label views. It then registers those views through the
 * holder's setters and returns the first child of adView as the layout. That first child must be a
 * ViewGroup; otherwise renderAdView returns null without adding anything. Any exception thrown by
 * showAd is caught and turned into a false result.
 */
package com.fenrovio.android.multi.sdk.tradplus;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovio.android.multi.ad.view.nativeadrender.AdIconView;
import com.fenrovio.android.multi.ad.view.nativeadrender.MediaView;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdRenderHolder;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

public class TradPlusNativeRender extends NativeAdRenderHolder<TPNative> {

    public TradPlusNativeRender(TPNative ad) {
        // content is the holder's field; renderAd works only on this instance.
        this.content = ad;
    }

    public boolean renderAd(final NativeAdView adView) {

        // A null ad returns false without calling the SDK.
        if (content != null) {
            try {
                content.showAd(adView, new TPNativeAdRender() {

                    @Override
                    public ViewGroup createAdLayoutView() {
                        return adView;
                    }

                    @Override
                    public ViewGroup renderAdView(TPNativeAdView tpNativeAdView) {
                        // parentView is used only when the first child is a ViewGroup; for
                        // example, an adView with no children, or with a TextView first, gives
                        // null, and nothing is rendered.
                        ViewGroup parentView = null;
                        if (adView.getChildCount() > 0 && adView.getChildAt(0) instanceof ViewGroup) {
                            parentView = (ViewGroup) adView.getChildAt(0);
                        }
                        if(parentView == null){
                            return null;
                        }

                        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                                .WRAP_CONTENT);
                        // Shared by the image and the media container: full width, content height,
                        // centered in a RelativeLayout parent.
                        RelativeLayout.LayoutParams maincontentparam1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                                .MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        maincontentparam1.addRule(RelativeLayout.CENTER_IN_PARENT);

                        //添加mediaView
                        ImageView imageView = new ImageView(adView.getContext());
                        MediaView mediaContainer = new MediaView(adView.getContext());
                        imageView.setLayoutParams(maincontentparam1);
                        mediaContainer.setLayoutParams(maincontentparam1);
                        // Media is chosen in order: the SDK's media view, then the main image
                        // drawable, then the main image URL loaded through TPImageLoader. With
                        // none of them, the empty container is still added.
                        if (tpNativeAdView.getMediaView() != null) {
                            mediaContainer.addView(tpNativeAdView.getMediaView());
                        } else {
                            if (tpNativeAdView.getMainImage() != null) {
                                imageView.setImageDrawable(tpNativeAdView.getMainImage());
                                mediaContainer.addView(imageView);
                            } else if (tpNativeAdView.getMainImageUrl() != null) {
                                TPImageLoader.getInstance().loadImage(imageView, tpNativeAdView.getMainImageUrl());
                                mediaContainer.addView(imageView);
                            }
                        }
                        // The container always goes into adView's media slot, even when it is
                        // empty.
                        adView.getMediaView().addView(mediaContainer);

                        //添加广告icon
                        ImageView imageicon = new ImageView(adView.getContext());
                        // The icon uses the drawable if present, else the URL; with neither, the
                        // ImageView stays blank but is still added and registered.
                        if (tpNativeAdView.getIconImage() != null) {
                            imageicon.setImageDrawable(tpNativeAdView.getIconImage());
                        } else if (tpNativeAdView.getIconImageUrl() != null) {
                            TPImageLoader.getInstance().loadImage(imageicon, tpNativeAdView.getIconImageUrl());
                        }
                        // The icon is wrapped in an AdIconView with wrap-content size before going
                        // into the icon slot.
                        RelativeLayout iconContainer = new AdIconView(adView.getContext());
                        iconContainer.addView(imageicon);
                        iconContainer.setLayoutParams(lp);

                        adView.getAdIconView().addView(iconContainer);

                        //设置标题,描述，按钮

                        adView.setTitle(tpNativeAdView.getTitle());
                        adView.setDesc(tpNativeAdView.getSubTitle());
                        adView.setcallToActionViewText(tpNativeAdView.getCallToAction());

                        //添加adlogo
                        FrameLayout acLogoIcon = new FrameLayout(adView.getContext());
                        RelativeLayout logoContainer = new AdIconView(adView.getContext());
                        logoContainer.addView(acLogoIcon);
                        logoContainer.setLayoutParams(lp);
                        adView.getAdLogoIconView().addView(logoContainer);

                        //没有ad标处view，就添加默认ad标处view
                        if (adView.getAdFlagView() == null) {
                            TextView adFlagView = new TextView(adView.getContext());
                            RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(50, 35);
                            params0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params0.setMargins(15, 0, 15, 0);
                            adFlagView.setLayoutParams(params0);
                            adFlagView.setBackgroundColor(Color.argb(255, 0xEA, 0XEA, 0XEA));
                            adFlagView.setGravity(Gravity.CENTER);
                            adFlagView.setText("Ad");
                            adFlagView.setTextSize(10);
                            adFlagView.setTextColor(Color.argb(255, 45, 174, 201));
                            adFlagView.bringToFront();

                            parentView.addView(adFlagView);
                        }


                        // 注册广告
                        getClickViews().add(mediaContainer);

                        // Every setter below gets true except setAdChoicesContainer, which gets
                        // false.
                        setImageView(imageView, true);

                        setIconView(imageicon, true);

                        // These casts need the adView's title, description and call-to-action
                        // views to be TextViews.
                        setTitleView((TextView) adView.getTitleView(), true);

                        setSubTitleView((TextView) adView.getDescView(), true);

                        setCallToActionView((TextView) adView.getCallToActionView(), true);

                        setAdChoicesContainer(acLogoIcon, false);

                        // The returned parentView is the layout used for the ad.
                        return parentView;
                    }

                }, "");
                // Success here means only that showAd did not throw; the result of renderAdView is
                // not checked.
                return true;
            } catch (Exception e) {
                // The exception is printed and renderAd falls through to return false.
                e.printStackTrace();
            }

        }
        return false;
    }

}
