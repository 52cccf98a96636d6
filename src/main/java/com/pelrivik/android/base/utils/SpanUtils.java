/*
 * Collects text pieces into one SpannableStringBuilder. Each append returns the same instance so
 * calls can be chained, and build hands back that same builder.
 */
package com.pelrivik.android.base.utils;

import android.text.SpannableStringBuilder;

/**
 * Builds a text from parts: new SpanUtils().append(a).append(b).build().
 */
public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpanUtils append(CharSequence text) {
        // Null parts are skipped, so append(null) adds nothing and the chain goes on.
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
