/*
 * Builds explicit intents for the app-special cleaning, notification, photo-improve, trash-result
 * and media screens, puts each screen's extras under fixed string keys, and starts them from the
 * caller's context. The object holds no state, so each method stands alone. Two of them record
 * usage before launching: one sends a tracking event and one records a usage entry. Only the
 * trash-result launcher and the notification clean-screen branch catch failures, and they print
 * the trace instead of throwing.
 */
package com.draverex.phonebooster.pro.util

import android.content.Context
import android.content.Intent
import com.draverex.phonebooster.pro.bean.Media
import com.draverex.phonebooster.pro.ui.clean.TrashCleanResultActivity
import com.draverex.phonebooster.pro.ui.notificationmanage.NotificationCleanActivity
import com.draverex.phonebooster.pro.ui.notificationmanage.NotificationListActivity
import com.draverex.phonebooster.pro.ui.photoimprove.PhotoImproveGuideNewActivity
import com.draverex.phonebooster.pro.ui.special.clean.AppSpecialCleanNewActivity
import com.draverex.phonebooster.pro.ui.special.clean.AppSpecialMediaChooseActivity
import com.draverex.phonebooster.pro.ui.special.clean.AppSpecialMediaViewActivity
import com.android.skyunion.statistics.EventTracker
import com.pelrivik.android.base.utils.SharedPrefs

object ActivityNavigator {
    @JvmStatic
    fun startAppSpecialClean(context: Context?, pkgName: String?, from: String?) {
        val intent = Intent(context, AppSpecialCleanNewActivity::class.java)
        // The package name goes under the same key that startMediaChoose uses, so both
        // special-clean screens read it from one extra name.
        intent.putExtra("intent_app_special_pkg_name", pkgName)
        intent.putExtra("intent_app_special_from", from)
        context?.startActivity(intent)
    }

    @JvmStatic
    fun startNotificationClean(context: Context?) {
        EventTracker.trackEvent("Sum_CleanNotifications_Use")
        // Both prefs default to true when unset, so on a fresh install the condition is false and
        // NotificationCleanActivity opens. The list screen opens only when "select all by default"
        // is turned off and the switch is on.
        if (!SharedPrefs.getInstance().getBoolean("notification_clean_others_app_default_select_all", true) && SharedPrefs.getInstance().getBoolean("notification_clean_switch_on", true)
        ) {
            val intent = Intent(context, NotificationListActivity::class.java)
            context?.startActivity(intent)
        } else {
            // Only this branch is guarded, so a failure while opening the list screen above is not
            // caught.
            try {
                val intent = Intent(context, NotificationCleanActivity::class.java)
                context?.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun startPhotoImproveGuide(context: Context?) {
        // Records a photo-compress usage entry, with 0L and false, before the screen opens.
        TodayUseFunctionUtils.recordUsage(0L, TodayUseFunctionUtils.UseFunction.PhotoCompress, false)
        val intent = Intent(context, PhotoImproveGuideNewActivity::class.java)
        context?.startActivity(intent)
    }

    @JvmStatic
    fun startTrashCleanResult(context: Context?, extra: Int?, size: Long?, isInitRisk: Boolean?) {
        try {
            val intent = Intent(context, TrashCleanResultActivity::class.java)
            // Each nullable argument is stored as given under its key, and the result screen reads
            // these three extras.
            intent.putExtra("extra_from", extra)
            intent.putExtra(
                "intent_trash_result_size",
                size
            )
            intent.putExtra(
                "is_first_risk_scaning",
                isInitRisk
            )
            // If the context is null, this fails here or when the intent is built. The catch below
            // turns that into a printed trace, and nothing is launched.
            context!!.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun startMediaChoose(context: Context?, type: Int?, isFromClear: Boolean?, from: Int, pkgName: String?) {
        val intent = Intent(context, AppSpecialMediaChooseActivity::class.java)
        intent.putExtra("intent_app_special_file_type", type)
        // This entry point always sets "is_zq" to true, whereas startMediaView passes the caller's
        // value.
        intent.putExtra("is_zq", true)
        intent.putExtra(
            "extra_from_clear",
            isFromClear
        )
        // The from argument is stored under the show_type key, the same key that startMediaView
        // uses.
        intent.putExtra(
            "intent_app_special_show_type",
            from
        )
        intent.putExtra("intent_app_special_pkg_name", pkgName)
        context?.startActivity(intent)
    }

    @JvmStatic
    @JvmOverloads
    fun startMediaView(
        context: Context?,
        fileType: Int,
        media: Media?,
        isZq: Boolean?,
        isFromClear: Boolean?,
        byType: Int?,
        from: Int
    ) {
        val intent = Intent(context, AppSpecialMediaViewActivity::class.java)
        // The file type goes under the image_calculate_type key, not the file_type key that
        // startMediaChoose uses.
        intent.putExtra(
            "intent_app_special_image_calculate_type",
            fileType
        )
        // The chosen Media item travels inside the intent, so the view screen gets its own copy of
        // it.
        intent.putExtra("intent_app_special_image_info", media)
        intent.putExtra("is_zq", isZq)
        intent.putExtra(
            "extra_from_clear",
            isFromClear
        )
        intent.putExtra(
            "extra_by_type",
            byType
        )
        intent.putExtra(
            "intent_app_special_show_type",
            from
        )
        context?.startActivity(intent)
    }
}
