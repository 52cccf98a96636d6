/*
 * Retrofit interface for the app's HTTP endpoints, where every method returns an RxJava Observable
 * except getSnidCall, which returns a Call that the session handler executes synchronously. Under
 * Retrofit, a path with a leading slash resolves from the host root, while one without, such as
 * sys/update or device/getsnid, is appended to the base URL's path. Most replies are wrapped in
 * ResponseModel, but the push token, battery list, competition, social app and subscription
 * endpoints parse straight into their own model types. GET methods send their values as query
 * parameters, and POST methods take a RequestBody the caller builds.
 */
package com.draverex.phonebooster.pro.data.network

import com.android.skyunion.statistics.model.ReportBlackListModel
import com.android.skyunion.statistics.model.UpEventBlackListConfig
import com.android.skyunion.statistics.model.WhiteListModel
import com.draverex.phonebooster.pro.data.model.LanguageRespModel
import com.draverex.phonebooster.pro.data.net.model.AggregationGarbage
import com.draverex.phonebooster.pro.data.net.model.AggregationGarbageData
import com.draverex.phonebooster.pro.data.net.model.AggregationWhiteListModelData
import com.draverex.phonebooster.pro.data.net.model.BatterySaveListModel
import com.draverex.phonebooster.pro.data.net.model.CompetitionListModel
import com.draverex.phonebooster.pro.data.net.model.ConfigByCountry
import com.draverex.phonebooster.pro.data.net.model.ConfigHashModel
import com.draverex.phonebooster.pro.data.net.model.GooglePayVerifyReceiptModel
import com.draverex.phonebooster.pro.data.net.model.PushSetTokenModel
import com.draverex.phonebooster.pro.data.net.model.RecoveryUserRightsModel
import com.draverex.phonebooster.pro.data.net.model.SocialAppListModel
import com.draverex.phonebooster.pro.data.net.model.SubscriptionAllItemsModel
import com.draverex.phonebooster.pro.data.net.model.UserLevelModel
import com.draverex.phonebooster.pro.data.net.model.VersionModel
import com.pelrivik.android.base.common.UserModel
import com.pelrivik.android.base.net.model.ResponseModel
import io.reactivex.Observable
import retrofit2.Call
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * api服务接口，使用RxJava
 */
interface ApiService {

    /**
     * 获取配置
     */
    @POST("/app/config_by_country")
    fun getConfigByCountry(@Body requestBody: RequestBody?): Observable<ResponseModel<ConfigByCountry>>

    /**
     * 检测更新
     */
    @POST("sys/update")
    fun checkUpdate(@Body requestBody: RequestBody?): Observable<ResponseModel<VersionModel>>

    /**
     * 推送
     */
    @POST("push/setToken")
    fun setPushToken(@Body requestBody: RequestBody?): Observable<PushSetTokenModel?>

    /**
     * 事件黑名单
     */
    @GET("/library/updateall/event_blacklist")
    fun getEventBlacklist(
        @Query("version") version: Long
    ): Observable<ResponseModel<ReportBlackListModel>>

    /**
     * 事件白名单
     */
    @GET("/library/updateall/afevent_whitelist")
    fun getAfEventWhitelist(
        @Query("version") version: Long
    ): Observable<ResponseModel<WhiteListModel>>

    /**
     * 复杂api，特殊清理垃圾列表
     */
    @GET("/library/complex/updateall/specialclear_garbage")
    fun getSpecialClearGarbage(
        @Query("version") version: Long
    ): Observable<ResponseModel<AggregationGarbage>>

    /**
     * 聚合api，查询所有白名单列表
     */
    @GET("/library/aggregation/whitelist")
    fun getAggregationWhitelist(
        @Query("garbage_package_whitelist") garbage_package_whitelist: Long,
        @Query("garbage_whitelist") garbage_whitelist: Long,
        @Query("ads_garbage_package_whitelist") ads_garbage_package_whitelist: Long,
        @Query("ads_garbage_whitelist") ads_garbage_whitelist: Long
    ): Observable<ResponseModel<AggregationWhiteListModelData>>

    /**
     * 聚合api，根据条件查询垃圾列表
     */
    @GET("/library/aggregation/garbages")
    fun getAggregationGarbages(
        @Query("garbage") garbage: Long,
        @Query("ads_garbage") ads_garbage: Long
    ): Observable<ResponseModel<AggregationGarbageData>>

    /**
     * 获取行为统计黑名单
     */
    @GET("/library/complex/updateall/behavior_blacklist")
    fun getBehaviorBlacklist(
        @Query("version") version: Long
    ): Observable<ResponseModel<UpEventBlackListConfig>>

    /**
     * 获取省电白名单
     */
    @GET("/library/all/battery_save_whitelist")
    fun getBatterySaveWhitelist(): Observable<BatterySaveListModel?>

    /**
     * 获取省电黑名单
     */
    @GET("/library/all/battery_save_blacklist")
    fun getBatterySaveBlacklist(): Observable<BatterySaveListModel?>

    /**
     * 获取竞争列表
     */
    @GET("/library/all/competition_list")
    fun getCompetitionList(): Observable<CompetitionListModel?>

    /**
     * 获取社交平台列表接口
     */
    @POST("/library_by_country/socialapplist")
    fun getSocialAppList(@Body body: RequestBody?): Observable<SocialAppListModel?>

    /**
     * 根据hash查询多语言文本
     */
    @GET("/i18nText/getByHash")
    fun getLanguageByHash(
        @Query("hash") hash: String?
    ): Observable<ResponseModel<LanguageRespModel?>?>

    /**
     * 用户反馈
     */
    @POST("feedback/submit")
    fun submitFeedback(@Body body: RequestBody?): Observable<ResponseModel<Any?>?>

    /**
     * 根据hash查询配置
     */
    @GET("/app/config/getByHash")
    fun getConfigByHash(
        @Query("hash") hash: String?
    ): Observable<ResponseModel<ConfigHashModel?>?>

    /**
     * 获取用户snid
     */
    @POST("device/getsnid")
    fun getSnid(@Body requestBody: RequestBody?): Observable<ResponseModel<UserModel>>

    /**
     * Same endpoint and body as getSnid, declared with Call as the return type instead of Observable, so
     * both must change together if the path moves.
     */
    @POST("device/getsnid")
    fun getSnidCall(@Body requestBody: RequestBody?): Call<ResponseModel<UserModel>>

    /**
     * Relative path, so it is appended to the base URL like device/getsnid. The reply's data is
     * typed Any?, so only the ResponseModel wrapper carries typed fields.
     */
    @POST("device/run")
    fun runDevice(@Body requestBody: RequestBody?): Observable<ResponseModel<Any?>>

    /**
     * The leading slash makes this resolve against the host root whatever path the base URL has.
     * As with runDevice, the reply data is typed Any?.
     */
    @POST("/report/recordWifiInfo")
    fun recordWifiInfo(
        @Body requestBody: RequestBody?
    ): Observable<ResponseModel<Any?>>

    /**
     * Returns UserLevelModel inside ResponseModel, while the session handler's onResponseCode
     * separately zeroes the cached user_level on codes 10003 and 10004.
     */
    @POST("/user/getUserLevel")
    fun getUserLevel(
        @Body requestBody: RequestBody?
    ): Observable<ResponseModel<UserLevelModel>>

    /**
     * Unlike most endpoints here, the reply is parsed straight into RecoveryUserRightsModel, with
     * no ResponseModel wrapper and a non-null type argument.
     */
    @POST("/subscription/recoveryUserRights")
    fun recoverUserRights(@Body requestBody: RequestBody?): Observable<RecoveryUserRightsModel>

    /**
     * Also unwrapped, so the Observable emits a GooglePayVerifyReceiptModel parsed from the whole
     * response body.
     */
    @POST("/subscription/googlePayVerifyReceipt")
    fun verifyGooglePayReceipt(@Body requestBody: RequestBody?): Observable<GooglePayVerifyReceiptModel>

    /**
     * 获取订阅所有商品
     */
    @POST("/subscription/allItems")
    fun getSubscriptionItems(@Body body: RequestBody?): Observable<SubscriptionAllItemsModel>
}
