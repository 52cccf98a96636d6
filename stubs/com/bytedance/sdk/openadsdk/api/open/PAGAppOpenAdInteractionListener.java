// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): no network; ads load at once as blank placeholders.
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener extends com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener {
}
