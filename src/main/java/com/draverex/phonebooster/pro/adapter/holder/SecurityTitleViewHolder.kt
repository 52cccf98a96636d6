/*
 * Shows a section header whose text and icon depend only on the type passed to the constructor,
 * not on the bound data. bindData returns early for a null Security, then switches on dataType.
 * Types 6 and 7 set safety headings, 8 and 9 set danger-app and danger-file headings, each with a
 * matching drawable, and any other value leaves the views as they were. Views come from
 * findCachedView, a per-holder map from id to view that is filled on first lookup.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.draverex.phonebooster.pro.R.id
import com.draverex.phonebooster.pro.data.Security
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder

class SecurityTitleViewHolder : BaseHolder<Any?> {
    override val layoutId: Int
        get() = R.layout.item_security_title

    /**
     * Stores the header type once; it cannot change for the life of the holder, so one instance
     * always renders the same section kind.
     */
    constructor(context: Context?, type: Int) : super(context) {
        dataType = type
    }

    private var viewCache: HashMap<Int, View?>? = null

    private val dataType: Int

    override fun bindData(anyData: Any?) {
        val security = anyData as Security?
        if (security == null) {
            return
        }
        when (dataType) {
            6 -> {
                // If resolving the string throws, the English literal Threats is written instead;
                // the icon below is set either way.
                try {
                    findCachedView(R.id.tv_content)?.let {
                        it as TextView
                        it.text = context.getString(R.string.Safety_Dangerous)
                    }
                } catch (e: Exception) {
                    findCachedView(R.id.tv_content)?.let {
                        it as TextView
                        it.text = "Threats"
                    }
                }
                findCachedView(R.id.iv_pic)?.let {
                    (it as AppCompatImageView)
                    it.setImageResource(R.drawable.ic_safety_1)
                }
            }
            // Text and icon share one try block, so an exception while setting the text is printed
            // and also skips setting the icon.
            7 -> try {
                findCachedView(R.id.tv_content)?.let {
                    it as TextView
                    it.text = context.getString(R.string.Safety_Safety)
                }
                findCachedView(R.id.iv_pic)?.let {
                    (it as AppCompatImageView)
                    it.setImageResource(R.drawable.ic_safety_2)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            8 -> {
                findCachedView(R.id.tv_content)?.let {
                    it as TextView
                    it.text = context.getString(R.string.virus_result_catlog_dangerapp_txt)
                }
                findCachedView(R.id.iv_pic)?.let {
                    (it as AppCompatImageView)
                    it.setImageResource(R.drawable.list_ic_danger)
                }
            }
            9 -> {
                findCachedView(R.id.tv_content)?.let {
                    it as TextView
                    it.text = context.getString(R.string.virus_result_catlog_dangerfile_txt)
                }
                findCachedView(R.id.iv_pic)?.let {
                    (it as AppCompatImageView)
                    it.setImageResource(R.drawable.list_ic_harmful)
                }
            }
        }
    }

    /**
     * Same caching as in SecurityIgnoreViewHolder: nulls are stored but treated as misses, so a
     * missing id is searched for again on each call.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

}
