/*
 * Reacts to DownloadManager's completion broadcast by looking up the finished download. If the
 * download has a local file path and storage access is granted, the file is scanned for threats
 * asynchronously, and any threats found are saved through ThreatScanner. The cursor is closed once
 * the scan is requested, and the scan callback runs later.
 */
package com.draverex.phonebooster.pro.service

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import outlined.base.app.util.ContextProvider
import ad.util.CommonUtils
import com.draverex.phonebooster.pro.data.ThreatInfo
import com.draverex.phonebooster.pro.kaspersky.ThreatScanner
import com.draverex.phonebooster.pro.util.PermissionHelper

/**
 * 该类的功能描述 监听系统下载的结束事件
 *
 */
class SystemDownloadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent?.action) {
            val query = DownloadManager.Query()
            // Stays 0 when the extra is absent or reading it fails.
            var downloadId = 0L
            try {
                downloadId = intent!!.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID,
                        0
                    )
            } catch (e: Throwable) {
            }
            query.setFilterById(downloadId)
            var cursor: Cursor? = null
            try {
                cursor = (context!!.getSystemService(
                    Context.DOWNLOAD_SERVICE
                ) as DownloadManager).query(
                    query
                )
            } catch (e: Throwable) {
            }
            // Only the first row is read; the query filters by a single id, so at most one row is
            // expected.
            if (cursor != null && cursor.moveToFirst()) {
                val path: String? = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME))
                if (path != null && PermissionHelper.hasStorageAccess()) {
                    // 扫描下载完成的文件
                    ThreatScanner.scanFileAsync(
                            path, null, null,
                            object :
                                    ThreatScanner.ScanCallback {
                                // This runs after onReceive has returned and the cursor has been
                                // closed; an empty threat list is not saved.
                                override fun onThreatsFound(threats: ArrayList<ThreatInfo>?) {
                                    ContextProvider
                                            .newBuilder("SystemDownloadReceiver:onKavScanFile:")
                                            .append(threats!!.size).toString()

                                    if (!CommonUtils.isEmptyCollection(threats)) {
                                        ThreatScanner.saveScanResults(
                                                threats,
                                                false
                                        )
                                        val scanner = ThreatScanner
                                        val scanContext = context
                                        val threat = threats[0]
                                    }
                                }
                            })
                }
            }
            // The path string has already been copied out, so the async scan does not need the
            // cursor.
            cursor?.close()
        }
    }
}
