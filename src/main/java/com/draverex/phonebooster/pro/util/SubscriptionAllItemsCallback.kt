/*
 * Callback that receives a loaded SubscriptionAllItemModel or is told that loading failed.
 */
package com.draverex.phonebooster.pro.util

import com.draverex.phonebooster.pro.data.net.model.SubscriptionAllItemModel

interface SubscriptionAllItemsCallback {
    fun onSubscriptionAllItemsCallback(data: SubscriptionAllItemModel)
    fun onSubscriptionAllItemsError()
}
