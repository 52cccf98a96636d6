/*
 * Delivers a nullable list of permission codes together with one integer status.
 */
package com.draverex.phonebooster.pro.util

interface PermissionStatusCallback {
    fun getPermission(permission: List<Int>?, status: Int)
}
