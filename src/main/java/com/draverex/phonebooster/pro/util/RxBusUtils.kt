package com.draverex.phonebooster.pro.util

import com.android.pelrivik.baseui.BaseActivity
import com.pelrivik.android.base.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Subscriptions to the app's RxBus that end with the activity's lifecycle. */
object RxBusUtils {
    /** Events of the class reach the callback on the main thread until the activity is destroyed. */
    @JvmStatic
    fun <T : Any> subscribeRxBus(activity: BaseActivity, clazz: Class<T>, callback: RxBusCallback?) {
        try {
            RxBus.getDefault().toFlowable(clazz)
                .compose(activity.bindToLifecycle<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback?.onSuccess(it) }, { callback?.onError(it) })
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
