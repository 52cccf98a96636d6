/*
 * Decides whether the picture-clean recommendation may show, emitting one Boolean and then
 * completing. The result is true only when names contains "pictureclean", FileScanUtils reports
 * repeat files, and checkRule accepts keys[index] together with the stored last-open time, which
 * is 0 when none was saved. A missing or finishing activity makes subscribe return before
 * emitting, so no consumer runs.
 */
package com.draverex.phonebooster.pro.ui.view

import com.draverex.phonebooster.pro.util.FileScanUtils
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class PictureCleanSource<T> internal constructor(
    private val view: FunctionRecommendedView,
    private val names: List<String>,
    private val keys: List<String>,
    private val index: Int
) :
    ObservableOnSubscribe<Boolean> {

    override fun subscribe(subscriber: ObservableEmitter<Boolean>) {
        if (FunctionRecommendedView.getActivity(view) == null || FunctionRecommendedView.getActivity(view)!!.isFinishing) {
            return
        }
        var canShow = false
        for (type in names) {
            if ("pictureclean" == type) {
                if (FileScanUtils.hasRepeatFiles()) {
                    val openTime = SharedPrefs.getInstance()
                        .getLong("open_time_repeat_files", 0L)
                    canShow =
                        FunctionRecommendedView.checkRule(view, keys[index], openTime)
                }
            }
        }
        subscriber.onNext(canShow)
        subscriber.onComplete()
    }
}
