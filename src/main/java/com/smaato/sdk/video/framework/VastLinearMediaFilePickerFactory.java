/*
 * Lets the dependency container make VastLinearMediaFilePicker objects. The picker has no
 * constructor arguments, so each get call returns a fresh instance without touching the container.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.build.VastLinearMediaFilePicker;

public final class VastLinearMediaFilePickerFactory implements ClassFactory<VastLinearMediaFilePicker> {
    public static final VastLinearMediaFilePickerFactory INSTANCE = new VastLinearMediaFilePickerFactory();

    private VastLinearMediaFilePickerFactory() {
    }

    @Override
    public VastLinearMediaFilePicker get(DiConstructor diConstructor) {
        return new VastLinearMediaFilePicker();
    }
}
