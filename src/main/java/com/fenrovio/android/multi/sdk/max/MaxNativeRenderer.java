/*
 * Rebuilds a NativeAdView into a layout rendered by MAX. renderAd takes the template's first
 * child, moves it into a new RelativeLayout, and gives the template's title, body, call-to-action,
 * icon and media views to a MaxNativeAdViewBinder by id. An options container is laid over the top
 * corner, plus an "Ad" label when the template has no flag view. The loader then renders the ad
 * into a MaxNativeAdView built from that binder, which is appended to the NativeAdView. On any
 * exception the original child is put back, and false is returned.
 */
package com.fenrovio.android.multi.sdk.max;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.fenrovio.android.multi.ads.R;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdRenderHolder;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;

public class MaxNativeRenderer extends NativeAdRenderHolder<MaxAd> {

    private final MaxNativeAdLoader loader;
    private final MaxAd ad;

    public MaxNativeRenderer(final MaxNativeAdLoader loader, MaxAd ad) {
        this.loader = loader;
        this.ad = ad;
    }

    public boolean renderAd(NativeAdView nativeAdView) {
        MaxAd nativead = ad;
        // Without an ad that carries native content, it returns false and changes nothing.
        if (nativead != null && nativead.getNativeAd() != null) {
            View adView = null;
            ViewGroup.LayoutParams adParams = null;
            try {
                // The template layout is expected as the first child; an empty NativeAdView
                // returns false before anything is moved.
                if (nativeAdView.getChildCount() > 0) {
                    adView = nativeAdView.getChildAt(0);
                }
                if (adView == null) {
                    return false;
                }
                // The params are saved before the child is removed, so the catch can put it back
                // at index 0 with the same layout.
                adParams = adView.getLayoutParams();
                nativeAdView.removeView(adView);
                RelativeLayout view = new RelativeLayout(nativeAdView.getContext());
                // The moved child fills the width and wraps its content in height.
                view.addView(adView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                //use MaxNativeAdViewBinder to bind subviews
                MaxNativeAdViewBinder.Builder binderBuilder = new MaxNativeAdViewBinder.Builder(view);

                // The icon container is cleared and given a new ImageView with a fixed resource
                // id, so the binder can refer to it.
                RelativeLayout iconView = nativeAdView.getAdIconView();
                if (iconView != null) {
                    iconView.removeAllViews();
                    ImageView iconImageView = new ImageView(nativeAdView.getContext());
                    iconImageView.setId(R.id.iv_max_platform_native_icon);
                    iconView.addView(iconImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    binderBuilder.setIconImageViewId(R.id.iv_max_platform_native_icon);
                }
                // These views must not be null: a null here throws, and the catch restores the
                // template.
                binderBuilder.setTitleTextViewId(nativeAdView.getTitleView().getId());
                binderBuilder.setBodyTextViewId(nativeAdView.getDescView().getId());
                binderBuilder.setCallToActionButtonId(nativeAdView.getCallToActionView().getId());
                // The media container is emptied, and only its id is given to the binder.
                ViewGroup optionView = nativeAdView.getMediaView();
                if (optionView != null) {
                    optionView.removeAllViews();
                    binderBuilder.setMediaContentViewGroupId(optionView.getId());
                }

                //bind the AdChoices container
                binderBuilder.setOptionsContentViewGroupId(R.id.fly_max_platform_options_view);

                FrameLayout parentLayout = new FrameLayout(nativeAdView.getContext());
                parentLayout.setId(R.id.fly_max_platform_options_view);
                parentLayout.setBackgroundColor(Color.argb(255, 234, 234, 234));
                // 25 dp in pixels from the system display metrics: at density 3.0 the options box
                // is 75 px square.
                int flag_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, Resources.getSystem().getDisplayMetrics());
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(flag_size, flag_size);
                layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParam.addRule(RelativeLayout.ALIGN_PARENT_END);
                // The margins are raw pixels, not dp, so their visual size varies with screen
                // density.
                layoutParam.setMargins(15, 0, 15, 0);
                view.addView(parentLayout, layoutParam);
                // Brought to the front so it draws above the moved template child.
                parentLayout.bringToFront();

                if (nativeAdView.getAdFlagView() == null) {
                    //add AD flag
                    TextView textView = new TextView(nativeAdView.getContext());
                    // The "Ad" label is a fixed 50 by 35 raw pixels.
                    RelativeLayout.LayoutParams text_rllp = new RelativeLayout.LayoutParams(50, 35);
                    text_rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    text_rllp.setMargins(15, 0, 15, 0);
                    textView.setLayoutParams(text_rllp);
                    textView.setBackgroundColor(Color.argb(255, 234, 234, 234));
                    textView.setGravity(Gravity.CENTER);
                    textView.setText("Ad");
                    textView.setTextSize(10);
                    textView.setTextColor(Color.argb(255, 45, 174, 201));
                    view.addView(textView, text_rllp);
                }

                // The binder is built only after every bound view is in place.
                MaxNativeAdView nativeAdView2 = new MaxNativeAdView(binderBuilder.build(), nativeAdView.getContext());
                loader.render(nativeAdView2, nativead);
                // The new view is appended after any remaining children and now holds the moved
                // template child.
                nativeAdView.addView(nativeAdView2);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Restoration needs a child that was detached and saved params. If render fails,
                // adView sits inside the new RelativeLayout, so it is removed from there and
                // reinserted at index 0.
                if (adView != null && adParams != null && adView.getParent() != nativeAdView) {
                    if (adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    nativeAdView.addView(adView, 0, adParams);
                }
                return false;
            }
        }
        return false;
    }

}
