/*
 * Base holder for native ad rendering that keeps one typed content value.
 */
package com.fenrovio.android.multi.ad.view.nativeadrender;

public abstract class NativeAdRenderHolder<T> {

    protected T content;

}
