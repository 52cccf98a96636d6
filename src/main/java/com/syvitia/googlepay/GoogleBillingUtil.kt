/*
 * Wraps a single process-wide BillingClient, made by build and kept in the companion, behind the
 * singleton from getInstance. Callers register OnGoogleBillingListener objects under string tags,
 * then connect, query, purchase, consume or acknowledge while naming their tag. forEach sends
 * every result to all listeners, with isSelf true only for the listener whose key equals that tag.
 * build must run first: while the client is null, each call either does nothing or reports an
 * error. Purchase outcomes arrive in onPurchasesUpdated, which reads the tag and replacement flag
 * saved at launch.
 */
package com.syvitia.googlepay

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * The app's shared Google Play Billing helper over com.android.billingclient (one BillingClient for
 * the process). Callers register listeners under a tag; each call names the tag it is made for,
 * and results reach every listener with isSelf telling whether the call was its own. Where no
 * store is reachable the connection fails (BILLING_UNAVAILABLE) and nothing is ever bought.
 */
class GoogleBillingUtil private constructor() : PurchasesUpdatedListener {

    /**
     * Passed as errorTag in onFail and onError to say which kind of call failed: SERVICE for
     * connection, then the two queries, PURCHASE, CONSUME and ACKNOWLEDGE.
     */
    enum class GoogleBillingListenerTag(val tag: String) {
        SERVICE("service"),
        INAPPQUERY("inapp_query"),
        SUBSQUERY("subs_query"),
        PURCHASE("purchase"),
        CONSUME("consume"),
        ACKNOWLEDGE("acknowledge")
    }

    /**
     * Insertion order fixes the order in which listeners are called. Re-adding an existing tag
     * replaces its listener but keeps its place.
     */
    private val listeners = LinkedHashMap<String, OnGoogleBillingListener>()
    /**
     * Filled by inventory queries and purchase lookups, keyed by sku, so buying an already-queried
     * sku skips the lookup.
     */
    private val skuDetailsCache = HashMap<String, SkuDetails>()
    /**
     * getSkuType reads this list and subsSkus to label a purchase INAPP or SUBS.
     */
    private var inAppSkus: Array<String> = emptyArray()
    private var subsSkus: Array<String> = emptyArray()
    private var publicKey: String? = null
    /** Tag of the purchase in flight, so its result is reported as that caller's own. */
    private var purchaseTag: String? = null
    /** True while a subscription purchase replaces an old one. */
    private var replacing = false

    fun addOnGoogleBillingListener(tag: String, listener: OnGoogleBillingListener): GoogleBillingUtil {
        // Same lock that forEach takes to copy the entries.
        synchronized(listeners) { listeners[tag] = listener }
        return this
    }

    fun removeOnGoogleBillingListener(tag: String) {
        synchronized(listeners) { listeners.remove(tag) }
    }

    /** Creates the shared client on first use; later calls reuse it. */
    fun build(context: Context): GoogleBillingUtil {
        // Double-checked locking on the volatile companion field. The outer check skips the lock
        // once the client exists; the inner one stops two racing first callers from each building
        // a client.
        if (billingClient == null) {
            synchronized(GoogleBillingUtil::class.java) {
                if (billingClient == null) {
                    // Uses the application context so the shared client keeps no Activity. This
                    // instance is the listener that gets every purchase update.
                    billingClient = BillingClient.newBuilder(context.applicationContext)
                        .setListener(this)
                        .enablePendingPurchases()
                        .build()
                }
            }
        }
        return this
    }

    fun setPublicKey(publicKey: String) {
        this.publicKey = publicKey
    }

    /**
     * A null array leaves the previous list in place; an empty array replaces it.
     */
    fun setSkus(inAppSkus: Array<String>?, subsSkus: Array<String>?): GoogleBillingUtil {
        if (inAppSkus != null) this.inAppSkus = inAppSkus
        if (subsSkus != null) this.subsSkus = subsSkus
        return this
    }

    /**
     * Example: with inAppSkus [a] and subsSkus [s], "s" gives SUBS and an unlisted sku gives null.
     * A sku found in both lists counts as INAPP, because that branch is checked first.
     */
    fun getSkuType(sku: String?): String? = when {
        sku == null -> null
        inAppSkus.contains(sku) -> BillingClient.SkuType.INAPP
        subsSkus.contains(sku) -> BillingClient.SkuType.SUBS
        else -> null
    }

    fun startConnection(tag: String) {
        val client = billingClient ?: return
        // Already connected: success is reported at once, without opening a second connection.
        if (client.isReady) {
            forEach(tag) { l, self -> l.onSetupSuccess(self) }
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    forEach(tag) { l, self -> l.onSetupSuccess(self) }
                } else {
                    fail(GoogleBillingListenerTag.SERVICE, result, tag)
                }
            }

            // A drop after setup reaches every listener as a SERVICE error; nothing here
            // reconnects.
            override fun onBillingServiceDisconnected() {
                forEach(tag) { l, self -> l.onError(GoogleBillingListenerTag.SERVICE, self) }
            }
        })
    }

    fun queryInventoryInApp(tag: String, skus: Array<String>?) {
        queryInventory(tag, BillingClient.SkuType.INAPP, skus, GoogleBillingListenerTag.INAPPQUERY)
    }

    fun queryInventorySubs(tag: String, skus: Array<String>?) {
        queryInventory(tag, BillingClient.SkuType.SUBS, skus, GoogleBillingListenerTag.SUBSQUERY)
    }

    /**
     * Shared by both inventory queries; errorTag picks INAPPQUERY or SUBSQUERY. A null sku array
     * is sent as an empty list.
     */
    private fun queryInventory(tag: String, type: String, skus: Array<String>?, errorTag: GoogleBillingListenerTag) {
        val client = billingClient
        if (client == null || !client.isReady) {
            forEach(tag) { l, self -> l.onError(errorTag, self) }
            return
        }
        val params = SkuDetailsParams.newBuilder().setType(type).setSkusList((skus ?: emptyArray()).toList()).build()
        client.querySkuDetailsAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                // Details are cached before any listener hears of them, so a purchase made in
                // reaction can reuse them.
                synchronized(skuDetailsCache) { list.forEach { skuDetailsCache[it.sku] = it } }
                forEach(tag) { l, self -> l.onQuerySuccess(type, list, self) }
            } else {
                fail(errorTag, result, tag)
            }
        }
    }

    fun purchaseInApp(tag: String, activity: Activity, sku: String?, obfuscatedAccountId: String?) {
        purchase(tag, activity, sku, BillingClient.SkuType.INAPP, obfuscatedAccountId, null, null, null)
    }

    fun purchaseSubs(
        tag: String,
        activity: Activity,
        sku: String?,
        obfuscatedAccountId: String?,
        oldSku: String?,
        oldPurchaseToken: String?,
        prorationMode: Int
    ) {
        purchase(tag, activity, sku, BillingClient.SkuType.SUBS, obfuscatedAccountId, oldSku, oldPurchaseToken, prorationMode)
    }

    /** Looks the sku's details up (cached from a query, else asked for) and opens the store's purchase flow. */
    private fun purchase(
        tag: String,
        activity: Activity,
        sku: String?,
        type: String,
        obfuscatedAccountId: String?,
        oldSku: String?,
        oldPurchaseToken: String?,
        prorationMode: Int?
    ) {
        val client = billingClient
        if (sku == null || client == null || !client.isReady) {
            // A null sku, a missing client or a client not yet connected all report
            // SERVICE_DISCONNECTED under PURCHASE, without asking the store.
            forEach(tag) { l, self -> l.onFail(GoogleBillingListenerTag.PURCHASE, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "billing not ready", self) }
            return
        }
        // Kept as a lambda so the cached path and the queried path launch the flow the same way.
        val launch = { details: SkuDetails ->
            val builder = BillingFlowParams.newBuilder().setSkuDetails(details)
            if (!obfuscatedAccountId.isNullOrEmpty()) builder.setObfuscatedAccountId(obfuscatedAccountId)
            val replace = oldSku != null && !oldPurchaseToken.isNullOrEmpty() && oldSku != sku
            if (replace) {
                // Reached only when an old sku and a non-empty token are given and the new sku
                // differs. A null prorationMode falls back to IMMEDIATE_AND_CHARGE_PRORATED_PRICE.
                // purchaseInApp passes nulls, so it never replaces.
                builder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldSkuPurchaseToken(oldPurchaseToken!!)
                        .setReplaceSkusProrationMode(prorationMode ?: BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE)
                        .build()
                )
            }
            purchaseTag = tag
            replacing = replace
            val result = client.launchBillingFlow(activity, builder.build())
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                // Only an immediate launch failure is reported here; the user's outcome comes
                // later through onPurchasesUpdated.
                fail(GoogleBillingListenerTag.PURCHASE, result, tag)
            }
        }
        // Read under the cache lock, because query callbacks write to the cache.
        val cached = synchronized(skuDetailsCache) { skuDetailsCache[sku] }
        if (cached != null) {
            launch(cached)
            return
        }
        // Cache miss: fetch details for just this sku, then launch the flow from the callback.
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(type).setSkusList(listOf(sku)).build()) { result, list ->
            val details = list?.firstOrNull { it.sku == sku }
            if (result.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                synchronized(skuDetailsCache) { skuDetailsCache[sku] = details }
                launch(details)
            } else {
                // Covers a failed query, and also an OK answer that lacks the sku; that second
                // case reaches onFail with the OK code.
                fail(GoogleBillingListenerTag.PURCHASE, result, tag)
            }
        }
    }

    /** The store's answer to a purchase flow. */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // The tag saved at launch. If no flow was ever launched it is null, and every listener
        // gets isSelf false.
        val tag = purchaseTag
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Pending and other non-purchased states are skipped and reported nowhere.
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                // The type comes from the purchase's first sku, so a sku not given to setSkus
                // yields null.
                val itemType = getSkuType(purchase.skus.firstOrNull())
                forEach(tag) { l, self -> l.onPurchaseSuccess(purchase, self, itemType) }
            }
            // After the per-purchase reports, a replacement flow also sends
            // onPurchaseReplaceSuccess to every listener, without isSelf.
            if (replacing) {
                replacing = false
                forEach(tag) { l, _ -> l.onPurchaseReplaceSuccess() }
            }
        } else {
            // A cancelled or failed flow clears the flag, so a later plain purchase is not taken
            // for a replacement.
            replacing = false
            fail(GoogleBillingListenerTag.PURCHASE, result, tag)
        }
    }

    fun consumeAsync(tag: String, purchaseToken: String, sku: String?) {
        // With no client this returns silently and no listener hears anything; acknowledgePurchase
        // does the same.
        val client = billingClient ?: return
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()) { result, token ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                forEach(tag) { l, self -> l.onConsumeSuccess(self, token) }
            } else {
                fail(GoogleBillingListenerTag.CONSUME, result, tag)
            }
        }
    }

    fun acknowledgePurchase(tag: String, purchaseToken: String, sku: String?) {
        val client = billingClient ?: return
        client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Passes on the token that was sent, since this callback carries only the result.
                forEach(tag) { l, self -> l.onAcknowledgePurchaseSuccess(self, purchaseToken) }
            } else {
                fail(GoogleBillingListenerTag.ACKNOWLEDGE, result, tag)
            }
        }
    }

    /** The subscriptions the store says this account owns; null when not connected. */
    @Suppress("DEPRECATION")
    fun queryPurchasesSubs(): List<Purchase>? {
        val client = billingClient
        if (client == null || !client.isReady) return null
        // Synchronous older API, hence the suppression. The store's list is returned unfiltered,
        // unlike in the async variant.
        return client.queryPurchases(BillingClient.SkuType.SUBS).purchasesList
    }

    /** Asks the store for owned subscriptions and reports each purchased one as a purchase success. */
    fun queryPurchasesSubsAsync(tag: String) {
        val client = billingClient
        if (client == null || !client.isReady) {
            forEach(tag) { l, self -> l.onError(GoogleBillingListenerTag.SUBSQUERY, self) }
            return
        }
        client.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only PURCHASED entries are reported, as one onPurchaseSuccess per purchase per
                // listener; an empty list reports nothing.
                list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
                    forEach(tag) { l, self -> l.onPurchaseSuccess(purchase, self, BillingClient.SkuType.SUBS) }
                }
            } else {
                fail(GoogleBillingListenerTag.SUBSQUERY, result, tag)
            }
        }
    }

    private fun fail(errorTag: GoogleBillingListenerTag, result: BillingResult, tag: String?) {
        forEach(tag) { l, self -> l.onFail(errorTag, result.responseCode, result.debugMessage, self) }
    }

    private fun forEach(tag: String?, call: (OnGoogleBillingListener, Boolean) -> Unit) {
        // Entries are copied under the lock and listeners are called outside it. A listener may
        // therefore add or remove listeners during a call; such changes take effect from the next
        // dispatch.
        val copy = synchronized(listeners) { listeners.entries.toList() }
        for ((key, listener) in copy) {
            // Keys are never null, so a null tag makes isSelf false for every listener.
            call(listener, key == tag)
        }
    }

    companion object {
        /**
         * Volatile so that the unlocked first check in build sees a client built on another
         * thread.
         */
        @Volatile
        private var billingClient: BillingClient? = null
        /**
         * The lazy initialiser is synchronized by default, so only one instance is ever made.
         */
        private val shared by lazy { GoogleBillingUtil() }

        @JvmStatic
        fun getInstance(): GoogleBillingUtil = shared

        /** True once a store connection is up. */
        @JvmStatic
        fun isReady(): Boolean = billingClient?.isReady == true
    }
}
