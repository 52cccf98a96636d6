// Stand-in for the Smaato SDK's com.smaato.sdk.video.framework.VisibilityTrackerCreatorFactory
// (no registry serves the Smaato SDK).
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;

public final class VisibilityTrackerCreatorFactory implements ClassFactory<VisibilityTrackerCreator> {
    public VisibilityTrackerCreatorFactory(VideoModuleInterface videoModule) {
    }

    @Override
    public VisibilityTrackerCreator get(DiConstructor diConstructor) {
        return new VisibilityTrackerCreator();
    }
}
