/*
 * Groups runtime and special Android permission names into eight indexed groups and maps between a
 * permission name, its group index and that group's array. allPermissions lists every name in
 * group order, and getPermissionIndex matches a name against fixed positions in that array, so the
 * array order, the position ranges in its when and the INDEX constants must change together.
 * getPermissionsByGroup goes the other way: it returns a separate per-group array that repeats the
 * same names, and it falls back to the contacts group for any index it does not know.
 */
package com.draverex.phonebooster.pro.constants

import android.Manifest

import ad.util.CommonUtils

/**
 * Permission groups.
 */
object PermissionGroups {

    // =========================================================================
    // Index Mapping
    // =========================================================================

    const val INDEX_CONTACTS = 0
    /**
     * Indices 0 to 7 name the groups in the order their permissions appear in allPermissions.
     */
    const val INDEX_LOCATION = 1
    const val INDEX_PHONE = 2
    const val INDEX_SMS = 3
    const val INDEX_USAGE_STATS = 4
    const val INDEX_NOTIFICATIONS = 5
    const val INDEX_ACCESSIBILITY = 6
    const val INDEX_DEVICE_ADMIN = 7

    // =========================================================================
    // Full Permission Array
    // =========================================================================

    /**
     * All permissions, ordered by group.
     * The positions are used by getPermissionIndex to find the group.
     */
    val allPermissions = arrayOf(
        // Contacts (0-2)
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.GET_ACCOUNTS,

        // Location (3-4)
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,

        // Phone (5-11)
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.WRITE_CALL_LOG,
        Manifest.permission.ADD_VOICEMAIL,
        Manifest.permission.USE_SIP,
        Manifest.permission.PROCESS_OUTGOING_CALLS,

        // SMS (12-16)
        Manifest.permission.SEND_SMS,
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.READ_SMS,
        Manifest.permission.RECEIVE_WAP_PUSH,
        Manifest.permission.RECEIVE_MMS,

        // Special: Usage Stats (17)
        Manifest.permission.PACKAGE_USAGE_STATS,

        // Special: Notifications (18)
        Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE,

        // Special: Accessibility (19)
        Manifest.permission.BIND_ACCESSIBILITY_SERVICE,

        // Special: Device Admin (20)
        Manifest.permission.BIND_DEVICE_ADMIN,
    )

    // =========================================================================
    // Groups
    // =========================================================================

    val contactsPermissions = arrayOf(
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.GET_ACCOUNTS,
    )

    /**
     * Each group array holds the same names as its slice of allPermissions; adding a name to one
     * without the other makes getPermissionIndex and getPermissionsByGroup disagree.
     */
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    val phonePermissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.WRITE_CALL_LOG,
        Manifest.permission.ADD_VOICEMAIL,
        Manifest.permission.USE_SIP,
        Manifest.permission.PROCESS_OUTGOING_CALLS,
    )

    val smsPermissions = arrayOf(
        Manifest.permission.SEND_SMS,
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.READ_SMS,
        Manifest.permission.RECEIVE_WAP_PUSH,
        Manifest.permission.RECEIVE_MMS,
    )

    // =========================================================================
    // Special Permissions
    // =========================================================================

    val usageStatsPermissions = arrayOf(Manifest.permission.PACKAGE_USAGE_STATS)
    /**
     * Special permissions are one-element groups, matching the single positions 17 to 20 in
     * allPermissions.
     */
    val notificationPermissions = arrayOf(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE)
    val accessibilityPermissions = arrayOf(Manifest.permission.BIND_ACCESSIBILITY_SERVICE)
    val deviceAdminPermissions = arrayOf(Manifest.permission.BIND_DEVICE_ADMIN)

    // =========================================================================
    // Helpers
    // =========================================================================

    /** every permission of the groups (allPermissions) */
    @JvmStatic
    fun getPermissions(): Array<String> = allPermissions

    /**
     * Returns -1 when CommonUtils.isEmpty2 rejects the name or when it matches no position. For
     * example, READ_CALL_LOG sits at position 7, which falls in the 5 to 11 branch and gives
     * INDEX_PHONE, 2.
     */
    fun getPermissionIndex(permissionName: String): Int {
        if (CommonUtils.isEmpty2(permissionName)) return -1
        return when (permissionName) {
            // The branches compare against array elements rather than literal names, so reordering
            // allPermissions silently moves names between groups.
            allPermissions[0], allPermissions[1], allPermissions[2] -> INDEX_CONTACTS
            allPermissions[3], allPermissions[4] -> INDEX_LOCATION
            allPermissions[5], allPermissions[6], allPermissions[7], allPermissions[8],
            allPermissions[9], allPermissions[10], allPermissions[11] -> INDEX_PHONE
            allPermissions[12], allPermissions[13], allPermissions[14],
            allPermissions[15], allPermissions[16] -> INDEX_SMS
            allPermissions[17] -> INDEX_USAGE_STATS
            allPermissions[18] -> INDEX_NOTIFICATIONS
            allPermissions[19] -> INDEX_ACCESSIBILITY
            allPermissions[20] -> INDEX_DEVICE_ADMIN
            else -> -1
        }
    }

    /**
     * An index of -1 from getPermissionIndex, or any value outside 0 to 7, yields
     * contactsPermissions, so a caller cannot tell an unknown index from the contacts group.
     */
    fun getPermissionsByGroup(groupIndex: Int): Array<String> {
        // If CommonUtils.isEmptyObject accepts the index, the contacts group is returned before
        // the when is reached.
        if (CommonUtils.isEmptyObject(groupIndex)) return contactsPermissions
        return when (groupIndex) {
            INDEX_CONTACTS -> contactsPermissions
            INDEX_LOCATION -> locationPermissions
            INDEX_PHONE -> phonePermissions
            INDEX_SMS -> smsPermissions
            INDEX_USAGE_STATS -> usageStatsPermissions
            INDEX_NOTIFICATIONS -> notificationPermissions
            INDEX_ACCESSIBILITY -> accessibilityPermissions
            INDEX_DEVICE_ADMIN -> deviceAdminPermissions
            else -> contactsPermissions
        }
    }
}
