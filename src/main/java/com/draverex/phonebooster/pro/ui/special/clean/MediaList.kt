/*
 * Wraps a nullable list of Media so it can travel as one Serializable value.
 */
package com.draverex.phonebooster.pro.ui.special.clean

import com.draverex.phonebooster.pro.bean.Media
import java.io.Serializable

data class MediaList(var list: ArrayList<Media>? = null) : Serializable
