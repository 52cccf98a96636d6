/*
 * Loads up to three installed social apps on an IO thread and hands them to the view on the main
 * thread. Building the presenter subscribes to RefreshSocialAppsCommand on the event bus, so each
 * command reloads the list. The reload chain runs LoadSocialAppsFunction, which picks package
 * names, then ToAppNameListFunction, which turns them into SocialAppInfo entries. Any error gives
 * the view null instead of a list. requestStoragePermission logs a statistics event before asking,
 * but only when the permission is missing.
 */
package com.draverex.phonebooster.pro.ui.home

import android.content.Context
import com.draverex.phonebooster.pro.command.RefreshSocialAppsCommand
import com.draverex.phonebooster.pro.constants.AppSpecialClean
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.AppTrashManager
import com.draverex.phonebooster.pro.data.model.SocialAppInfo
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.SocialAppListHelper
import com.pelrivik.android.base.BasePresenter
import com.pelrivik.android.base.EventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.schedulers.Schedulers
import java.lang.ref.SoftReference
import java.util.ArrayList

class HomeFunctionPresenter(context: Context?, view: HomeFunctionView?) : BasePresenter<HomeFunctionView?>(view) {
    private var state = 0

    init {
        subscribeCommands()
    }

    internal fun getSelfView(): SoftReference<HomeFunctionView?>? = selfView

    // True when there is no view or its activity is gone or finishing
    internal fun isViewFinished(): Boolean {
        val activity = viewRef?.get()?.baseActivity
        return activity == null || activity.isFinishing
    }

    /**
     * The subscription is tied to the view's lifecycle, requests items without limit, and drops
     * errors through IgnoreErrorConsumer.
     */
    private fun subscribeCommands() {
        EventBus.getInstance()
            .toFlowable(RefreshSocialAppsCommand::class.java)
            .compose(viewRef.get()?.bindToLifecycle())
            .subscribe(object : Consumer<Any?> {
                override fun accept(`object`: Any?) {
                    val view = viewRef?.get()
                    // A command reloads the list only while a view is still held.
                    if (`object` != null && view != null) {
                        loadSocialApps()
                    }
                }

            }, IgnoreErrorConsumer, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
    }

    fun loadSocialApps() {
        Observable.just(1)
            .map(LoadSocialAppsFunction)
            .map(ToAppNameListFunction)
            .run {
                // The chain is bound to the view's lifecycle only when a view exists; otherwise it
                // runs unbound.
                viewRef?.get()?.bindToLifecycle<Any>()?.let { compose(it) } ?: this
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any) {
                    "tttt - 应用专清-功能页 调用view展示:${getSelfView()?.get()}"
                    getSelfView()?.get()?.onInitSocialAppListView(o as ArrayList<SocialAppInfo>?)
                }

            }, object : Consumer<Any> {
                override fun accept(throwable: Any) {
                    val exception = throwable as Throwable
                    "tttt - 应用专清-功能页 调用view展示失败:$exception"
                    // On failure the view gets null rather than a partial list.
                    getSelfView()?.get()?.onInitSocialAppListView(null)
                }

            }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

    fun requestStoragePermission(eventCallback: HomeCallback?) {
        // After this check a view and its activity were present, which the `!!` calls below rely
        // on.
        if (isViewFinished()) return

        val hasPermission = AppUtils.canUseFeature(null, 1)
        // The show event is logged only when permission is missing, but the request below runs
        // either way, and the callback learns whether it was already granted.
        if (!hasPermission) {
            viewRef!!.get()!!.clickId.let {
                HomeStatistics.reportStoragePermissionShow(
                    it
                )
            }
        }

        PermissionHelper.requestStoragePermission(
            viewRef!!.get()!!.baseActivity,
            StoragePermissionCallback(this, hasPermission, eventCallback),
        )
    }

    fun getState(): Int {
        return state
    }

    fun setState(state: Int) {
        this.state = state
    }

    //region 内部类

    private object IgnoreErrorConsumer : Consumer<Any?> {
        /**
         * Errors are cast and then discarded.
         */
        override fun accept(throwable: Any?) {
            val exception = throwable as Throwable
        }
    }

    /**
     * The input number is ignored. The function uses the display apps, or the default apps when
     * that list is null or empty, and keeps only installed packages. If fewer than three remain,
     * it adds installed AppSpecialClean packages that are not already in the list, then keeps the
     * first three. Example: installed [W] plus special packages [W, X, Y, Z] gives [W, X, Y, Z],
     * trimmed to [W, X, Y].
     */
    private object LoadSocialAppsFunction : Function<Any, Any> {
        override fun apply(value: Any): Any {
            (value as Number).toInt()
            var willDisplayedApps: List<String?>? = SocialAppListHelper.getInstance().getDisplayApps()
            SocialAppListHelper.prepare()
            willDisplayedApps?.size
            if (willDisplayedApps == null || willDisplayedApps.isEmpty()) {
                willDisplayedApps = SocialAppListHelper.getInstance().getDefaultApps()
                if (willDisplayedApps != null) {
                    for (n in willDisplayedApps) {
                        n.toString()
                    }
                }
            }
            var installedApps = AppUtils.filterInstalledPackages(
                SocialAppListHelper.getInstance().resolveApps(willDisplayedApps)
            )
            for (n in installedApps) {
                n.toString()
            }
            if (installedApps.size < 3) {
                val specialCleanApps = AppSpecialClean.getAllPkgName()
                // The map works as a set, so an app already in the list is not added twice.
                val existSet: MutableMap<String, String> = HashMap()
                for (existItem in installedApps) {
                    existSet[existItem] = existItem
                }
                installedApps.size.toString()
                for (packageName in AppUtils.filterInstalledPackages(specialCleanApps)) {
                    if (!existSet.containsKey(packageName)) {
                        installedApps.add(packageName)
                    } else {
                        val str = existSet[packageName]
                    }
                }
            }
            for (n in installedApps) {
                n.toString()
            }
            if (installedApps.size > 3) {
                // The first three entries are copied into a new list rather than kept as a subList
                // view.
                installedApps = ArrayList<String>().apply {
                    addAll(installedApps!!.subList(0, 3))
                }
            }
            return installedApps
        }
    }

    /**
     * Maps each package name, in order, to its SocialAppInfo; a null or empty input gives an empty
     * list.
     */
    private object ToAppNameListFunction : Function<Any, Any> {
        override fun apply(o: Any): Any {
            val packageNameList = o as List<String>?
            val resultList = ArrayList<SocialAppInfo>()
            if (packageNameList == null || packageNameList.isEmpty()) return resultList
            for (packageName in packageNameList) {
                resultList.add(AppTrashManager.getInstance().getSocialAppInfo(packageName))
            }
            resultList.size
            return resultList
        }
    }

    //endregion
}
