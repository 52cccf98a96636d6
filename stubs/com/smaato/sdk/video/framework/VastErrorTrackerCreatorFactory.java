// Stand-in for the Smaato SDK's com.smaato.sdk.video.framework.VastErrorTrackerCreatorFactory
// (no registry serves the Smaato SDK).
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.ad.VastErrorTrackerCreator;

public final class VastErrorTrackerCreatorFactory implements ClassFactory<VastErrorTrackerCreator> {
    public static final VastErrorTrackerCreatorFactory INSTANCE = new VastErrorTrackerCreatorFactory();

    @Override
    public VastErrorTrackerCreator get(DiConstructor diConstructor) {
        return new VastErrorTrackerCreator();
    }
}
