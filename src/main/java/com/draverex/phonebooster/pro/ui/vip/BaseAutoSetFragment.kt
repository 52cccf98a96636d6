package com.draverex.phonebooster.pro.ui.vip

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.phonebooster.pro.ui.dialog.CoustomTimePickerDialog
import com.draverex.phonebooster.pro.ui.vip.alarm.TimeSlotComparator
import com.draverex.phonebooster.pro.ui.vip.alarm.TimeSlotListType
import com.atn.smart.cleanmaster.R
import com.google.gson.Gson
import com.pelrivik.android.base.utils.SharedPrefs

/**
 * The time table of a VIP auto task (auto junk clean, auto safety check). The slots are stored
 * under getStoreKey() as JSON of TimeSlot (time = minutes * 2 + on), the list the alarm
 * scheduler reads; the task counts as open while any slot is on. After each change the slots are
 * saved and functionChange() reposts the task's state so its alarm is set again.
 */
abstract class BaseAutoSetFragment : BaseFragment() {

    protected var mAdapter: AutoJunkSetTimeAdapter? = null

    abstract fun getStoreKey(): String

    abstract fun getEventPrefix(): String

    /** Whether the default slots start switched on. */
    abstract fun addDefaultOpen(): Boolean

    abstract fun isSwitchOpened(): Boolean

    abstract fun onSwitchCompatChange(): CompoundButton.OnCheckedChangeListener

    abstract fun openFunction(check: Boolean)

    abstract fun functionChange()

    override fun getCreateViewLayoutId(): Int = R.layout.fragment_auto_set

    override fun initView(v: View, savedInstanceState: Bundle?) {
        hideTitleBar()
        mAdapter = AutoJunkSetTimeAdapter(loadSlots())
        v.findViewById<RecyclerView>(R.id.rv_time)?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = mAdapter
        }
        v.findViewById<SwitchCompat>(R.id.sw_noti)?.let {
            it.isChecked = isSwitchOpened()
            it.setOnCheckedChangeListener(onSwitchCompatChange())
        }
    }

    override fun initListener() {
        val adapter = mAdapter ?: return
        // Only a user's tap changes a slot; the row position is the switch's tag.
        adapter.checkChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@OnCheckedChangeListener
            val position = buttonView.tag as? Int ?: return@OnCheckedChangeListener
            val slot = adapter.data.getOrNull(position) ?: return@OnCheckedChangeListener
            slot.time = (slot.time and 1.inv()) or (if (isChecked) 1 else 0)
            onClickEvent(getEventPrefix() + if (isChecked) "_Time_Open" else "_Time_Close")
            saveAndApply()
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvTime) {
                editTime(position)
            }
        }
        view?.findViewById<TextView>(R.id.tv_add_time)?.setOnClickListener { editTime(-1) }
        view?.findViewById<TextView>(R.id.tv_edit)?.setOnClickListener {
            adapter.setEditModel(!adapter.isEidtModel())
            view?.findViewById<View>(R.id.tv_delete)?.visibility = if (adapter.isEidtModel()) View.VISIBLE else View.GONE
        }
        view?.findViewById<TextView>(R.id.tv_delete)?.setOnClickListener {
            adapter.data.removeAll { it.isChecked }
            adapter.setEditModel(false)
            view?.findViewById<View>(R.id.tv_delete)?.visibility = View.GONE
            saveAndApply()
        }
    }

    override fun initData() {
    }

    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
        super.onSucceed(requestCode, grantPermissions)
        functionChange()
    }

    /** Opens the time picker for a slot (or a new one at -1); a time within an hour of another slot is refused. */
    private fun editTime(position: Int) {
        val adapter = mAdapter ?: return
        val activity = activity ?: return
        val current = adapter.data.getOrNull(position)
        val minutes = (current?.time ?: 1200) shr 1
        CoustomTimePickerDialog().setTime(minutes / 60, minutes % 60)
            .setTimeSelecteListener(object : CoustomTimePickerDialog.TimeSelectListener {
                override fun onTimeSelected(hour: Int, minute: Int) {
                    val picked = hour * 60 + minute
                    if (adapter.isExist(position, picked)) {
                        return
                    }
                    if (current != null) {
                        current.time = picked * 2 + (current.time and 1)
                    } else {
                        adapter.data.add(TimeSlot(picked * 2 + 1))
                    }
                    adapter.data.sortWith(TimeSlotComparator())
                    onClickEvent(getEventPrefix() + "_Time_Set")
                    saveAndApply()
                }
            }).show(activity.supportFragmentManager)
    }

    private fun loadSlots(): ArrayList<TimeSlot> {
        val json = SharedPrefs.getInstance().getString(getStoreKey(), null)
        val slots = ArrayList<TimeSlot>()
        if (json != null) {
            try {
                Gson().fromJson<ArrayList<TimeSlot>>(json, TimeSlotListType().type)?.let { slots.addAll(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The same defaults the alarm scheduler falls back to: 13:00 and 18:00.
            val on = if (addDefaultOpen()) 1 else 0
            slots.add(TimeSlot(1560 + on))
            slots.add(TimeSlot(2160 + on))
        }
        return slots
    }

    private fun saveAndApply() {
        val adapter = mAdapter ?: return
        SharedPrefs.getInstance().putString(getStoreKey(), Gson().toJson(adapter.data))
        adapter.notifyDataSetChanged()
        openFunction(!adapter.isAllClosed())
    }
}
