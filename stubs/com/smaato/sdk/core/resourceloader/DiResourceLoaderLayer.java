// Stand-in for the Smaato SDK's com.smaato.sdk.core.resourceloader.DiResourceLoaderLayer
// (no registry serves the Smaato SDK).
package com.smaato.sdk.core.resourceloader;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.Md5Digester;

public final class DiResourceLoaderLayer {
    public static BaseStoragePersistingStrategyFileUtils getBaseStoragePersistingStrategyFileUtils(DiConstructor diConstructor) {
        return new BaseStoragePersistingStrategyFileUtils();
    }

    public static Md5Digester getMd5Digester(DiConstructor diConstructor) {
        return new Md5Digester();
    }
}
