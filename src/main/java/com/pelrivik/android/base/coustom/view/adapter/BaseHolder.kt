package com.pelrivik.android.base.coustom.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

/**
 * A list row that is its own view: it inflates [layoutId] into itself when made, and
 * BaseRecyclerAdapter hands it each item through [bindData]. A RelativeLayout: rows size their
 * root through RelativeLayout.LayoutParams (the special clean's media grid sets its margins so).
 */
abstract class BaseHolder<in T>(context: Context?) : RelativeLayout(context!!) {

    abstract val layoutId: Int

    init {
        LayoutInflater.from(context).inflate(layoutId, this, true)
    }

    open fun bindData(data: T?) {
    }

    /** Same as [bindData]; rows written against either name are bound alike. */
    open fun setData(data: T?) {
        bindData(data)
    }

    fun getView(id: Int): View = findViewById(id)

    fun <V : View> findView(id: Int): V = findViewById(id)
}
