/*
 * Keeps locally cached server state in step with the backend: hash-checked remote config,
 * per-country config, subscription level and status, pending purchase receipts, the snid, recorded
 * wifi info, restored purchases, subscription items and feedback. Each public function builds a
 * request through DataRepository, subscribes on the io scheduler and hands the result to a private
 * Consumer object or an inline lambda. Those consumers write SharedPrefs and UserCache and post
 * EventBus events that other screens react to. The two config fetchers are throttled to one
 * request per 12 hours by a stored timestamp. A failed receipt check is parked under "vip_pay" so
 * that retryVipPayVerify can replay it later.
 */
package com.draverex.phonebooster.pro.util

import android.app.Activity
import android.content.res.Resources
import com.android.billingclient.api.Purchase
import com.android.pelrivik.ad.startAdPreload
import com.android.pelrivik.ad.stopAdPreload
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.BaseDialog
import com.android.pelrivik.baseui.BaseFragment
import com.android.skyunion.component.ComponentProvider
import com.draverex.phonebooster.pro.bean.PersonalInfo
import com.draverex.phonebooster.pro.data.DataRepository
import com.draverex.phonebooster.pro.data.FunctionSwitchEvent
import com.draverex.phonebooster.pro.data.LoginEvent
import com.draverex.phonebooster.pro.data.SafetyEvent
import com.draverex.phonebooster.pro.data.VipStatusEvent
import com.draverex.phonebooster.pro.data.model.GooglePayVerifyReceiptModel
import com.draverex.phonebooster.pro.data.model.RecoveryUserRightsRequestModel
import com.draverex.phonebooster.pro.data.net.model.ConfigByCountry
import com.draverex.phonebooster.pro.data.net.model.ConfigHashModel
import com.draverex.phonebooster.pro.data.net.model.FeedbackModel
import com.draverex.phonebooster.pro.data.net.model.LoginUser
import com.draverex.phonebooster.pro.data.net.model.RecoveryUserRightsModel
import com.draverex.phonebooster.pro.data.net.model.SubscriptionAllItemsModel
import com.draverex.phonebooster.pro.data.net.model.UserLevelDetail
import com.draverex.phonebooster.pro.data.net.model.UserLevelModel
import com.draverex.phonebooster.pro.ui.vip.alarm.AutoJunkConfig
import com.draverex.phonebooster.pro.ui.vip.alarm.AutoSafeConfig
import com.syvitia.libs.statistics.StatisticsAgent
import com.pelrivik.android.base.ActivityStackManager
import com.pelrivik.android.base.BaseApplication
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.common.UserModel
import com.pelrivik.android.base.net.model.ResponseError
import com.pelrivik.android.base.net.model.ResponseModel
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import ad.util.CommonUtils
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Has no fields of its own; every value that must outlive a call is kept in SharedPrefs or
 * UserCache.
 */
object ServerSyncHelper {

/*
 * 服务器数据与本地数据同步
 */

/**
 * 刷新api请求（hash，配置信息）
 */
fun refreshConfig() {
    // Any throwable from building or subscribing to the request is only printed, so callers never
    // see an exception.
    try {
        // Elapsed time since the last attempt. A missing key reads as 0, so the gap is huge and
        // the fetch goes ahead. Example: last attempt at 10:00 and now 15:00 gives 5h, which is
        // under 12h, so the call returns. A negative gap after a clock change fails the > 0 test
        // and also lets the fetch through.
        val currentInterval =
            System.currentTimeMillis() - SharedPrefs.getInstance().getLong("config_time", 0L)
        val interval = TimeUnit.HOURS.toMillis(12L)
        if (currentInterval > 0L && currentInterval < interval) return

        // The cached hash is sent so the server can report whether it is still the latest and skip
        // resending the config.
        val hash = SharedPrefs.getInstance()
            .getString("KEY_CONFIG_HASH", "")

        // The timestamp is written before the request, so repeat calls within 12 hours are skipped
        // while this one is in flight. Both callbacks reset it to 0 on failure so the next call is
        // not throttled.
        SharedPrefs.getInstance()
            .putLong("config_time", System.currentTimeMillis())

        // There is no observeOn, so the callbacks are not moved to the main thread. They touch
        // only SharedPrefs and helper caches.
        DataRepository.getInstance()
            .getConfigHash(hash)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(ConfigHashCallback,
                ConfigErrorCallback,
                io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                io.reactivex.internal.functions.Functions.emptyConsumer())
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
    }
}

/**
 * hash，配置信息 成功数据处理
 */
private object ConfigHashCallback : Consumer<Any?> {
    override fun accept(t: Any?) {
        val response = t as ResponseModel<ConfigHashModel?>?
        if (response?.success == true && response.data != null) {
            // When latest is true the local config already matches the server and nothing is
            // written.
            if (!(response.data)!!.latest) {
                //新hash,更新本地的配置内容和hash
                AdFrequencyUtil.setConfigHashTime(System.currentTimeMillis())

                // The new config must be cached first, because getConfig on the next line reads
                // charge_pop from it.
                PermissionSettingsHelper.setCachedConfig((response.data as ConfigHashModel).config)
                val config = PermissionSettingsHelper.getConfig()
                // charge_pop arrives as a string. "3" gives 3, while null, "" or non-numeric text
                // throws NumberFormatException and falls back to 0.
                val parseInt = try {
                    Integer.parseInt(config?.charge_pop)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    0
                }
                SharedPrefs.getInstance().putInt("battery_daily_max_20201224", parseInt)

                // Config and hash are saved together. The hash goes last, so it is only recorded
                // once the matching config has been stored.
                SharedPrefs.getInstance().putObject("config", (response.data!!).config)
                SharedPrefs.getInstance().putString("KEY_CONFIG_HASH", (response.data!!).hash)
            }
        } else {
            // A response without success or data clears the timestamp, so the next refreshConfig
            // call retries at once instead of waiting 12 hours.
            SharedPrefs.getInstance().putLong("config_time", 0L)
        }
    }
}

/**
 * hash，配置信息 失败数据处理
 */
private object ConfigErrorCallback : Consumer<Any?> {
    /**
     * Any request error also clears the throttle timestamp, the same as an unsuccessful response.
     */
    override fun accept(t: Any?) {
        val throwable = t as Throwable
        throwable.message
        SharedPrefs.getInstance().putLong("config_time", 0L)
    }
}

/*-------------------说明：按国家过滤的的拉取配置流程-------------------*/

/*
 * 按国家拉取配置，同时记录到本地
 */
fun refreshConfigByCountry() {
    // Uses the same 12-hour throttle as refreshConfig but with its own key. Here the timestamp is
    // written only on success, so a failed fetch is retried on the very next call. There is no
    // try/catch around this chain.
    val currentInterval  = System.currentTimeMillis() - SharedPrefs.getInstance().getLong("config_by_country_time", 0L)
    val interval = TimeUnit.HOURS.toMillis(12L)
    if (currentInterval > 0L && currentInterval < interval) return
    DataRepository.getInstance()
            .getConfigByCountry()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(ConfigByCountryCallback,
                    ConfigByCountryErrorCallback,
                    io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                    io.reactivex.internal.functions.Functions.emptyConsumer())
}

private object ConfigByCountryCallback : Consumer<Any?> {
    override fun accept(t: Any?) {
        val response = t as ResponseModel<*>?
        if (response?.success == true && response.data != null) {
            // Only a successful response with data updates the cached country config and starts a
            // new 12-hour window.
            AdFrequencyUtil.setConfigByCountryTime(System.currentTimeMillis())

            PermissionSettingsHelper.setCachedConfigByCountry(response.data as ConfigByCountry)
            SharedPrefs.getInstance().putObject("ConfigByCountry", response.data)
            SharedPrefs.getInstance().putLong("config_by_country_time", System.currentTimeMillis())
        }
    }
}

private object ConfigByCountryErrorCallback : Consumer<Any?> {
    override fun accept(t: Any?) {
        val throwable = t as Throwable
        // The throttle timestamp is left as it is; it was never advanced for this attempt.
        throwable.message
    }
}

/**
 * 拉取订阅用户等级
 */
fun refreshUserLevel() {
    // User level is never requested until the privacy policy has been agreed to.
    if (!com.draverex.phonebooster.pro.util.CommonHelper.isPrivacyPolicyAgreed()) {
        return
    }

    try {
        // getUserLevel may return null, in which case the safe calls skip the subscription
        // entirely.
        DataRepository.getInstance().getUserLevel()
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.subscribe(UserLevelCallback,
                UserLevelErrorCallback,
                io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                io.reactivex.internal.functions.Functions.emptyConsumer())
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
    }
}

/*
 * 将服务端返回的用户等级与订阅状态同步到本地用户信息
 */
private object UserLevelCallback : Consumer<Any> {
    override fun accept(t: Any?) {
        val response = t as ResponseModel<UserLevelModel>?
        if(null == response || response.code != 0) {
            return
        }
        StringBuilder("恢复订阅:.memberlevel:").append(response.data?.memberlevel).toString()

        val userModel = UserCache.getUser()
        // A cached user is required, because every change below is applied to it and saved back.
        if (userModel == null || response.data == null) return

        // The last subscription detail stored here is compared with the new one to detect a change
        // of state across calls.
        val latestDetail = SharedPrefs.getInstance().getObject("latest_subscription_detail") as UserLevelDetail?
        StringBuilder("getUserLevel,当前状态exist:")
                .append(response.data.detail?.exist)
                .append(",state:")
                .append(response.data.detail?.status)
                .append(",memberlevel:")
                .append(response.data.memberlevel)
                .toString()
        if (latestDetail == null) {
            // && binds tighter than ||, so the detail is stored when exist is true, or when exist
            // is false with status 9. Example: exist=false with status 1 stores nothing.
            if (response.data.detail?.exist == true || response.data.detail?.exist == false
                        && 9 == response.data.detail?.status) {
                SharedPrefs.getInstance().putObject("latest_subscription_detail", response.data.detail)
            }
        } else if (latestDetail.exist || 9 == latestDetail.status) {
            // A move to status 1 from any other stored status sets the subscription_restored flag.
            // Example: stored 9, new 1 sets it; stored 1, new 1 does not.
            if (1 != latestDetail.status
                    && 1 == response.data.detail?.status) {
                SharedPrefs.getInstance().putBoolean("subscription_restored", true)
            }
            SharedPrefs.getInstance().putObject("latest_subscription_detail", response.data.detail)
        } else {
            // A stored detail with exist false and a status other than 9 is cleared rather than
            // replaced.
            SharedPrefs.getInstance().putObject("latest_subscription_detail", null)
        }

        // Feature switches, events and ad preloading react only when the member level actually
        // changes.
        if (userModel.memberlevel != response.data.memberlevel) {
            ImageLoader.updateCache(null)
            userModel.memberlevel = response.data.memberlevel

            // Any non-zero level counts as VIP.
            val vip = userModel.memberlevel != 0

            // Only a switch that is currently on is adjusted. When auto functions are unavailable
            // it is left untouched. A VIP keeps it on only if AutoJunkConfig has an enabled slot,
            // and a non-VIP is forced off. The event lets listeners redraw the switch.
            if (SharedPrefs.getInstance().getBoolean("auto_junk_file")) {
                if (!AppUtils.isAutoFunctionAvailable()) {
                } else if (vip) {
                    val autoJunk: Boolean = AutoJunkConfig.hasEnabledSlot()
                    SharedPrefs.getInstance().putBoolean("auto_junk_file", autoJunk)
                    EventBus.getInstance()
                            .post(FunctionSwitchEvent(autoJunk))
                } else {
                    SharedPrefs.getInstance().putBoolean("auto_junk_file", false)
                    EventBus.getInstance()
                            .post(FunctionSwitchEvent(false))
                }
            }

            // Same rule as the auto junk switch, applied to auto_safe with AutoSafeConfig and a
            // SafetyEvent.
            if (SharedPrefs.getInstance().getBoolean("auto_safe")) {
                if (!AppUtils.isAutoFunctionAvailable()) {
                } else if (vip) {
                    val powerSave = AutoSafeConfig.hasEnabledSlot()
                    SharedPrefs.getInstance().putBoolean("auto_safe", powerSave)
                    EventBus.getInstance()
                            .post(SafetyEvent(powerSave))
                } else {
                    SharedPrefs.getInstance().putBoolean("auto_safe", false)
                    EventBus.getInstance()
                            .post(SafetyEvent(false))
                }
            }

            // Posted after both switches are settled, so listeners read the updated preferences.
            EventBus.getInstance()
                    .post(LoginEvent())

            // Becoming VIP stops ad preloading. Losing VIP restarts it only while the app is in
            // the foreground and a top activity exists.
            if (vip) {
                stopAdPreload()
                ComponentProvider.getInstance().listener?.onSessionEnd()
            } else if (BaseApplication.isForeground) {
                val activity: Activity? = ActivityStackManager.getInstance().getTopActivity()
                if (activity != null) {
                    startAdPreload(activity)
                }
            }
        }
        // These fields are refreshed on every usable response, whether or not the level changed.
        response.data.detail?.run { userModel.expireTime = this.expire_time }
        userModel.period = response.data.period
        userModel.exist = response.data?.detail?.exist ?: false
        val status: Int = userModel.status
        // Precedence reads as: status 9, or (exist is true and the status differs from the cached
        // one). Example: cached 1, new 1 with exist true does not match unless the status is 9.
        if (response.data?.detail?.status == 9
                || response.data?.detail?.exist == true
                    && status != response.data?.detail?.status
        ) {
            // Must be computed before the status is overwritten below. It is true only when the
            // cached status was not 9 and the new one is 9.
            val otherDevice = 9 != userModel.status
                    && 9 == response.data.detail?.status

            SharedPrefs.getInstance().putBoolean("status_other_device", otherDevice)

            userModel.status = response.data?.detail?.status ?: 0
            StringBuilder("getUserLevel:UserLevelStateCommand").append(userModel.status).append(",").append(response.data?.detail?.status).toString()
            EventBus.getInstance().post(VipStatusEvent())
        }
        // Saved once at the end, so every field changed above is persisted together.
        UserCache.saveUser(userModel)
    }
}

private object UserLevelErrorCallback : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t?.message
    }
}

/**
 * 重新校验本地保存的未验证订单，校验成功后清除记录
 */
fun retryVipPayVerify() {
    try {
        // The record is written by the error path of verifyReceipt; when it is absent there is
        // nothing to retry.
        val model = SharedPrefs.getInstance().getObject("vip_pay") as GooglePayVerifyReceiptModel?
        if (model != null) {
            // The mapped Boolean is ignored: VipPayClearCallback removes the record for any
            // emitted value, true or false.
            DataRepository.getInstance().verifyReceipt(model)?.map(PayVerifyMapper)?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())?.subscribe(VipPayClearCallback, VipPayErrorCallback, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
        }
    } catch (throwable: Throwable) {
    }
}

/*-------------------说明：保存订单记录-------------------*/

fun verifyPurchase(purchase: Purchase, purchaseHistoryRecord: GooglePayVerifyCallback?, activity: BaseActivity?, fragment: BaseFragment?, dialog: BaseDialog?) {
    // Only the first SKU of the purchase is verified.
    verifyReceipt(purchase.packageName, purchase.skus[0], purchase.purchaseToken, purchaseHistoryRecord, activity, fragment, dialog)
}

/**
 * 校验订单，失败时保存到本地以便重试
 */
fun verifyReceipt(packageName: String?, productId: String?, purchaseToken: String?, purchaseHistoryRecord: GooglePayVerifyCallback?, activity: BaseActivity?, fragment: BaseFragment?, dialog: BaseDialog?) {
    // Holds the receipt fields sent to the server. The same object is what gets parked under
    // "vip_pay" on failure.
    val model = GooglePayVerifyReceiptModel()
    model.package_name = packageName
    model.product_id = productId
    model.purchase_token = purchaseToken

    val o = DataRepository.getInstance().verifyReceipt(model)?.map(PayVerifyMapper)
    val m1 = if (activity != null) o?.compose(activity.bindToLifecycle()) else if (fragment != null) o?.compose(fragment.bindToLifecycle()) else null
    if (m1 == null && dialog != null) {
        o?.compose(dialog.bindToLifecycle())
    }

    o?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
        ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        ?.subscribe(Consumer<Any> { t: Any ->
            val b = t as Boolean
            // Receives the server's success flag. The VIP guide flag is set after any emitted
            // result, whether true or false.
            purchaseHistoryRecord?.onGooglePayVerifyReceiptCallback(b)
            SharedPrefs.getInstance()
                .putBoolean("show_vip_exclusive_guide_dialog", true)
        },
            Consumer<Any> { t: Any ->
                t as Throwable
                // Parks the receipt so that retryVipPayVerify can resend it.
                SharedPrefs.getInstance().putObject("vip_pay", model)
                // Each alarm job is scheduled in its own try, so a failure in the first still lets
                // the second be scheduled and the callback run.
                try {
                    HandlerHelper.getInstance()?.getApplication()?.let {
                        com.draverex.phonebooster.pro.util.CommonHelper.runAlarmJob(it, "retry_net")
                    }
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
                try {
                    HandlerHelper.getInstance()?.getApplication()?.let {
                        com.draverex.phonebooster.pro.util.CommonHelper.runAlarmJob(it, "register_retry")
                    }
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
                // The caller is told the check failed, although the receipt stays queued for a
                // retry.
                purchaseHistoryRecord?.onGooglePayVerifyReceiptCallback(false)
                t.message

            }, io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                io.reactivex.internal.functions.Functions.emptyConsumer())
}

private object PayVerifyMapper : Function<Any?, Boolean> {
    /**
     * Reduces the verify response to its success flag, which is what every subscriber of
     * verifyReceipt receives.
     */
    override fun apply(t: Any): Boolean {
        val model = t as com.draverex.phonebooster.pro.data.net.model.GooglePayVerifyReceiptModel
        return model.success
    }
}

/**
 * 记录成功验证信息的清空
 */
private object VipPayClearCallback : Consumer<Any?> {
    /**
     * Removes the parked receipt whatever the Boolean value is.
     */
    override fun accept(t: Any?) {
        val b = t as Boolean?
        SharedPrefs.getInstance().remove("vip_pay")
    }
}

/**
 * 服务端返回错误时清除本地订单记录
 */
private object VipPayErrorCallback : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        // Only a ResponseError drops the parked receipt; any other throwable keeps it for another
        // retry.
        if (t is ResponseError) {
            SharedPrefs.getInstance().remove("vip_pay")
        }
        t?.message
    }
}

/*-------------------说明：获取snid -------------------*/

fun fetchSnid(statusCallback: StatusCallback?) {
    // On success the user is saved and the statistics user id is bound only when the returned snid
    // is non-empty. That snid is then handed to statusCallback.onFailed. The error path calls
    // onCompleted.
    DataRepository.getInstance().getSnid()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(Consumer<Any> { t: Any ->
                val response = t as ResponseModel<UserModel?>
                if (response.data != null) {
                    if (!CommonUtils.isEmpty(response.data!!.snid)) {
                        UserCache.saveUser(response.data)
                        val snid = response.data!!.snid
                        StatisticsAgent.getInstance().bindUserId(snid!!)
                        if (statusCallback != null) {
                            statusCallback.onFailed(snid)
                        }
                    }
                }
            }, Consumer<Any> { t: Any ->
                t as Throwable
                statusCallback?.onCompleted()
                "getSnid err = $t"
            }, io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                    io.reactivex.internal.functions.Functions.emptyConsumer())
}

/**
 * 上传本地记录的wifi信息
 */
fun uploadWifiInfo(mMap: MutableMap<*, *>?, isOnline: Boolean = false) {
    // Works only from the map stored under "record_wifi_info". When no record exists, no request
    // is made. The error consumer receives the map and isOnline.
    val map = SharedPrefs.getInstance().getObject("record_wifi_info") as MutableMap<*, *>?
    if (map != null) {
        DataRepository.getInstance().recordWifiInfo(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(WifiRecordConsumer, WifiInfoUploadConsumer(map, isOnline), io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
    }
}

/*-------------------说明：恢复订阅信息 -------------------*/

/**
 * 恢复用户订阅信息
 */
fun restoreUserRights(purchase: Purchase, callback: ResultCallback?) {
    // Any throwable while building or subscribing is swallowed, and in that case the callback is
    // not invoked.
    try {
        val model = RecoveryUserRightsRequestModel()
        model.package_name = purchase.packageName
        // Only the first SKU is sent, as in verifyPurchase.
        model.product_id = purchase.skus[0]
        model.purchase_token = purchase.purchaseToken
        model.order_id = purchase.orderId
        // The purchase time in milliseconds is sent as its decimal string.
        model.purchase_time = "${purchase.purchaseTime}"
        model.purchase_state = purchase.purchaseState
        model.develop_payload = purchase.developerPayload
        model.auto_renewing = purchase.isAutoRenewing
        DataRepository.getInstance().recoverUserRights(model)
                ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                ?.subscribe(Consumer<Any> { t: Any ->
                    val model = t as RecoveryUserRightsModel
                    // Result codes passed to callback: 0 for a failed, empty or unknown answer, 1
                    // for user_type 0, 2 for a restored login, and -1 for a request error.
                    if (!model.success || null == model.data) callback?.onResult(0)
                    else {
                        when (model.data?.user_type) {
                            0 -> {
                                callback?.onResult(1)
                            }
                            1 -> {
                                // Uses the cached user when there is one, otherwise a fresh
                                // UserModel, so restored fields are layered over existing data.
                                val userModel = UserCache.getUser() ?: UserModel()
                                val loginUser: LoginUser? = model.data?.loginUser
                                val detail: UserLevelDetail? = model.data?.detail

                                loginUser?.user_id?.run { userModel.snid = this }

                                loginUser?.run { userModel.memberlevel = this.user_level }

                                detail?.run { userModel.exist = this.exist }

                                // Same rule as the user-level sync: status, expiry and item id are
                                // copied only when exist is true, or exist is false with status 9.
                                if ((detail?.exist == true)
                                        || (detail?.exist == false && 9 == detail?.status)) {
                                    detail?.run { userModel.status = this.status }
                                    detail?.run { userModel.expireTime = this.expire_time }
                                    detail?.item_id?.run { userModel.item_id = this }
                                }

                                SharedPrefs.getInstance().putObject("personal_info_for_login", PersonalInfo(model.data?.platform, loginUser?.nickname, loginUser?.avatar, loginUser?.email))

                                userModel.userid = model.data?.user_id.toString()
                                // A null token throws here. RxJava's lambda observer routes that
                                // exception to the error consumer, which reports -1.
                                userModel.token = model.data!!.token!!.toString()

                                UserCache.saveUser(userModel)

                                // The user is saved before the callback, so the caller can read
                                // the restored account straight from UserCache.
                                callback?.onResult(2)
                            }
                            else -> {
                                callback?.onResult(0)
                            }
                        }

                    }
                }, Consumer<Throwable> { t: Throwable ->
                    callback?.onResult(-1)
                    t.message
                }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
    } catch (throwable: Throwable) {
    }
}

/**
 * 订阅项拉取
 */
fun fetchSubscriptionItems(activity: BaseActivity?, dialog: BaseDialog?, callback: SubscriptionAllItemsCallback?) {
    // Emissions arrive on the main thread, so the callbacks below can touch UI directly.
    val o = DataRepository.getInstance().getSubscriptionAllItems()?.subscribeOn(io.reactivex.schedulers.Schedulers.io())?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    if (activity != null) o?.compose(activity.bindToLifecycle()) else if (dialog != null) o?.compose(dialog.bindToLifecycle())
    o?.subscribe(Consumer<Any> { t: Any ->
                val model = t as SubscriptionAllItemsModel?
                if (null == model|| null == model.data || !CommonUtils.isNotEmptyList(model.data?.vip)
                    || model.data!!.vip!!.size < 3) {
                    callback?.onSubscriptionAllItemsError()
                } else {
                    callback?.onSubscriptionAllItemsCallback(model.data)
                }
            }, Consumer<Any> { t: Any ->
                t as Throwable
                callback?.onSubscriptionAllItemsError()
                t.message
            }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
}

/**
 * app反馈接口上报
 */
fun submitFeedback(activity: BaseActivity, content: String?, contactInfo: String?, module: String?, questions: ArrayList<String>?, images: ArrayList<String>?, callback: FeedbackCallback) {
    // Only non-empty inputs are copied onto the model; empty ones are left at the model's
    // defaults.
    val model = FeedbackModel()
    if (CommonUtils.isNotEmpty(content)) {
        model.content = content
    }
    if (CommonUtils.isNotEmptyList(questions)) {
        model.questions = questions
    }
    if (CommonUtils.isNotEmpty(contactInfo)) {
        model.contactInfo = contactInfo
    }
    if (CommonUtils.isNotEmpty(module)) {
        model.module = module
    }
    var cpuinfo = ""
    try {
        // Reads the first line of /proc/cpuinfo and splits it on a colon plus whitespace into at
        // most two parts. The part after the colon becomes cpuModel, so "key: value" gives
        // "value". On FileNotFoundException or IOException it stays "".
        val reader = FileReader("/proc/cpuinfo")
        val bufferedReader = BufferedReader(reader)
        val strings = bufferedReader.use { it.readLine() }
                .split(Regex(":\\s+"), 2)
        strings.forEach { s -> s }
        cpuinfo = strings[1]
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    model.cpuModel = cpuinfo
    var screen = ""
    try {
        // Formatted as width*height in pixels, for example "1080*2340". It is left as "" if
        // reading the metrics throws.
        screen = Resources.getSystem().displayMetrics.widthPixels.toString() + "*" + Resources.getSystem().displayMetrics.heightPixels
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
    }
    val dpi = Resources.getSystem().displayMetrics.densityDpi
    model.screen = screen
    model.dpi = dpi
    model.ram = ImageLoader.getRam()

    if (CommonUtils.isNotEmptyList(images)) {
        model.images = images
    }
    // Bound to the activity lifecycle. The response's success flag decides between the success and
    // fail callbacks, and any error also reports a failure.
    DataRepository.getInstance().feedback(model)
            .compose(activity.bindToLifecycle())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.subscribe(Consumer<Any?> { t: Any? ->
                val response = t as ResponseModel<*>
                if (response.success) {
                    callback.onFeedbackSuccess()
                } else {
                    callback.onFeedbackFail()
                }
            }, Consumer<Any?> { t: Any? ->
                t as Throwable
                t.printStackTrace()
                callback.onFeedbackFail()
            }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
}
}
