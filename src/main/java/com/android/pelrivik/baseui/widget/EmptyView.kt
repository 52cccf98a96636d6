/*
 * Inflates an empty-state layout into this RelativeLayout and shows an optional drawable above the
 * text of one TextView, tv_content. Values come from the pic and txt XML attributes at
 * construction or from the setters later. Every setter looks its child up by id on each call and
 * does nothing when the child is absent.
 */
package com.android.pelrivik.baseui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.android.pelrivik.baseui.R
import com.pelrivik.android.base.utils.DrawableUtils

class EmptyView @JvmOverloads constructor(context: Context?,
                                          private val attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {

    private var picResId: Int? = null
    private var txtResId: Int? = null

    init {
        LayoutInflater.from(this.context).inflate(R.layout.view_empty, this)
        val typed = this.context.obtainStyledAttributes(attrs, R.styleable.EmptyView)
        val count = typed.indexCount
        // Only attributes actually set in XML are visited; the defaults apply only when a set
        // attribute is not a resource reference.
        for (index in 0 until count) {
            val attr = typed.getIndex(index)
            when (attr) {
                R.styleable.EmptyView_pic -> picResId = typed.getResourceId(attr, R.drawable.blankpage_3)
                R.styleable.EmptyView_txt -> txtResId = typed.getResourceId(attr, R.string.DataMonitoring_NoneContent)
            }
        }
        typed.recycle()
        // Both pic and txt must be set for the initial content to apply; with only one, the view
        // keeps the layout's own content.
        picResId?.let {
            txtResId?.let {
                setPicAndTxt(picResId, txtResId)
            }
        }
    }

    fun setBgColor(colorRes:Int){
        findViewById<RelativeLayout>(R.id.rly_container)?.setBackgroundColor(ContextCompat.getColor(context,colorRes))
    }

    fun setPic(picResId:Int?){
        picResId?.let {
            findViewById<AppCompatTextView>(R.id.tv_content)?.setCompoundDrawables(null, DrawableUtils.getDrawable(context, it), null, null)
        }
    }

    fun setPicAndTxt(picResId: Int?, txtResId: Int?) {
        txtResId?.let {
            findViewById<TextView>(R.id.tv_content)?.setText(it)
        }

        // The drawable goes in the top slot, so it sits above the text.
        picResId?.let {
            findViewById<AppCompatTextView>(R.id.tv_content)
                ?.setCompoundDrawables(null, DrawableUtils.getDrawable(context, it), null, null)
        }
    }

    /**
     * color is a color resource id, and txtSize goes through TextView.textSize, which treats it as
     * sp.
     */
    fun setTxt(res:Int,color:Int,txtSize:Float){
        findViewById<TextView>(R.id.tv_content)?.setText(res)
        findViewById<TextView>(R.id.tv_content)?.setTextColor(ContextCompat.getColor(context,color))
        findViewById<TextView>(R.id.tv_content)?.textSize=txtSize
    }

    fun setSpace(pad:Int){
        findViewById<TextView>(R.id.tv_content)?.compoundDrawablePadding = pad
    }

}
