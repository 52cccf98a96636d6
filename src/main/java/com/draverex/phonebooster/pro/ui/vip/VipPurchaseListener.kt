/*
 * Turns a purchase lookup from GooglePayUtil into a restore result on a BaseVipView. After a 500
 * ms delay posted on the view, a non-null purchase goes to ServerSyncHelper.restoreUserRights and
 * the returned code picks which restore dialog the view shows; a null purchase gets the same
 * dialog as code 0.
 */
package com.draverex.phonebooster.pro.ui.vip

import com.android.billingclient.api.Purchase
import com.draverex.phonebooster.pro.util.GooglePayUtil
import com.draverex.phonebooster.pro.util.ResultCallback
import com.draverex.phonebooster.pro.util.ServerSyncHelper

class VipPurchaseListener internal constructor(private val vipView: BaseVipView) : GooglePayUtil.PurchasesSubsCallback {

    override fun onPurchaseResult(purchase: Purchase?) {
        vipView.postDelayed({
            if (purchase != null) {
                ServerSyncHelper.restoreUserRights(purchase, object : ResultCallback {
                    override fun onResult(result: Int?) {
                        vipView.hideLoading()

                        // Any other code, including null, only hides the loading indicator.
                        when (result) {
                            0 -> {
                                vipView.showRestoreDialog(12, null, null, null)
                            }
                            1 -> {
                                val packageName = purchase.packageName
                                // The first SKU travels with the package name and token into the
                                // dialog.
                                val sku = purchase.skus[0]
                                val purchaseToken = purchase.purchaseToken
                                vipView.showRestoreDialog(6, packageName, sku, purchaseToken)
                            }
                            2 -> {
                                vipView.showRestoreDialog(7, null, null, null)
                            }
                        }
                    }
                })
            } else {
                vipView.hideLoading()
                vipView.showRestoreDialog(12, null, null, null)
            }
        }, 500)
    }
}
