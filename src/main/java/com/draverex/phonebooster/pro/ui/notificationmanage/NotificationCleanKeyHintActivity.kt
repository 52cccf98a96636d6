/*
 * Lists the saved notification-clean keywords and adds new ones. initData fills list from
 * NotificationCleanKeyDaoHelper, and initView builds KeyHintAdapter on that same list object, so
 * the add handler and loadList change list in place and then notify the adapter. Each keyword row
 * gets a NotificationCleanKeyDeleteListener built from the adapter and its item.
 */
package com.draverex.phonebooster.pro.ui.notificationmanage

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventQueue
import com.android.pelrivik.statistics.event.KeywordAddEvent
import com.draverex.phonebooster.pro.data.local.helper.NotificationCleanKeyDaoHelper
import com.draverex.phonebooster.pro.data.model.NotificationCleanKey
import com.draverex.phonebooster.pro.util.ToastUtils
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pelrivik.android.base.utils.ClickGuard
import kotlinx.android.synthetic.main.activity_notification_clean_key_hint.*

/**
 * 添加关键字
 */
class NotificationCleanKeyHintActivity : BaseActivity() {
    private var appsAdapter: KeyHintAdapter? = null
    // Shared with appsAdapter by reference; assigning a new list instead of mutating this one
    // would leave the adapter showing the old rows.
    private var list: MutableList<NotificationCleanKey> = arrayListOf<NotificationCleanKey>()

    internal val daoHelper = NotificationCleanKeyDaoHelper()
    override fun getLayoutResID(): Int {
        return R.layout.activity_notification_clean_key_hint
    }

    override fun injectorCompontent() {
    }

    override fun initData() {
        loadList()
    }

    override fun initListener() {
        btnAdd?.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            val keyContent = etKeyContent?.text?.toString()
            // TextUtils.isEmpty is also true for null, so a missing EditText lands here too.
            if (TextUtils.isEmpty(keyContent)) {
                ToastUtils.showShortMessage("不能为空")
                return@setOnClickListener
            }
            val insert = daoHelper.insert(NotificationCleanKey(keyContent))
            // A negative result counts as a failed insert, and nothing is added to the list.
            if (insert < 0) {
                ToastUtils.showShortMessage("添加失败")
                return@setOnClickListener
            }
            // The row kept in memory carries the id returned by insert, unlike the one passed to
            // insert.
            list.add(NotificationCleanKey(insert, keyContent))
            appsAdapter?.notifyDataSetChanged()
            etKeyContent?.setText(null)
            // Tracked only after a successful insert.
            EventQueue.track(KeywordAddEvent(keyContent))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        onClickEvent("NotificationBarClean_KeyWords_Show")
        addStatusBar()
        setSubPageTitle(R.string.Notificationbar_Cleanup_Keyword_pageTitle)
        val layoutManager = FlexboxLayoutManager(this)
        //主轴方向 横向
        layoutManager.flexDirection = FlexDirection.ROW
        //主轴对齐方式
        layoutManager.justifyContent = JustifyContent.CENTER
        recyclerView?.layoutManager = layoutManager
        appsAdapter = KeyHintAdapter(list)
        recyclerView?.adapter = appsAdapter
    }

    inner class KeyHintAdapter(data: List<NotificationCleanKey>) :
        BaseQuickAdapter<NotificationCleanKey, BaseViewHolder>(R.layout.item_notification_clean_key_hint_view, data) {
        internal val activity get() = this@NotificationCleanKeyHintActivity
        override fun convert(helper: BaseViewHolder?, item: NotificationCleanKey?) {
            helper?.let {
                item?.let {
                    helper.setText(R.id.tvKeyContent, item.key)
                    helper.getView<View>(R.id.cancel)?.setOnClickListener(NotificationCleanKeyDeleteListener(this, item))
                }
            }
        }

    }

    /**
     * 刷新列表
     */
    fun loadList() {
        // Clearing first keeps keys from being listed twice; if appsAdapter is still null, the
        // notify is skipped, and the adapter later built on list still shows the rows.
        list?.clear()
        daoHelper?.loadAll()?.let {
            list.addAll(it)
            appsAdapter?.notifyDataSetChanged()
        }
    }
}
