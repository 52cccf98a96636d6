package com.pelrivik.android.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

/** A screen whose lifecycle ends Rx streams composed with bindToLifecycle(). */
public interface LifecycleBindable {
    <T> LifecycleTransformer<T> bindToLifecycle();
}
