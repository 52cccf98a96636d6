/*
 * Wraps every server call of the app: each public method either passes its query values straight
 * to ApiService or first builds a JSON body from baseParams plus a model or map, and returns the
 * Retrofit Observable or Call as is. api() builds the ApiService lazily on first use and keeps it
 * until resetSession clears it. Every request goes through SessionInterceptor, which lets the one
 * shared UserSessionHandler act on the URL, adds its snid header, and reports the reply's numeric
 * code back to it. getInstance hands out the single shared repository.
 */
package com.draverex.phonebooster.pro.data

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.android.skyunion.statistics.model.ReportBlackListModel
import com.android.skyunion.statistics.model.UpEventBlackListConfig
import com.android.skyunion.statistics.model.WhiteListModel
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.data.model.GooglePayVerifyReceiptModel
import com.draverex.phonebooster.pro.data.model.LanguageRespModel
import com.draverex.phonebooster.pro.data.model.RecoveryUserRightsRequestModel
import com.draverex.phonebooster.pro.data.model.SetTokenModel
import com.draverex.phonebooster.pro.data.net.model.AggregationGarbage
import com.draverex.phonebooster.pro.data.net.model.AggregationGarbageData
import com.draverex.phonebooster.pro.data.net.model.AggregationWhiteListModelData
import com.draverex.phonebooster.pro.data.net.model.BatterySaveListModel
import com.draverex.phonebooster.pro.data.net.model.CompetitionListModel
import com.draverex.phonebooster.pro.data.net.model.ConfigByCountry
import com.draverex.phonebooster.pro.data.net.model.ConfigHashModel
import com.draverex.phonebooster.pro.data.net.model.FeedbackModel
import com.draverex.phonebooster.pro.data.net.model.PushSetTokenModel
import com.draverex.phonebooster.pro.data.net.model.RecoveryUserRightsModel
import com.draverex.phonebooster.pro.data.net.model.SocialAppListModel
import com.draverex.phonebooster.pro.data.net.model.SubscriptionAllItemsModel
import com.draverex.phonebooster.pro.data.net.model.UserLevelModel
import com.draverex.phonebooster.pro.data.net.model.VersionModel
import com.draverex.phonebooster.pro.data.network.ApiService
import com.draverex.phonebooster.pro.data.network.UserSessionHandler
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.common.UserModel
import com.pelrivik.android.base.net.model.ResponseModel
import io.reactivex.Observable
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The app's one door to its server (ApiService over Retrofit + RxJava 2). Requests carry the
 * device facts and the user's snid; replies with the session codes 10003/10004 reset the session
 * (UserSessionHandler).
 *
 * The server address is the system property "booster.api.url", else the string resource
 * booster_api_url, else http://127.0.0.1:8089/ (the stand-in server in stubs/server).
 */
class DataRepository private constructor() {

    /**
     * One handler shared by every client this repository builds, so its state outlives
     * resetSession rebuilding the service.
     */
    private val sessionHandler = UserSessionHandler()

    /**
     * Volatile so the unlocked first check in api() sees a service published by another thread;
     * null means it has to be built.
     */
    @Volatile
    private var service: ApiService? = null

    /**
     * Double-checked lazy build: the fast path returns the cached service without locking, and the
     * second check inside the lock stops two threads that both saw null from each creating a
     * client.
     */
    private fun api(): ApiService {
        service?.let { return it }
        synchronized(this) {
            service?.let { return it }
            // Allows 15 s to connect and 20 s to read; the session interceptor is added here, so
            // it runs on every call through this client.
            val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(SessionInterceptor(sessionHandler))
                .build()
            // getBaseUrl is read only while building, so a changed address takes effect only after
            // resetSession.
            val created = Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
            // Assigned only once the service is fully created, so the fast path never returns a
            // half-built one.
            service = created
            return created
        }
    }

    /** Drops the client, so the next request starts a new session (and reads the address again). */
    fun resetSession() {
        service = null
    }

    /**
     * Null when the app instance or its context can't be had; baseParams then leaves the
     * context-based fields null instead of failing.
     */
    private fun context(): Context? = try {
        BaseApp.getInstance()?.context
    } catch (t: Throwable) {
        null
    }

    /** The device facts every request body carries. */
    private fun baseParams(): MutableMap<String, Any?> {
        val ctx = context()
        // LinkedHashMap keeps insertion order, so the JSON keys come out in the order written
        // here.
        val map = LinkedHashMap<String, Any?>()
        map["package_name"] = ctx?.packageName
        // A failed package lookup leaves app_version null rather than aborting the request.
        map["app_version"] = try {
            ctx?.packageManager?.getPackageInfo(ctx.packageName, 0)?.versionName
        } catch (t: Throwable) {
            null
        }
        map["device_id"] = ctx?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }
        map["country"] = Locale.getDefault().country
        map["language"] = Locale.getDefault().language
        map["os_version"] = Build.VERSION.RELEASE
        map["model"] = Build.MODEL
        // snid and token come from UserCache; token is put only when a cached user has one, so
        // otherwise the key is absent.
        map["snid"] = UserCache.getSnid()
        UserCache.getUser()?.token?.let { map["token"] = it }
        return map
    }

    /** JSON body: the device facts, then the fields of model (or the entries of a map). */
    private fun body(model: Any? = null): RequestBody {
        val params = baseParams()
        if (model != null) {
            // Model fields are written after the device facts, so a model field with the same
            // name, e.g. country, replaces the device value.
            val tree = gson.toJsonTree(model)
            // A model that doesn't serialize to a JSON object, such as a bare string or list, adds
            // nothing; the body then holds only the device facts.
            if (tree.isJsonObject) {
                for ((key, value) in tree.asJsonObject.entrySet()) {
                    params[key] = value
                }
            }
        }
        // With Gson's default settings, map entries whose value is null are left out of the
        // written JSON.
        return RequestBody.create(JSON, gson.toJson(params))
    }

    /**
     * Calls that take a hash or version pass it as an ApiService argument and build no body here.
     */
    fun getConfigHash(hash: String?): Observable<ResponseModel<ConfigHashModel?>?> = api().getConfigByHash(hash)

    fun getConfigByCountry(): Observable<ResponseModel<ConfigByCountry>> = api().getConfigByCountry(body())

    fun checkVersion(): Observable<ResponseModel<VersionModel>> = api().checkUpdate(body())

    /**
     * Sends the same request as checkVersion.
     */
    fun fetchVersionInfo(): Observable<ResponseModel<VersionModel>> = checkVersion()

    fun setPushToken(model: SetTokenModel): Observable<PushSetTokenModel?> = api().setPushToken(body(model))

    fun getReportBlackList(version: Long): Observable<ResponseModel<ReportBlackListModel>> = api().getEventBlacklist(version)

    fun getWhiteList(version: Long): Observable<ResponseModel<WhiteListModel>> = api().getAfEventWhitelist(version)

    fun getUpEventBlackListConfig(version: Long): Observable<ResponseModel<UpEventBlackListConfig>> =
        api().getBehaviorBlacklist(version)

    fun getSpecialClearGarbage(version: Long): Observable<ResponseModel<AggregationGarbage>> =
        api().getSpecialClearGarbage(version)

    fun getAggregationWhitelist(
        garbagePackage: Long,
        garbage: Long,
        adsGarbagePackage: Long,
        adsGarbage: Long
    ): Observable<ResponseModel<AggregationWhiteListModelData>> =
        api().getAggregationWhitelist(garbagePackage, garbage, adsGarbagePackage, adsGarbage)

    fun getAggregationGarbages(garbage: Long, adsGarbage: Long): Observable<ResponseModel<AggregationGarbageData>> =
        api().getAggregationGarbages(garbage, adsGarbage)

    fun getBatterySaveWhiteList(): Observable<BatterySaveListModel?> = api().getBatterySaveWhitelist()

    fun getBatterySaveBlackList(): Observable<BatterySaveListModel?> = api().getBatterySaveBlacklist()

    fun getCompetitionList(): Observable<CompetitionListModel?> = api().getCompetitionList()

    fun getSocialAppList(): Observable<SocialAppListModel?> = api().getSocialAppList(body())

    fun getLanguageByHash(hash: String?): Observable<ResponseModel<LanguageRespModel?>?> = api().getLanguageByHash(hash)

    fun feedback(model: FeedbackModel): Observable<ResponseModel<Any?>?> = api().submitFeedback(body(model))

    fun getSnid(): Observable<ResponseModel<UserModel>> = api().getSnid(body())

    /**
     * Unlike getSnid this gives a Retrofit Call, which the caller executes or enqueues itself.
     */
    fun getSnidCall(): Call<ResponseModel<UserModel>> = api().getSnidCall(body())

    fun reportDeviceRun(): Observable<ResponseModel<Any?>> = api().runDevice(body())

    /**
     * The map's entries are merged after the device facts the same way model fields are.
     */
    fun recordWifiInfo(map: Map<*, *>): Observable<ResponseModel<Any?>> = api().recordWifiInfo(body(map))

    fun getUserLevel(): Observable<ResponseModel<UserLevelModel>> = api().getUserLevel(body())

    fun recoverUserRights(model: RecoveryUserRightsRequestModel): Observable<RecoveryUserRightsModel> =
        api().recoverUserRights(body(model))

    /**
     * The reply type is the net.model class with the same simple name as the request model, hence
     * the full name.
     */
    fun verifyReceipt(model: GooglePayVerifyReceiptModel): Observable<com.draverex.phonebooster.pro.data.net.model.GooglePayVerifyReceiptModel> =
        api().verifyGooglePayReceipt(body(model))

    fun getSubscriptionAllItems(): Observable<SubscriptionAllItemsModel> = api().getSubscriptionItems(body())

    /**
     * Lets the session handler fetch a snid before a request, adds the snid header, and hands the
     * "code" of a JSON reply to the handler.
     */
    private class SessionInterceptor(private val handler: UserSessionHandler) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request()
            val url = request.url().toString()
            // Called before getSnid so that whatever the handler does for this URL is already
            // reflected in the header.
            handler.onRequest(url)
            val builder = request.newBuilder()
            // With no snid the request goes out without the header.
            handler.getSnid()?.let { builder.header("snid", it) }
            val response = chain.proceed(builder.build())
            val body = response.body() ?: return response
            // string() reads and closes the body, so it can't be read again; the text is put back
            // as a new body below.
            val text = body.string()
            // Non-JSON text and a missing or non-numeric code are ignored; the reply still reaches
            // the caller.
            try {
                val tree = JsonParser.parseString(text)
                if (tree.isJsonObject && tree.asJsonObject.has("code")) {
                    handler.onResponseCode(tree.asJsonObject.get("code").asInt)
                }
            } catch (ignored: Throwable) {
            }
            // Same content type as the original, so the Gson converter can still read the reply.
            return response.newBuilder().body(ResponseBody.create(body.contentType(), text)).build()
        }
    }

    companion object {
        private const val DEFAULT_BASE_URL = "http://127.0.0.1:8089/"
        /**
         * Content type of every body built by body().
         */
        private val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")
        /**
         * One Gson both merges models into the parameter map and writes the body.
         */
        private val gson = Gson()

        @Volatile
        private var instance: DataRepository? = null

        /**
         * Same double-checked locking as api(), here on the class.
         */
        @JvmStatic
        fun getInstance(): DataRepository {
            instance?.let { return it }
            synchronized(DataRepository::class.java) {
                instance?.let { return it }
                val created = DataRepository()
                instance = created
                return created
            }
        }

        /** The server address, always ending in "/". */
        @JvmStatic
        fun getBaseUrl(): String {
            // Order: system property, then string resource, then DEFAULT_BASE_URL; a null or empty
            // value counts as missing at each step.
            var url = System.getProperty("booster.api.url")
            if (url.isNullOrEmpty()) {
                url = try {
                    BaseApp.getInstance()?.context?.getString(R.string.booster_api_url)
                } catch (t: Throwable) {
                    null
                }
            }
            if (url.isNullOrEmpty()) url = DEFAULT_BASE_URL
            return if (url.endsWith("/")) url else "$url/"
        }
    }
}
