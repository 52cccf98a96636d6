package com.draverex.phonebooster.pro.util

import android.content.Context
import android.telephony.TelephonyManager
import ad.util.CommonUtils
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.language.LanguageManager
import com.pelrivik.android.base.utils.SharedPrefs
import java.math.BigDecimal
import java.util.Locale

object TemperatureUtils {

private var currentUnit: String = ""

private val fahrenheitCountryCodes: List<String> = listOf(
    "USA", "US", "BHS", "BS", "BLZ", "BZ", "CYM", "KY", "PLW", "PW"
)

/**
 * Returns the saved unit if there is one. Otherwise it picks ℉ when the SIM country, or failing
 * that the phone's locale country, is in the list, and ℃ in every other case. The choice is saved, so
 * later calls skip detection.
 */
@JvmStatic
fun getTemperatureUnit(context: Context?): String {
    val sp = SharedPrefs.getInstance().getString("sp_t_key", null)
    if (CommonUtils.isNotEmpty(sp)) {
        return sp!!.also { currentUnit = it }
    }
    var mContext = context
    if (context == null) {
        mContext = BaseApp.getInstance().context
    }
    // The phone's own region: the app's language choice carries no country.
    val locale: Locale = LanguageManager.getSystemLocale()
    try {
        var simCountry: String? = null
        val systemService = mContext!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (systemService != null) {
            simCountry = systemService.simCountryIso
        }
        if (CommonUtils.isEmpty(simCountry)) {
            simCountry = locale.country
        }
        if (CommonUtils.isNotEmpty(simCountry)) {
            // Codes are upper-cased before the lookup, so a SIM value of "us" matches "US".
            if (fahrenheitCountryCodes.contains(simCountry!!.uppercase(Locale.getDefault()))) {
                currentUnit = "℉"
                saveTemperatureUnit(false)
                return currentUnit
            }
        }
    } catch (ignore: Throwable) {
        // Ignore
    }
    currentUnit = "℃"
    saveTemperatureUnit(true)
    return currentUnit
}

@JvmStatic
fun formatTemperature(temperature: Double, context: Context?): String {
    var tempTemperature = temperature
    // For ℉ the value is rounded half-up to one decimal: 30.0 gives 86.0 and 36.6 gives 97.88,
    // shown as 97.9. Celsius is returned unrounded.
    if (!("℃" == getTemperatureUnit(context))) {
        val unit = BigDecimal(temperature * 1.8 + 32)
            .setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
        tempTemperature = unit
    }
    return tempTemperature.toString()
}

@JvmStatic
fun saveTemperatureUnit(isCentigrade: Boolean) {
    val unit = if (isCentigrade) "℃" else "℉"
    SharedPrefs.getInstance().putString("sp_t_key", unit)
}
}
