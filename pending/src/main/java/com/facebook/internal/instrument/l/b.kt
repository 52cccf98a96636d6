package com.facebook.internal.instrument.l

import com.facebook.GraphRequest
import com.facebook.z
import org.json.JSONException

/**
 * Callback that handles all the valid reports
 * when the server returns with a success response
 */
class b(val validReports: ArrayList<d>) : GraphRequest.b {
    override fun b(response: z) {
        try {
            // Reports are marked through a() only when the response carries no error and the
            // body's success flag is true.
            if (response.e() == null) {
                val jsonObject = response.g()
                if (jsonObject?.getBoolean("success") == true) {
                    validReports.forEach { report -> report.a() }
                }
            }
        } catch (e: JSONException) {
            return
        }
    }
}
