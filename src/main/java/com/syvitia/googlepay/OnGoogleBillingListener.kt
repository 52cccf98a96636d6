package com.syvitia.googlepay

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

/**
 * Callbacks of [GoogleBillingUtil]. Every listener hears every result; isSelf is true when the
 * call was started under the listener's own tag.
 */
interface OnGoogleBillingListener {
    fun onQuerySuccess(skuType: String, skuDetailsList: MutableList<SkuDetails>, isSelf: Boolean) {}

    fun onSetupSuccess(isSelf: Boolean) {}

    fun onPurchaseSuccess(purchase: Purchase, isSelf: Boolean, itemType: String?) {}

    fun onAcknowledgePurchaseSuccess(isSelf: Boolean, purchaseToken: String?) {}

    fun onConsumeSuccess(isSelf: Boolean, purchaseToken: String?) {}

    fun onFail(errorTag: GoogleBillingUtil.GoogleBillingListenerTag, responseCode: Int, errmsg: String?, isSelf: Boolean) {}

    fun onError(errorTag: GoogleBillingUtil.GoogleBillingListenerTag, isSelf: Boolean) {}

    fun onPurchaseReplaceSuccess() {}
}
