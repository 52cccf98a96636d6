/*
 * A PermissionDialogListener that supplies no extra params and treats only apply_token, file_key
 * and name as form fields.
 */
package com.draverex.phonebooster.pro.ui.setting

import com.draverex.phonebooster.pro.util.PermissionDialogListener

internal class UploadParamProvider : PermissionDialogListener {
    override fun getExtraParams(): Map<String, String>? {
        return null // No extra params needed
    }

    override fun isFormField(key: String): Boolean {
        return key == "apply_token" || key == "file_key" || key == "name"
    }
}
