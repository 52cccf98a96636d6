/*
 * Shows the sensitive-permission details of one app. initData reads a serialized app record from
 * the launching intent, fills in its icon, name and item count, then asks PermissionSettingsHelper
 * to collect the package's permission status. The activity is its own callback, so the results
 * arrive in getPermission, which shows or hides the two sections and appends rows to the list
 * adapter. The activity is also its own click listener: the details button opens the system app
 * settings and, after a delay, a guide screen. onStop frees the icon bitmap only when the screen
 * is finishing or destroyed.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.pelrivik.baseui.BaseActivity
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.adapter.AppDetailPermissionsAdapter
import com.draverex.phonebooster.pro.data.DangerousPermissionsApp
import com.draverex.phonebooster.pro.data.PermissionsApp
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.PermissionStatusCallback
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.common.StoragePaths
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.PermissionsHelper

import ad.util.CommonUtils

import kotlinx.android.synthetic.main.activity_app_detail.*

class AppDetailActivity : BaseActivity(), PermissionStatusCallback, View.OnClickListener {
    // Created in initView and filled only by getPermission, so initView has to run before the
    // status callback arrives.
    private var mAppDetailPermissionsAdapter: AppDetailPermissionsAdapter? = null
    private var mDangerousPermissionsApp: DangerousPermissionsApp? = null
    var from: String? = ""
    override fun injectorCompontent() {}
    override fun getLayoutResID(): Int {
        return R.layout.activity_app_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        mPTitleBarView.setSubPageTitle(R.string.SensitivePermissions_AppDetails)
        val layoutManager = LinearLayoutManager(this)
        recyclerview.layoutManager = layoutManager
        mAppDetailPermissionsAdapter = AppDetailPermissionsAdapter()
        recyclerview.adapter = mAppDetailPermissionsAdapter
    }

    override fun initListener() {
        btn_see_details?.setOnClickListener(this)
    }

    // Reads the record under the key "DangerousPermissionsApp". If it is absent, nothing is shown
    // and no permission status is requested, so getPermission never fires.
    override fun initData() {
        mDangerousPermissionsApp = intent
                .getSerializableExtra("DangerousPermissionsApp") as DangerousPermissionsApp?
        val intent = intent
        from = intent?.getStringExtra("dangerous_permissions_app_from")
        from == "from_sort_by_app"
        if (mDangerousPermissionsApp != null) {
            val icon = mDangerousPermissionsApp?.icon
            if (icon != null) {
                ImageLoader.loadImage(this, icon!!, StoragePaths.size46Dp, iv_pic)
            }
            tv_apk_name.text = mDangerousPermissionsApp?.name
            val isCompetition = mDangerousPermissionsApp?.isCompetition ?: false
            // For a competition app the shown count is one more than the record's count; for
            // example, a count of 4 shows 5.
            if (isCompetition) {
                tv_apk_size.text = getString(R.string.SensitivePermissions_Items2, mDangerousPermissionsApp?.run { this.count + 1 })
            } else {
                tv_apk_size.text = getString(R.string.SensitivePermissions_Items2, mDangerousPermissionsApp?.count)
            }
            // Passes this activity as the callback, so the collected results come back through
            // getPermission.
            PermissionSettingsHelper.collectPermissionStatus(this, mDangerousPermissionsApp!!.packageName, this)
        }
    }

    // count alone decides the first section. permissionList decides the second section and the
    // adapter rows; a null or empty list hides that section and adds no rows.
    override fun getPermission(permissionList: List<Int>?, count: Int) {
        if (count > 0) {
            tv_count_un?.text = getString(R.string.DataMonitoring_AppItems, count)
            rl_1?.visibility = View.VISIBLE
        } else {
            rl_1?.visibility = View.GONE
        }
        if (CommonUtils.isEmpty(permissionList)) {
            rl_2?.visibility = View.GONE
        } else {
            rl_2?.visibility = View.VISIBLE
            val isCompetition = mDangerousPermissionsApp?.isCompetition ?: false
            // Competition apps get an extra PermissionsApp(8) row ahead of the listed ones, and
            // the label count rises by one to match; for example, 3 permissions show 4.
            if (isCompetition) {
                mAppDetailPermissionsAdapter?.add(PermissionsApp(8))
                tv_count?.text = getString(R.string.DataMonitoring_AppItems, permissionList?.run { this.size + 1 })
            } else {
                tv_count?.text = getString(R.string.DataMonitoring_AppItems, permissionList?.size)
            }
            // Each permission id becomes one appended row, in list order, after any extra row
            // added above.
            permissionList?.forEach {
                mAppDetailPermissionsAdapter?.add(PermissionsApp(it))
            }
            // Scrolls the scroll view back to the top 100 ms after the rows are added. Both the
            // delayed task and the UI-thread post check that the activity is still alive, because
            // it may close in between.
            HandlerHelper.executeDelayed({
                if (isFinishingOrDestroyed()) {
                    return@executeDelayed
                }
                this@AppDetailActivity.runOnUiThread(Runnable {
                    if (isFinishingOrDestroyed()) {
                        return@Runnable
                    }
                    nsv?.smoothScrollTo(0, 0)
                })
            }, 100)
        }
    }

    override fun onResume() {
        super.onResume()
        // Disabled each time the screen resumes; nothing in this activity enables it again.
        CleanScanManager.instance.setEnabled(false)
    }

    override fun onStop() {
        super.onStop()
        // Runs only when finishing or destroyed, so a stop caused by moving to the background
        // keeps the icon.
        if (isFinishingOrDestroyed()) {
            try {
                // Free the icon bitmap once the screen is going away
                iv_pic?.run {
                    val currentDrawable = drawable
                    // Recycles only bitmap-backed drawables and skips a bitmap that is already
                    // recycled; the drawable is then cleared so the view stops referencing the
                    // freed bitmap.
                    if (currentDrawable != null && currentDrawable is BitmapDrawable) {
                        val bitmap = currentDrawable.bitmap
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle()
                        }
                    }
                }
                iv_pic?.setImageDrawable(null)
            } catch (e: Throwable) {

            }
        }
    }

    override fun onClick(v: View?) {
        // Drops clicks that ClickGuard reports as too fast a repeat.
        if (ClickGuard.isFastDoubleClick()) {
            return
        }

        when(v?.id) {
            R.id.btn_see_details -> {
                PermissionsHelper.openAppSettings(this, 0, mDangerousPermissionsApp?.packageName)
                // Opens the guide screen one second after launching the system settings, unless
                // the activity has finished in the meantime.
                HandlerHelper.executeDelayed({
                    if (isFinishingOrDestroyed()) {
                        return@executeDelayed
                    }
                    GuideUsageActivity.start(this@AppDetailActivity, 3)
                }, 1000)
            }
        }
    }
}
