/*
 * Supplies a RichMediaAdResponseParser through DI. The factory is stateless and the only
 * dependency it needs is the container's logger.
 */
package com.smaato.sdk.richmedia.framework;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.richmedia.ad.RichMediaAdResponseParser;

public final class RichMediaAdResponseParserFactory implements ClassFactory<RichMediaAdResponseParser> {

    public static final RichMediaAdResponseParserFactory instance = new RichMediaAdResponseParserFactory();

    private RichMediaAdResponseParserFactory() {
    }

    @Override
    public RichMediaAdResponseParser get(@NonNull DiConstructor diConstructor) {
        // Each call creates a new parser. RichMediaRegistrar binds it with registerFactory under
        // the module's DI name.
        return new RichMediaAdResponseParser(DiLogLayer.getLoggerFrom(diConstructor));
    }
}
