package com.draverex.phonebooster.pro.ui.photoimprove

import com.atn.smart.cleanmaster.R

/**
 * 压缩质量的模式
 */
enum class PhotoImproveConfig(
    /**
     * 压缩的DPI
     */
    val dpi: Int,
    /**
     * 压缩的像素
     */
    val screenSize: Float,
    /**
     *
     * 压缩0-100，100不压缩
     */
    val compress: Int,
    /**
     * 名字
     */
    val lvStrid: Int,
    /**
     * 描述
     */
    val descStrid: Int,
    /**
     * 记录日志
     */
    val eventName: String
) {
    /**
     * Extreme Compression
     */
    VERY_HIGH(
        72,
        0.75f,
        70,
        R.string.Photooptimization_Select_Preview_Setting_Top,
        R.string.Suitable_for_Internet,
        "extreme"
    ),

    /**
     * High Compression
     */
    HIGH(
        120,
        1.0f,
        85,
        R.string.Photooptimization_Select_Preview_Setting_High,
        R.string.Suitable_for_device_screen,
        "high"
    ),

    /**
     * Middle Compression
     */
    MIDDLE(
        160,
        1.25f,
        90,
        R.string.Photooptimization_Select_Preview_Setting_Medium,
        R.string.Suitable_for_big_screen,
        "medium"
    ),

    /**
     * Low Compression
     */
    LOW(
        300,
        1.5f,
        95,
        R.string.Photooptimization_Select_Preview_Setting_low,
        R.string.Suitable_for_printing,
        "low"
    )
}
