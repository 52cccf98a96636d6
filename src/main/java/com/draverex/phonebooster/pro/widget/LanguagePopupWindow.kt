/*
 * Shows a full-screen popup listing every language in LANGUAGE.LANGUAGES_MAP except the current
 * one, with the current language's name shown above the list. Tapping a row stores its position in
 * selectedIndex and redraws the adapter so that only that row shows the choose drawable. The tap
 * then passes the row view and the language code to listener. A touch released outside the
 * pop_layout bounds dismisses the popup.
 */
package com.draverex.phonebooster.pro.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.language.Language.LANGUAGE
import com.pelrivik.android.base.language.LanguageInfo
import com.pelrivik.android.base.language.LanguageManager

@SuppressLint("InflateParams")
class LanguagePopupWindow(mContext: Context) :
    PopupWindow() {
    /**
     * Must be assigned before any row is tapped, because reading the unset lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listener: (View, String) -> Unit
    private val languages: ArrayList<LanguageInfo> = ArrayList()
    private val view: View
    private var currentLanguageText: TextView
    /**
     * Adapter position of the ticked row, or -1 when no row is ticked; positions index into
     * languages.
     */
    private var selectedIndex = -1
    private var adapter: LanguageAdapter

    inner class LanguageAdapter(data: List<LanguageInfo>) :
        BaseQuickAdapter<LanguageInfo, BaseViewHolder>(R.layout.item_language_list, data) {

        override fun convert(helper: BaseViewHolder?, item: LanguageInfo?) {
            val position = helper?.adapterPosition
            helper?.setText(R.id.tv_language, item?.displayName())
            if (position == selectedIndex) {
                helper?.getView<ImageView>(R.id.selecte_state)?.setImageDrawable(AppCompatResources.getDrawable(
                    mContext,
                    R.drawable.choose
                ))
            } else {
                helper?.getView<ImageView>(R.id.selecte_state)?.setImageDrawable(AppCompatResources.getDrawable(
                    mContext,
                    R.drawable.unchoose
                ))
            }
            helper?.itemView?.setOnClickListener {
                // A null position falls back to 0, which ticks the first row.
                selectedIndex = position ?: 0
                // Rebinding every row clears the tick from the previously chosen row.
                adapter.notifyDataSetChanged()
                // The listener is skipped when the item or its code is null.
                helper?.itemView?.let { it1 -> item?.code()?.let { it2 -> listener(it1, it2) } }

            }
        }
    }

    /**
     * Leaves every row unticked without calling listener.
     */
    fun clearSelection() {
        selectedIndex = -1
        adapter.notifyDataSetChanged()
    }
    init {
        //遍历LANGUAGES_MAP，将除当前语言外的语言添加到languages中
        val language = LanguageManager.current()
        LANGUAGE.LANGUAGES_MAP.forEach { (s, languageInfo) ->
            if(language?.code() != s){
                languages.add(languageInfo)
            }
        }

        view = LayoutInflater.from(mContext).inflate(R.layout.popup_language_list, null)
        currentLanguageText = view.findViewById(R.id.tvCurrentLanguage)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val manager = LinearLayoutManager(mContext)
        currentLanguageText.text = language?.displayName()
        recyclerView.layoutManager = manager
        adapter = LanguageAdapter(languages)
        recyclerView.adapter = adapter
        isOutsideTouchable = true
        // Returns true, so every touch on the full-screen root is consumed. Only an ACTION_UP
        // whose coordinates fall outside pop_layout's top, bottom, left and right dismisses the
        // popup.
        view.setOnTouchListener { v, event ->
            //获取弹窗内容区域的边界，点击区域外时关闭
            val top: Int =  view.findViewById<View>(R.id.pop_layout).top
            val bottom: Int = view.findViewById<View>(R.id.pop_layout).bottom
            val right: Int = view.findViewById<View>(R.id.pop_layout).right
            val left: Int = view.findViewById<View>(R.id.pop_layout).left
            val y = event.y.toInt()
            val x = event.x.toInt()
            if (event.action == MotionEvent.ACTION_UP) {
                if (y < top || y > bottom || x < left || x > right) {
                    dismiss()
                }
            }
            true
        }
        contentView = view
        // Matching the parent in both directions makes the transparent area around pop_layout part
        // of the popup, so the touch listener above sees outside taps.
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setOnDismissListener { dismiss() }
        animationStyle = R.style.PopupAnimation_up
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true

    }

}
