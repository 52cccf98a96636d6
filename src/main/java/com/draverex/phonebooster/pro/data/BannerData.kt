package com.draverex.phonebooster.pro.data

/**
 * One page of the VIP banner. The banner holder only checks the type.
 */
class BannerData
