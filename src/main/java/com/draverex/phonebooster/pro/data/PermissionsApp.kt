package com.draverex.phonebooster.pro.data

/**
 * One permission group row of the app detail screen (the PermissionGroups index, 8 = auto start).
 */
class PermissionsApp(var permissionType: Int)
