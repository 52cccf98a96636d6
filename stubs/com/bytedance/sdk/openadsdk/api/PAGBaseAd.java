// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): no network; ads load at once as blank placeholders.
package com.bytedance.sdk.openadsdk.api;

import java.util.HashMap;
import java.util.Map;

/** Common part of the stand-in ads: price 0 in the media extra info; win and loss notices do nothing. */
public abstract class PAGBaseAd {
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("price", 0.0d);
        return map;
    }

    public void win(Double price) {
    }

    public void loss(Double price, String reason, String winBidder) {
    }
}
