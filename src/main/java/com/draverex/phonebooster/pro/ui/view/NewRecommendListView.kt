/*
 * Shows a vertical list of recommended features, built from the feature numbers 0 to 3 minus the
 * excluded and the current one. The layout is inflated once at construction, and the RecyclerView
 * is looked up through a small id-to-view cache. bind() creates the adapter on its first call and
 * only swaps its data after that. A tap on an item's button logs a click event and opens that
 * feature through the parent view's openFeature().
 */
package com.draverex.phonebooster.pro.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrivik.android.base.BaseApp
import com.android.pelrivik.ad.logEvent
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.ArrayList
import java.util.HashMap

/**
 * A null context falls back to the application context from BaseApp, so the view can still be
 * built without one.
 */
class NewRecommendListView(context: Context?, attributeSet: AttributeSet?):
    NewRecommendSingleLineView(context ?: BaseApp.getInstance().getContext(), attributeSet), View.OnClickListener {
    private var adapter: UseReportAdapter? = null
    /**
     * Created on first lookup; holds findViewById results by id so repeated lookups skip the
     * view-tree search.
     */
    private var viewCache2: HashMap<Int, View?>? = null

    init {
        inflateLayout()
    }

    override fun inflateLayout() {
        try {
            // A failed inflation is only printed. The following lookup then finds no RecyclerView,
            // and the safe cast leaves the layout manager unset instead of crashing.
            LayoutInflater.from(context).inflate(R.layout.view_new_recommend_list, this)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        (getCachedView(com.draverex.phonebooster.pro.R.id.rvRecomList) as RecyclerView?)?.layoutManager =  LinearLayoutManager(context)
    }

    /**
     * funcType is stored on the view, and the click listener reads it at tap time, so a later bind
     * with a new type is logged correctly even though the adapter is reused.
     */
    override fun bind(excludeType: Int?, type: Int, callback: NewRecommendSingleLineView.RecommendTypeCallback?) {
        funcType = type

        // Recommend every feature except the excluded one and the current one
        val typeList = ArrayList<Int>()
        typeList.add(0)
        typeList.add(1)
        typeList.add(2)
        typeList.add(3)
        // On this Int list, remove() drops the matching value, not an index. For example,
        // excludeType 2 and type 0 leave [1, 3]. If both are equal, or type is outside 0 to 3,
        // fewer values are removed.
        excludeType?.let { typeList.remove(it) }
        typeList.remove(type)
        if (adapter == null) {
            adapter = UseReportAdapter(typeList, object : ItemClickListener {
                override fun onItemClick(pos: Int) {
                    // Logs the current feature and the clicked feature, each as its pid from
                    // getPidForType.
                    logEvent("Recommend_Click",
                        "function", getPidForType(funcType),
                        "click", getPidForType(pos))
                    openFeature(pos)
                }
            })
            (getCachedView(com.draverex.phonebooster.pro.R.id.rvRecomList) as RecyclerView?)?.let {
                it.adapter = adapter
            }
        } else {
            // Replaces the adapter's data and redraws the list with the new feature numbers.
            adapter?.setNewData(typeList)
        }
    }

    /**
     * The value passed as pos is the feature number of the item, not its adapter position.
     */
    interface ItemClickListener {
        fun onItemClick(pos: Int)
    }

    override fun initListeners() {

    }

    override fun onClick(v: View?) {

    }

    /**
     * Maps each feature number to an icon, a title, a description and a button label.
     */
    class UseReportAdapter(datas: List<Int>? = null, private val listening: ItemClickListener):
        BaseQuickAdapter<Int, BaseViewHolder>(R.layout.view_new_recommend_list_item, datas) {
        override fun convert(holder: BaseViewHolder, item: Int) {
            // The listener is set again on every convert, because holders are recycled and the
            // captured item must match the row's current data.
            holder.setOnClickListener(R.id.btnSl, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listening.onItemClick(item)
                }
            })
            when(item) {
                0 -> {
                    holder.setImageResource(R.id.ivSlIcon, R.drawable.ic_tool_garbage)
                    holder.setText(R.id.tvSlTitle, R.string.Home_JunkFiles)
                    holder.setText(R.id.tvSlDesc, R.string.Push_V3_DailyReport_Title_txt7)
                    holder.setText(R.id.btnSl, R.string.Notificationbar_Cleanup)
                }
                1 -> {
                    holder.setImageResource(R.id.ivSlIcon, R.drawable.ic_home_speed)
                    holder.setText(R.id.tvSlTitle, R.string.Home_PhoneBoost)
                    holder.setText(R.id.tvSlDesc, R.string.NewPush_PhoneboostPush1)
                    holder.setText(R.id.btnSl, R.string.Home_Accelerate)
                }
                2 -> {
                    holder.setImageResource(R.id.ivSlIcon, R.drawable.ic_home_cool_down)
                    holder.setText(R.id.tvSlTitle, R.string.TempMon_Home_Title)
                    holder.setText(R.id.tvSlDesc, R.string.NewPush_CPUPush2)
                    holder.setText(R.id.btnSl, R.string.AutoClean_Details)
                }
                3 -> {
                    holder.setImageResource(R.id.ivSlIcon, R.drawable.ic_home_power_saving)
                    holder.setText(R.id.tvSlTitle, R.string.PowerSaving)
                    holder.setText(R.id.tvSlDesc, R.string.NewPush_BatteryPush1)
                    holder.setText(R.id.btnSl, R.string.Powerconsumption_Content2)
                }
                4 -> {
                    holder.setImageResource(R.id.ivSlIcon, R.drawable.ic_tool_fvirus)
                    holder.setText(R.id.tvSlTitle, R.string.virus_title_btn)
                    holder.setText(R.id.tvSlDesc, R.string.Safety_AutoContent3)
                    holder.setText(R.id.btnSl, R.string.Home_Ball_ButtonScan)
                }

            }
        }
    }

    fun getCachedView(id: Int): View? {
        if (viewCache2 == null) {
            viewCache2 = HashMap()
        }
        var v = viewCache2?.get(id)
        // A null result is stored as well, but get() returns null for it, so that id is searched
        // again on the next call.
        if (v == null) {
            v = findViewById(id)
            viewCache2?.put(id, v)
        }
        return v
    }
}
