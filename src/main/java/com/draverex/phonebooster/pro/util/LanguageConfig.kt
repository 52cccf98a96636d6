package com.draverex.phonebooster.pro.util

import com.draverex.phonebooster.pro.data.DataRepository
import com.draverex.phonebooster.pro.data.local.helper.MulteLanguageDaoHelper
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.schedulers.Schedulers

/**
 * The server's language texts (AlarmReceiver's daily language config): asks for the texts of the
 * stored hash and, when the server sends new ones, keeps them in the MULTE_LANGUAGE_CONFIG table and
 * stores their hash. Failures leave the stored texts and hash as they were.
 */
object LanguageConfig {
    private const val KEY_HASH = "KEY_LANGUAGE_HASH"

    @JvmStatic
    fun start() {
        val hash = SharedPrefs.getInstance().getString(KEY_HASH, "")
        DataRepository.getInstance().getLanguageByHash(hash)
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val data = response?.data
                if (response != null && response.isSuccess && data?.texts != null && data.hash != hash) {
                    MulteLanguageDaoHelper().saveLanguage(data.language, data.texts)
                    SharedPrefs.getInstance().putString(KEY_HASH, data.hash)
                }
            }, { it.printStackTrace() })
    }
}
