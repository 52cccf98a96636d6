/*
 * Shows a full-screen popup that lists feedback options above a submit button. The init block
 * inflates the layout, adds one unchecked FeedbackItem per string, attaches
 * FeedbackItemClickListener and configures the window. That listener changes the selection and the
 * submit button's enabled state. Tapping submit hands the adapter's checked list to
 * OnSubmitListener. Tapping the background layout clears the selection and dismisses the popup.
 * Nothing appears until show is called.
 */
package com.draverex.phonebooster.pro.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draverex.phonebooster.pro.adapter.FeedbackAdapter
import com.draverex.phonebooster.pro.data.FeedbackItem
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard

class FeedbackPopup(
    activity: Activity,
    private val items: Array<String>?,
    private var listener: OnSubmitListener?
) : PopupWindow(activity), View.OnClickListener {
    private val activity: Activity
    var adapter: FeedbackAdapter? = null
        private set
    var submitView: TextView? = null
        private set
    /**
     * Taps that come too soon after the last one are dropped. Submit does not dismiss the popup,
     * so that is up to the listener.
     */
    override fun onClick(view: View?) {
        if (ClickGuard.isFastClick()) {
            return
        }
        val id = view?.id
        if (id != null) {
            if (id == R.id.tv_submit) {
                if (listener != null) {
                    listener!!.onBtnClick(if (adapter == null) null else adapter!!.getCheck())
                }
                return
            }
            if (id == R.id.rl_feedback_dialog) {
                resetSelection()
                dismiss()
            }
        }
    }

    /**
     * Also used on dismissal, so the next show starts with nothing checked and submit disabled.
     */
    fun resetSelection() {
        adapter?.setCheck(false)
        submitView?.setEnabled(false)
    }

    fun show() {
        try {
            // Any throwable while showing is printed and swallowed.
            showAtLocation(ClickGuard.getRootView(activity), Gravity.NO_GRAVITY, 0, 0)
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }

    interface OnSubmitListener {
        fun onBtnClick(list: java.util.ArrayList<String>?)
    }

    /**
     * The init block comes after the adapter and submitView declarations, so their null
     * initializers run first and do not overwrite what it assigns.
     */
    init {
        this.activity = activity
        try {
            val inflate: View? = LayoutInflater.from(activity).inflate(R.layout.dialog_feedback, null)
            submitView = inflate?.findViewById<TextView>(R.id.tv_submit)
            submitView?.setOnClickListener(this)
            inflate?.findViewById<View>(R.id.rl_feedback_dialog)?.setOnClickListener(this)
            val recyclerView = inflate?.findViewById<RecyclerView>(R.id.recyclerview)
            val linearLayoutManager = LinearLayoutManager(activity)
            recyclerView?.setLayoutManager(linearLayoutManager)
            adapter = FeedbackAdapter()
            recyclerView?.setAdapter(adapter)
            adapter?.setOnItemClickListener(FeedbackItemClickListener(this))
            if (items != null) {
                for (str in items) {
                    adapter?.add(FeedbackItem(str, false))
                }
            }
            submitView?.setEnabled(false)
            // -1 is MATCH_PARENT, so the popup covers the whole window.
            width = -1
            height = -1
            contentView = inflate
            animationStyle = R.style.PopupAnimation_up
            isFocusable = true
            setOutsideTouchable(true)
            // ColorDrawable(0) is fully transparent. Any failure above is swallowed, which can
            // leave the popup without content.
            setBackgroundDrawable(ColorDrawable(0))
        }catch (ignored: Throwable){

        }
    }
}
