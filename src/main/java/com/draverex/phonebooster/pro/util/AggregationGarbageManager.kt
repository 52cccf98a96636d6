package com.draverex.phonebooster.pro.util

import ad.util.CommonUtils
import com.draverex.phonebooster.pro.data.DataRepository
import com.draverex.phonebooster.pro.data.local.AggregationGarbageModelDao
import com.draverex.phonebooster.pro.data.local.helper.DaoManager
import com.draverex.phonebooster.pro.data.model.AggregationGarbageModel
import com.draverex.phonebooster.pro.data.net.model.AggregationGarbage
import com.google.gson.Gson
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.io.InputStreamReader

/**
 * The garbage library (folders of app caches, ad caches and special-app caches) kept in the
 * database. Once a day it asks the server for newer libraries; the first time, or when the
 * server has nothing newer, the library bundled in assets is stored instead.
 */
class AggregationGarbageManager private constructor() {

    /** Versions of the stored libraries, -1 while none is stored. */
    class VersionStore {
        var garbageVersion: Long
            get() = SharedPrefs.getInstance().getLong("aggregation_garbage_version", -1L)
            set(value) = SharedPrefs.getInstance().put("aggregation_garbage_version", value)
        var adsGarbageVersion: Long
            get() = SharedPrefs.getInstance().getLong("aggregation_ads_garbage_version", -1L)
            set(value) = SharedPrefs.getInstance().put("aggregation_ads_garbage_version", value)
        var spGarbageVersion: Long
            get() = SharedPrefs.getInstance().getLong("aggregation_sp_garbage_version", -1L)
            set(value) = SharedPrefs.getInstance().put("aggregation_sp_garbage_version", value)
    }

    var mFirebaseHelper: VersionStore? = VersionStore()
    @Volatile
    private var updating = false

    /** One update: the bundled libraries (main, ads, single), then the server's answer. */
    class UpdateTask(val manager: AggregationGarbageManager) : Runnable {
        override fun run() {
            val versions = manager.mFirebaseHelper ?: VersionStore()
            val timestamp = versions.garbageVersion
            val adsTimestamp = versions.adsGarbageVersion
            Observable.zip(Observable.create(AppCacheSource(manager)), Observable.create(AdsGarbageSource(manager)),
                Observable.create(SpCacheSource(manager)),
                Function3<AggregationGarbage?, AggregationGarbage?, AggregationGarbage?, List<AggregationGarbage?>> { a, b, c -> listOf(a, b, c) })
                .flatMap { garbageList ->
                    val callback = AggregationUpdateCallback(this, garbageList, timestamp, adsTimestamp)
                    val repository = DataRepository.getInstance()
                    Observable.zip(repository.getAggregationGarbages(timestamp, adsTimestamp),
                        repository.getSpecialClearGarbage(versions.spGarbageVersion), BiFunction { a: Any, b: Any -> Pair(a, b) })
                        .doOnNext(AggregationGarbageConsumer(callback))
                        .doOnError { callback.onFailure() }
                }
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer { }, Consumer { setUpdating(manager, false) })
        }
    }

    /** Starts an update unless one runs or one already finished today. */
    fun update() {
        if (updating || CommonUtils.getTodayDate() == SharedPrefs.getInstance().getString("last_update_aggregation", "")) return
        updating = true
        try {
            UpdateTask(this).run()
        } catch (t: Throwable) {
            updating = false
            t.printStackTrace()
        }
    }

    /** The bundled library of an asset file (an empty one when it is absent), marked with localVersion. */
    fun loadGarbage(localVersion: Long, assetName: String): AggregationGarbage {
        val garbage = try {
            BaseApp.getInstance().context.assets.open(assetName).use {
                Gson().fromJson(InputStreamReader(it, Charsets.UTF_8), AggregationGarbage::class.java)
            }
        } catch (e: Exception) {
            null
        } ?: AggregationGarbage()
        if (garbage.library == null) garbage.library = ArrayList()
        garbage.localVersion = localVersion
        return garbage
    }

    /** The stored library entries of a package, of every kind. */
    fun getGarbageModels(pkgName: String?): List<AggregationGarbageModel> {
        val session = DaoManager.getInstance().daoSession ?: return emptyList()
        return try {
            session.aggregationGarbageModelDao.queryBuilder()
                .where(AggregationGarbageModelDao.Properties.PackageName.eq(pkgName)).list()
        } catch (t: Throwable) {
            t.printStackTrace()
            emptyList()
        }
    }

    /** Replaces the stored entries of one kind with the garbage's library. */
    private fun store(garbage: AggregationGarbage?, kind: Int): Boolean {
        val session = DaoManager.getInstance().daoSession ?: return false
        val dao = session.aggregationGarbageModelDao
        session.runInTx {
            dao.queryBuilder().where(AggregationGarbageModelDao.Properties.GarbageType.eq(kind))
                .buildDelete().executeDeleteWithoutDetachingEntities()
            garbage?.library?.forEach {
                it.id = null
                it.garbageType = kind
            }
            dao.insertInTx(garbage?.library ?: emptyList())
        }
        dao.detachAll()
        return true
    }

    companion object {
        /** kinds of the library in the database: app caches, ad caches, special-app caches */
        const val KIND_GARBAGE = 1
        const val KIND_ADS_GARBAGE = 2
        const val KIND_SP_GARBAGE = 3

        @Volatile
        private var instance: AggregationGarbageManager? = null

        @JvmStatic
        fun getInstance(): AggregationGarbageManager {
            instance?.let { return it }
            return synchronized(this) {
                instance ?: AggregationGarbageManager().also { instance = it }
            }
        }

        @JvmStatic
        fun setUpdating(manager: AggregationGarbageManager, updating: Boolean) {
            manager.updating = updating
        }

        /** Stores the main (kind 1) or ads (kind 2) library and its version (the sent one when it has none). */
        @JvmStatic
        fun updateGarbage(manager: AggregationGarbageManager, garbage: AggregationGarbage?, timestamp: Long, kind: Int) {
            if (garbage == null || !manager.store(garbage, kind)) return
            val version = if (garbage.version > 0) garbage.version else timestamp
            val versions = manager.mFirebaseHelper ?: return
            if (kind == KIND_ADS_GARBAGE) versions.adsGarbageVersion = version else versions.garbageVersion = version
        }

        @JvmStatic
        fun updateSingleGarbage(manager: AggregationGarbageManager, garbage: AggregationGarbage?, timestamp: Long) {
            if (garbage == null || !manager.store(garbage, KIND_SP_GARBAGE)) return
            manager.mFirebaseHelper?.spGarbageVersion = if (garbage.version > 0) garbage.version else timestamp
        }
    }
}
