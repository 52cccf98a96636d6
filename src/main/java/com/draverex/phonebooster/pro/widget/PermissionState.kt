package com.draverex.phonebooster.pro.widget

/**
 * The permission rows of PermissionGuideControllView, as the kinds PermissionGuideClickListener
 * acts on.
 */
object PermissionState {
    object clickFlag {
        /** exact alarms (Android 12), status 6 */
        const val FLAG_ALERT_WINDOW = 2
        /** self start settings, status 0 */
        const val FLAG_BACKGROUND_AUTO_START = 4
        /** storage for the junk scan, status 1 */
        const val FLAG_JUNK_FILE = 5
        /** usage access, status 12 */
        const val FLAG_USAGE_ACCESS = 6
        /** notification access through the guide, status 3 */
        const val FLAG_NOTIFICATION_ACCESS = 7
        /** background pop-ups, status 8 */
        const val FLAG_BACKGROUND_POP = 8
    }
}
