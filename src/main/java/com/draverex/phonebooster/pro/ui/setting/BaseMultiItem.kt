/*
 * Sealed root of the setting list rows, each reporting an item type to the multi-type adapter.
 */
package com.draverex.phonebooster.pro.ui.setting

import com.chad.library.adapter.base.entity.MultiItemEntity

sealed class BaseMultiItem : MultiItemEntity
