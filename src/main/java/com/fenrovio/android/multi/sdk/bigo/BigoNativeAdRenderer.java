/*
 * Binds a loaded Bigo native ad onto the app's NativeAdView template. renderInto fills the
 * template's text fields and puts Bigo icon, media and options views into the template's
 * containers. It then moves the template's first child inside a Bigo NativeAdView wrapper and
 * registers that wrapper with the ad. The result is true only when registration completes; a null
 * ad, an empty template or any thrown error gives false.
 */
package com.fenrovio.android.multi.sdk.bigo;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdRenderHolder;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;

import java.util.Arrays;

import sg.bigo.ads.api.AdIconView;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;

public class BigoNativeAdRenderer extends NativeAdRenderHolder<NativeAd> {

    public BigoNativeAdRenderer(NativeAd content) {
        this.content = content;
    }

    /**
     * Requires content from the constructor and a npv with at least one child. That first child is
     * the template body that gets re-parented further down.
     */
    public boolean renderInto(NativeAdView npv) {
        if (null == content) {
            return false;
        }
        View mainView = null;
        if (npv.getChildCount() > 0) {
            mainView = npv.getChildAt(0);
        }
        if (null == mainView) {
            return false;
        }
        try {
            String title = content.getTitle();
            String description = content.getDescription();
            String callToAction = content.getCallToAction();
            npv.setTitle(title);
            npv.setDesc(description);
            // An empty or null call-to-action hides the button instead of showing blank text. The
            // button is still tagged and passed as a click view below.
            if (TextUtils.isEmpty(callToAction)) {
                npv.getCallToActionView().setVisibility(View.GONE);
            } else {
                npv.setcallToActionViewText(callToAction);
            }
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            sg.bigo.ads.api.NativeAdView bigoAdView = new sg.bigo.ads.api.NativeAdView(npv.getContext());
            bigoAdView.setTag(11);

            // ICON
            AdIconView adIconView = new AdIconView(npv.getContext());
            adIconView.setLayoutParams(params);
            adIconView.setTag(1);
            npv.getAdIconView().addView(adIconView);
            // MEDIA
            MediaView adBody = new MediaView(npv.getContext());
            // A new params object replaces the reference instead of changing the icon's, so the
            // icon keeps WRAP_CONTENT while the media fills the width and centres.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            adBody.setLayoutParams(params);
            adBody.setTag(5);
            npv.getMediaView().addView(adBody);
            AdOptionsView adOptionsView = new AdOptionsView(npv.getContext());
            int background = Color.argb(0xFF, 0xEA, 0xEA, 0xEA);
            adOptionsView.setBackgroundColor(background);
            // Converts 25dp to pixels using the system display density; at density 2.0 this gives
            // a 50px square. The 15 margins, by contrast, are raw pixels.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    25, Resources.getSystem().getDisplayMetrics());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(px, px);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            lp.setMargins(15, 0, 15, 0);
            adOptionsView.setLayoutParams(lp);
            adOptionsView.bringToFront();
            adOptionsView.setTag(8);
            // The options view and the label are attached only when the body is a ViewGroup.
            // Otherwise they are created but never added.
            if (mainView instanceof ViewGroup) {
                ((ViewGroup) mainView).addView(adOptionsView);
            }
            //广告标志
            if (npv.getAdFlagView() == null) {
                TextView adLable = new TextView(npv.getContext());
                // The fallback label is 50 by 35 raw pixels and pinned to the top. Its text size
                // of 10 uses TextView's default sp unit.
                RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(50, 35);
                ps.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                ps.setMargins(15, 0, 15, 0);
                adLable.setLayoutParams(ps);
                int b = Color.argb(0xFF, 0xEA, 0xEA, 0xEA);
                adLable.setBackgroundColor(b);
                adLable.setGravity(Gravity.CENTER);
                adLable.setText("Ad");
                adLable.setTextSize(10);
                //45 174 201
                int c = Color.argb(0xFF, 0x2D, 0xAE, 0xC9);
                adLable.setTextColor(c);
                adLable.bringToFront();
                adLable.setTag(8);
                if (mainView instanceof ViewGroup) {
                    ((ViewGroup) mainView).addView(adLable);
                }
            }

            View title_v = npv.getTitleView();
            title_v.setTag(2);
            View desc_v = npv.getDescView();
            desc_v.setTag(6);
            View calltoaction_v = npv.getCallToActionView();
            calltoaction_v.setTag(7);
            // Only the title, description and call-to-action are passed as clickable. The icon and
            // media go to the SDK as their own arguments.
            View clickViews[] = new View[]{title_v, desc_v, calltoaction_v};
            // The body must be detached from npv first, because an Android view has a single
            // parent and addView throws for a view that is still attached.
            npv.removeView(mainView);
            bigoAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            bigoAdView.addView(mainView);
            npv.addView(bigoAdView);
            content.registerViewForInteraction(bigoAdView, adBody, adIconView, adOptionsView,
                    Arrays.asList(clickViews));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

}
