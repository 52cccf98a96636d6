package com.draverex.phonebooster.pro.util

/**
 * Says how the feedback upload sends its parameters: the extra ones to add, and which keys go as
 * form fields.
 */
interface PermissionDialogListener {
    fun getExtraParams(): Map<String, String>?

    fun isFormField(key: String): Boolean
}
