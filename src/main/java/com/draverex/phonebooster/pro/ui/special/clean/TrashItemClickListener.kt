/*
 * On a click, posts a RefreshEvent on the RxBus, stops the result activity's animations and
 * listeners, opens the app special clean screen for the trash item's package, then finishes the
 * result activity, in that order.
 */
package com.draverex.phonebooster.pro.ui.special.clean

import android.content.Context
import android.view.View
import com.draverex.phonebooster.pro.command.RefreshEvent
import com.draverex.phonebooster.pro.data.model.AppSpecialTrash
import com.draverex.phonebooster.pro.util.ActivityNavigator
import com.pelrivik.android.base.RxBus

internal class TrashItemClickListener(private val activity: AppSpecialCleanResultActivity, private val context: Context, private val trash: AppSpecialTrash) : View.OnClickListener {
    override fun onClick(view: View?) {
        RxBus.getDefault().post(RefreshEvent())
        this.activity.cancelAnimAndRemoveListeners()
        ActivityNavigator.startAppSpecialClean(this.context, this.trash.pkgName, null)
        this.activity.finish()
    }

}
