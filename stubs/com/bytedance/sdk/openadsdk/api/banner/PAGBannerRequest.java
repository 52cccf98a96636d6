// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): no network; ads load at once as blank placeholders.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest extends com.bytedance.sdk.openadsdk.api.PAGRequest {
    public PAGBannerRequest(PAGBannerSize size) {
    }
}
