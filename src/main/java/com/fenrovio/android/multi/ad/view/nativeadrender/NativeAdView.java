package com.fenrovio.android.multi.ad.view.nativeadrender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Host of one native ad: holds the app's inflated ad layout as its first child and the slots in it
 * (title, description, call to action, icon, privacy logo, media, "Ad" flag) that a network's
 * renderer fills and registers.
 */
public class NativeAdView extends RelativeLayout {

    private View titleView;
    private View descView;
    private View callToActionView;
    private AdIconView adIconView;
    private AdIconView adLogoIconView;
    private MediaView mediaView;
    private TextView adFlagView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getDescView() {
        return descView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public AdIconView getAdIconView() {
        return adIconView;
    }

    public void setAdIconView(AdIconView adIconView) {
        this.adIconView = adIconView;
    }

    public AdIconView getAdLogoIconView() {
        return adLogoIconView;
    }

    public void setAdLogoIconView(AdIconView adLogoIconView) {
        this.adLogoIconView = adLogoIconView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public TextView getAdFlagView() {
        return adFlagView;
    }

    public void setAdFlagView(TextView adFlagView) {
        this.adFlagView = adFlagView;
    }

    /** Shows the ad's title in the title view, when the layout has one. */
    public void setTitle(CharSequence title) {
        setText(titleView, title);
    }

    /** Shows the ad's description in the description view, when the layout has one. */
    public void setDesc(CharSequence desc) {
        setText(descView, desc);
    }

    /** Shows the ad's call-to-action text on the button, when the layout has one. */
    public void setcallToActionViewText(CharSequence text) {
        setText(callToActionView, text);
    }

    private static void setText(View view, CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
