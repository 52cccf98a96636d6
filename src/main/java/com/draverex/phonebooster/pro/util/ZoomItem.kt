package com.draverex.phonebooster.pro.util

/** One feature ZoomRecommender can recommend: its icon, title and description, and which feature (1 auto clean, 2 auto scan). */
data class ZoomItem(val iconRes: Int, val titleRes: Int, val descRes: Int, val type: Int)
