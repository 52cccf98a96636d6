/*
 * Click listener that deletes one stored notification-clean key through the hint activity's DAO
 * and then reloads that activity's list.
 */
package com.draverex.phonebooster.pro.ui.notificationmanage

import android.view.View
import com.draverex.phonebooster.pro.data.model.NotificationCleanKey
import com.pelrivik.android.base.utils.ClickGuard

internal class NotificationCleanKeyDeleteListener(private val keyHintAdapter: NotificationCleanKeyHintActivity.KeyHintAdapter,
    private val dbData: NotificationCleanKey
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Rapid repeat clicks are ignored, so the same key is not deleted twice.
        if (ClickGuard.isFastClick()) {
            return
        }
        keyHintAdapter.activity.daoHelper.delete(dbData)
        keyHintAdapter.activity.loadList()
    }
}
