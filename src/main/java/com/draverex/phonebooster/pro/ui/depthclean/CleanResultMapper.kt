/*
 * Computes uninstall residuals for the apps listed under "no_system_app_key", stores them on the
 * presenter, and reports their total size with code 3 before emitting true.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.constants.AppConstants
import com.draverex.phonebooster.pro.util.CleanUtils
import com.pelrivik.android.base.utils.ImageLoader
import io.reactivex.functions.Function

internal class CleanResultMapper(
    private val presenter: MoreRecommendPresenter
) : Function<Int, Boolean> {

    override fun apply(integer: Int): Boolean {
        // The app map is loaded once and reused by later calls.
        if (presenter.appInfoMap == null) {
            presenter.appInfoMap = ImageLoader.getAppListMap(presenter.appContext)
        }
        presenter.residual = CleanUtils.getInstance().getUninstallResidual(
            AppConstants.SCAN_ROOT,
            presenter.appInfoMap?.get("no_system_app_key") as List<String>?,
            true
        )
        val residual = presenter.residual
        // A null residual reports 0, and the result is true in every case.
        val amount = residual?.totalSize ?: 0L
        try {
            Thread.sleep(100L)
        } catch (_: Exception) {
            // IGNORE
        }
        MoreRecommendPresenter.reportCleaned(presenter, 3, amount, 0)
        return true
    }
}
