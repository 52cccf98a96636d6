package com.draverex.android.battery

import android.app.Application
import com.android.skyunion.component.ComponentProvider
import com.draverex.android.battery.navigation.BatteryLauncherImpl
import com.pelrivik.android.base.BaseApplication

/**
 * The battery module's entry (PresetAppNames): the host makes it by reflection at start-up. It
 * registers the module's launcher, so the battery broadcasts the host passes on reach ModeFlags
 * before any battery screen has been opened.
 */
class BatteryApp : BaseApplication() {
    override fun createModules(application: Application?) {
        ComponentProvider.getInstance().register(BatteryLauncherImpl())
    }
}
