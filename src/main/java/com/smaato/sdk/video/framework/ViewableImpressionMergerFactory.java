/*
 * Lets the dependency container create ViewableImpressionMerger objects. The merger takes no
 * constructor arguments, so get disregards the container and returns a new one on every call.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.build.ViewableImpressionMerger;

public final class ViewableImpressionMergerFactory implements ClassFactory<ViewableImpressionMerger> {

    public static final ViewableImpressionMergerFactory INSTANCE = new ViewableImpressionMergerFactory();

    private ViewableImpressionMergerFactory() {
    }

    @Override
    public ViewableImpressionMerger get(DiConstructor diConstructor) {
        return new ViewableImpressionMerger();
    }
}
