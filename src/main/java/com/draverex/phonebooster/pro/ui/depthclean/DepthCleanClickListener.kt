/*
 * Handles clicks for the deep-clean screen, choosing behaviour by the type code fixed at
 * construction: 0 runs onFunc1, 1 switches to the intelligent-clean tab, and 2 switches to the
 * more-recommend tab. The branches read and write the activity's shared state, with
 * isShowIntelligentClean recording which tab is active and the presenters' status values gating
 * the switch. Neither tab switch happens while either presenter has status 1.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.android.pelrivik.baseui.widget.EmptyView
import com.draverex.phonebooster.pro.R
import com.pelrivik.android.base.utils.ClickGuard

class DepthCleanClickListener(private val type: Int, private val activity: DepthCleanActivity) :
    View.OnClickListener {


    override fun onClick(view: View) {
        when (type) {
            0 -> {
                if (!ClickGuard.isFastClick()) {
                    activity.onFunc1()
                }
            }

            1 -> {
                if (ClickGuard.isFastClick()) {
                    return
                }
                // Switches only when neither presenter has status 1 and the intelligent tab is not
                // already shown, so repeated taps do nothing.
                if (activity.moreRecommendPresenter?.status != 1
                    && activity.intelligentPresenter?.status != 1
                    && !activity.isShowIntelligentClean
                ) {
                    activity.findViewById<Button>(R.id.tabBtn1)?.isSelected = true
                    // tabBtn2 takes the opposite of tabBtn1, which was just set, so it ends
                    // unselected; the floating tab pair below is kept in step the same way.
                    activity.findViewById<Button>(R.id.tabBtn2)?.isSelected =
                        activity.findViewById<Button>(R.id.tabBtn1)?.isSelected != true
                    activity.findViewById<Button>(R.id.tabBtn1ByFloat)?.isSelected = true
                    activity.findViewById<Button>(R.id.tabBtn2ByFloat)?.isSelected =
                        activity.findViewById<Button>(R.id.tabBtn1ByFloat)?.isSelected != true
                    activity.isShowIntelligentClean = true
                    activity.refreshInttCleanUI(activity.currentPresenter, false)
                    activity.onClickEvent("DeepClean_Intelligent_Scan_Show")
                }

            }

            2 -> {
                // isUpdateSaveUi lets exactly one call skip the fast-click guard and is cleared as
                // it is used.
                if (activity.isUpdateSaveUi) {
                    activity.isUpdateSaveUi = false
                } else if (ClickGuard.isFastClick()) {
                    return
                }
                if (activity.moreRecommendPresenter?.status == 1 || activity.intelligentPresenter?.status == 1) {
                    return
                }
                // Acts only when leaving the intelligent tab; a tap while the more tab is already
                // shown ends here.
                if (activity.isShowIntelligentClean) {
                    activity.onUpdatetap2Ui()
                    activity.isShowIntelligentClean = false
                    // With status 2 the existing more-recommend results are shown without a new
                    // scan; isSaveBack chooses between showing the saved list with its trash size
                    // and an insert ad, or a full refresh.
                    if (activity.moreRecommendPresenter?.status == 2) {
                        if (activity.isSaveBack) {
                            activity.findViewById<EmptyView>(R.id.vgEmptyView)?.visibility = View.GONE
                            activity.findViewById<View>(R.id.scan_item_list)?.visibility =
                                View.GONE
                            activity.findViewById<TextView>(R.id.tv_scan_path)?.visibility =
                                View.VISIBLE
                            activity.findViewById<View>(R.id.scan2_item_list)?.visibility =
                                View.VISIBLE
                            activity.onUpdateTrashSize(activity.currentPresenter)
                            activity.showInsertAds(1)
                        } else {
                            activity.refreshMoreRecommendUI(
                                activity.currentPresenter,
                                false
                            )
                        }
                    } else {
                        // Otherwise the selection size is reset to 0 and the intelligent list is
                        // emptied before the scan list is shown and a new scan starts.
                        activity.notifyChooseTrashSize(0L)
                        activity.inttAdapter?.setNewData(ArrayList())
                        activity.findViewById<EmptyView>(R.id.vgEmptyView)?.visibility = View.GONE
                        activity.findViewById<View>(R.id.scan_item_list)?.visibility = View.GONE
                        activity.findViewById<TextView>(R.id.tv_scan_path)?.visibility = View.VISIBLE
                        activity.findViewById<View>(R.id.scan2_item_list)?.visibility =
                            View.VISIBLE
                        activity.moreRecommendPresenter?.startScan()
                    }
                    activity.onClickEvent("DeepClean_More_Scan_Show")
                }
            }

            else -> throw NullPointerException()
        }
    }
}
