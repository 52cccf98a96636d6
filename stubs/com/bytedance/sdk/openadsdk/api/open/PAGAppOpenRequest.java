// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): no network; ads load at once as blank placeholders.
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest extends com.bytedance.sdk.openadsdk.api.PAGRequest {
}
