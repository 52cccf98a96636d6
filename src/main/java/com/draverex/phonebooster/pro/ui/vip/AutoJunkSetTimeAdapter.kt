/*
 * Binds TimeSlot rows, each showing an HH:mm label, an on/off switch and a select box that appears
 * in edit mode. Each slot's time packs two values into one Int. Shifting right by one gives
 * minutes since midnight, and the low bit is the enabled flag. isExist keeps slots at least 60
 * minutes apart, and isAllClosed checks every low bit. The select box state is written back to
 * TimeSlot.isChecked through ItemCheckListener.
 */
package com.draverex.phonebooster.pro.ui.vip

import android.widget.CompoundButton

import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlin.math.abs

class AutoJunkSetTimeAdapter(data: (ArrayList<TimeSlot>)? = null) :
    BaseQuickAdapter<TimeSlot, BaseViewHolder>(R.layout.layout_auto_junk_time_set, data) {

    private var isEidtModel = false
    /**
     * One listener is shared by all row switches; each switch's tag carries the row position it
     * was bound at.
     */
    public var checkChangeListener: CompoundButton.OnCheckedChangeListener? = null

    class ItemCheckListener(val item: TimeSlot) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            item.isChecked = isChecked
        }
    }

    /**
     * setEditModel rebinds every row, while setEidtModel only changes the flag and leaves visible
     * rows stale until they rebind.
     */
    fun setEditModel(model: Boolean) {
        isEidtModel = model
        notifyDataSetChanged()
    }

    fun isEidtModel() = isEidtModel

    fun setEidtModel(model: Boolean) {
        isEidtModel = model
    }

    /**
     * except is the index of the slot being edited, or -1 for a new one. For example, an 08:00
     * slot (time 960 or 961) and minute 510 give |480 - 510| = 30, so it returns true. The edited
     * slot is skipped by comparing items with !=, not by index.
     */
    fun isExist(except: Int, minute: Int): Boolean {
        for (time in data) {
            if(except == -1) {
                if(abs((time.time shr 1) - minute) < 60)
                    return true
            } else if(abs((time.time shr 1) - minute) < 60 && data[except] != time) return true
        }
        return false
    }

    override fun convert(helper: BaseViewHolder, item: TimeSlot) {
        // For example, time 961 gives min 480, hour 8, minute 0, shown as "08:00", with the switch
        // on because 961 % 2 == 1.
        val min = item.time / 2
        val hour = (min / 60)
        val minute = (min % 60)
        val hourString = String.format("%02d", hour)
        val minString = String.format("%02d", minute)
        helper.setText(R.id.tvTime, "$hourString:$minString")
        helper.setChecked(R.id.cb_switch, item.time % 2 == 1)
        helper.setTag(R.id.cb_switch, helper.layoutPosition)
        helper.setOnCheckedChangeListener(R.id.cb_switch, checkChangeListener)
        helper.addOnClickListener(R.id.tvTime)
        helper.addOnClickListener(R.id.btnDelete)
        if (isEidtModel) {
            helper.setVisible(R.id.selectBox, isEidtModel)
        } else {
            helper.setGone(R.id.selectBox, isEidtModel)
        }
        // The old listener is removed first so rebinding a recycled row does not write the new
        // item's state into the previous row's TimeSlot.
        helper.setOnCheckedChangeListener(R.id.selectBox, null)
        helper.setChecked(R.id.selectBox, item.isChecked)
        helper.setOnCheckedChangeListener(R.id.selectBox, ItemCheckListener(item))
    }

    /**
     * An empty list counts as all closed.
     */
    fun isAllClosed(): Boolean {
        for (item in data) {
            if ((item.time and 1) == 1) return false
        }
        return true
    }
}
