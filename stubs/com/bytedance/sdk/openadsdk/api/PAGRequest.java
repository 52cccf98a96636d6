// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): no network; ads load at once as blank placeholders.
package com.bytedance.sdk.openadsdk.api;

public class PAGRequest {
    private int timeout;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
