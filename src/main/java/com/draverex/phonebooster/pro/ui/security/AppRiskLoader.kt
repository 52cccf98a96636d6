/*
 * Emits, once, the user apps whose installer is not accepted, for RxJava subscribers. subscribe
 * filters the installed user apps by installer package and reloads any icon that is missing. It
 * then emits the list and completes; a null app list gives an empty list.
 */
package com.draverex.phonebooster.pro.ui.security

import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.util.InstallerWhiteListManager
import com.draverex.phonebooster.pro.util.WhiteList
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.lang.ref.WeakReference

object AppRiskLoader : ObservableOnSubscribe<List<AppInfo>> {
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<List<AppInfo>>) {
        val loadRisk = AppInstallReceiver.getUserAppInfos()
        val realRiskAll = mutableListOf<AppInfo>()
        loadRisk?.forEach {
            val installerPackage = it.from
            // An app is kept unless both lists accept its installer, so an installer on
            // InstallerWhiteListManager but absent from WhiteList is still kept.
            if (!InstallerWhiteListManager.isInWhiteList(installerPackage)) {
                realRiskAll.add(it)
            } else if (!WhiteList.getInstallerPackages().contains(installerPackage)) {
                realRiskAll.add(it)
            }
        }
        realRiskAll.forEach {
            // The icon is held by a WeakReference, so a cleared referent counts as missing too.
            if (it.icon?.get() == null) {
                it.icon = WeakReference(AppInstallReceiver.getAppIcon(it.packageName))
            }
        }
        emitter.onNext(realRiskAll)
        emitter.onComplete()
    }
}
