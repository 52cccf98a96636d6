/*
 * Binds a row that hosts an AutoCleanRecommendView and hands that view the listener stored in this
 * holder. The listener must be set with setOnAutoCleanRecommendDelBtnCallBack before bindData
 * runs, because only binding copies it to the view; the Security argument is cast but never read.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import com.draverex.phonebooster.pro.R.id
import com.draverex.phonebooster.pro.data.Security
import com.draverex.phonebooster.pro.widget.AutoCleanRecommendView
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder

class SecurityRecommendViewHolder(contextParam: Context?) : BaseHolder<Any?>(contextParam) {
    override val layoutId: Int
        get() = R.layout.item_security_list_auto_clean

    private var callback: AutoCleanRecommendView.AutoCleanRecommendListener? = null

    private var viewCache: HashMap<Int, View?>? = null

    fun setOnAutoCleanRecommendDelBtnCallBack(autoCleanRecommendListener: AutoCleanRecommendView.AutoCleanRecommendListener?) {
        callback = autoCleanRecommendListener
    }

    override fun bindData(anyData: Any?) {
        val security = anyData as Security?

        val listener = callback
        // With no callback stored, the view's setter is not called at all, so any listener the
        // view already had stays.
        if (null != listener) {
            findAutoCleanRecommendView()?.let {
                it.setOnAutoCleanRecommendDelBtnCallBack(listener)
            }
        }
    }

    /**
     * Caches the view under its id. A null lookup is retried on the next call, and the result is
     * cast to AutoCleanRecommendView, or to null.
     */
    private fun findAutoCleanRecommendView(): AutoCleanRecommendView? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![R.id.autocleanrecommendview]
        if (null == view) {
            view = findViewById(R.id.autocleanrecommendview)
            viewCache!!.put(R.id.autocleanrecommendview, view)
        }
        return view as AutoCleanRecommendView?
    }

}
