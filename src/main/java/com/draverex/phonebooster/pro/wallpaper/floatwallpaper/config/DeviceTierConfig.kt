package com.draverex.phonebooster.pro.wallpaper.floatwallpaper.config

/**
 * Layout tier of the float wallpaper per device maker (lower-case Build.MANUFACTURER), as
 * FloatWallpaper looks it up: "maker" for every version, "maker+" above SDK 30, "maker-<sdk>" for
 * one version and "maker-" below SDK 26. Tiers 0 and 1 use the lower animation band, 2 and up the
 * higher one; a maker not listed gets tier 2.
 */
object DeviceTierConfig {
    val tierMap: Map<String, Int> = HashMap()
}
