package com.pelrivik.android.base

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * A view shown over other apps (a guide bubble): it inflates getLayoutResourceId() into itself,
 * then setup() runs; refresh() brings its content up to date whenever it is shown again.
 */
abstract class BaseFloatView(context: Context?) : FrameLayout(context!!) {

    abstract fun getLayoutResourceId(): Int

    open fun setup() {
    }

    open fun refresh() {
    }

    init {
        LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), this, true)
        setup()
    }
}
