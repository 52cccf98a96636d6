/*
 * Gives the dependency container a way to make VastCompanionPicker objects. The picker has no
 * dependencies, so each get call constructs a new one without any lookups.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.build.VastCompanionPicker;

public final class VastCompanionPickerFactory implements ClassFactory<VastCompanionPicker> {
    public static final VastCompanionPickerFactory INSTANCE = new VastCompanionPickerFactory();

    private VastCompanionPickerFactory() {
    }

    @Override
    public VastCompanionPicker get(DiConstructor diConstructor) {
        return new VastCompanionPicker();
    }
}
