/*
 * Wraps a nullable list of AppSpecialTrash so it can be passed as one Serializable.
 */
package com.draverex.phonebooster.pro.ui.special.clean

import com.draverex.phonebooster.pro.data.model.AppSpecialTrash

import java.io.Serializable
import java.util.ArrayList

data class AppSpecialTrashList(
    var list: ArrayList<AppSpecialTrash>? = null
) : Serializable
