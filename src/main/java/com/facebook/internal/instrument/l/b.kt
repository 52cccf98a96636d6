package com.facebook.internal.instrument.l

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.errorreport.ErrorReportData
import org.json.JSONException

/**
 * Callback that handles all the valid reports
 * when the server returns with a success response
 */
class b(val validReports: ArrayList<ErrorReportData>) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            // Reports are marked through clear() only when the response carries no error and the
            // body's success flag is true.
            if (response.error == null) {
                val jsonObject = response.jsonObject
                if (jsonObject?.getBoolean("success") == true) {
                    validReports.forEach { report -> report.clear() }
                }
            }
        } catch (e: JSONException) {
            return
        }
    }
}
