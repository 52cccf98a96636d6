/*
 * Receives the outcome of a receipt check as a nullable Boolean status.
 */
package com.draverex.phonebooster.pro.util

interface GooglePayVerifyCallback {
    fun onGooglePayVerifyReceiptCallback(status: Boolean?)
}
