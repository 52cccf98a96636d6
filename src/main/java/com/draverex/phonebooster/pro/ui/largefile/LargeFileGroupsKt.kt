/*
 * A top-level, nullable list of trash groups that starts as null.
 */
package com.draverex.phonebooster.pro.ui.largefile

import com.draverex.phonebooster.pro.data.model.TrashGroup

var groups: MutableList<TrashGroup>? = null
