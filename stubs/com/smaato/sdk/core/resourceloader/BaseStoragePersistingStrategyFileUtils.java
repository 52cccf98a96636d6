// Stand-in for the Smaato SDK's com.smaato.sdk.core.resourceloader.BaseStoragePersistingStrategyFileUtils
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.core.resourceloader;

public class BaseStoragePersistingStrategyFileUtils {
}
