package com.draverex.phonebooster.pro.util

/**
 * The form of a multipart upload (the feedback's): extra fields to send, and which keys are form
 * fields rather than files.
 */
interface PermissionDialogListener {
    fun getExtraParams(): Map<String, String>?
    fun isFormField(key: String): Boolean
}
