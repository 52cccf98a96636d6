// Stand-in for the Smaato SDK's com.smaato.sdk.core.ad.RequestInfoMapper
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.core.ad;

public class RequestInfoMapper {
}
