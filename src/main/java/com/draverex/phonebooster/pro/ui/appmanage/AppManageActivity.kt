/*
 * Hosts a two-page ViewPager with tabs, where page 0 is AppManageFragment and page 1 is
 * ApkManageFragment. initView either creates new fragments or recovers both from the saved state
 * under their simple class names. It then binds the pager adapter and rebuilds the two tabs.
 * initData reads TAG_IS_GO_APK to select the APK page. Storage permission results from the base
 * activity are passed to the APK fragment, and a denied request sends the pager back to page 0.
 */
package com.draverex.phonebooster.pro.ui.appmanage

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.SharedPrefs
import kotlinx.android.synthetic.main.activity_appmanage.*

class AppManageActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    // Kept separately so permission callbacks can reach the APK page; it points at the same
    // instance stored at index 1 of mFragments.
    private var mApkManageFragment: ApkManageFragment? = null
    // Backing list for the pager adapter; its order fixes the page index, so index 0 is the
    // installed-apps page and index 1 is the APK page.
    private val mFragments = mutableListOf<Fragment>()
    private var mAdapter: AppManagePagerAdapter? = null
    private var isGoApk = false
    val dialog = CommonDialog()

    override fun injectorCompontent() {
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_appmanage
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each fragment is stored under its simple class name, which is the key initView uses to
        // find it again after recreation.
        for (f in mFragments) {
            supportFragmentManager.putFragment(outState, f.javaClass.simpleName, f)
        }
    }

    // Appends in page order, so it is only called while mFragments is still empty; otherwise the
    // pager would show duplicate pages.
    private fun addFragment() {
        mFragments.add(AppManageFragment())
        mApkManageFragment = ApkManageFragment()
        mFragments.add(mApkManageFragment!!)
    }

    override fun initData() {
        isGoApk = intent.getBooleanExtra(TAG_IS_GO_APK, false)
        // Index 1 is the APK page, given the order in mFragments.
        if (isGoApk) {
            view_pager?.currentItem = 1
        }
    }

    override fun initListener() {
        view_pager?.addOnPageChangeListener(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventTracker.trackEvent("Sum_ManageSoftware_Use")
        SharedPrefs.getInstance().putBoolean("is_first_to_app_manage", false)
        addStatusBar()
        goneTopShadow()
        setSubPageTitle(R.string.Softwaremanagement_title)

        // On a first start the fragments are new; after recreation the FragmentManager already
        // holds the old instances, so they are looked up instead of duplicated.
        if (savedInstanceState == null) {
            addFragment()
        } else {
            /*
             *  如果本地的内容有被回收的情况
             */
            val appManageFragment = supportFragmentManager
                .getFragment(savedInstanceState, AppManageFragment::class.java.simpleName) as AppManageFragment?
            val apkManageFragment = supportFragmentManager
                .getFragment(savedInstanceState, ApkManageFragment::class.java.simpleName) as ApkManageFragment?
            if (appManageFragment != null && apkManageFragment != null) {
                mFragments.add(appManageFragment)
                mFragments.add(apkManageFragment)
                mApkManageFragment = apkManageFragment
            } else {
                // If either saved fragment is missing, both are rebuilt, so the list keeps exactly
                // two pages in the expected order.
                addFragment()
            }
        }
        mAdapter = AppManagePagerAdapter(supportFragmentManager)
        view_pager?.adapter = mAdapter
        val tabs = arrayOf(getString(R.string.Softwaremanagement_uninstallsoftware), getString(R.string.Softwaremanagement_uninstallapk1))
        tab_layout?.setupWithViewPager(view_pager)
        // setupWithViewPager fills tabs from the adapter, which gives no page titles, so those
        // tabs are cleared and two labelled tabs are added in page order.
        tab_layout?.removeAllTabs()
        tab_layout?.newTab()?.also {
            it.setText(tabs[0])
            tab_layout?.addTab(it)
        }
        tab_layout?.newTab()?.also {
            it.setText(tabs[1])
            tab_layout?.addTab(it)
        }
    }

    // Any failed request makes the APK page react to the denial and moves the pager to page 0
    // without animation.
    override fun onFailed(requestCode: Int, deniedPermissions: MutableList<String>) {
        super.onFailed(requestCode, deniedPermissions)
        mApkManageFragment?.onApplyingForPermissionFailed()
        view_pager?.setCurrentItem(0, false)
    }

    override fun onSucceed(requestCode: Int, grantPermissions: MutableList<String>) {
        // Only the first granted permission is checked; a storage read or write grant lets the APK
        // page continue.
        val per = grantPermissions[0]
        if (per == Manifest.permission.READ_EXTERNAL_STORAGE || per == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            mApkManageFragment?.onApplyingForPermissionSuccess()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    // Pages come straight from mFragments, so getCount is 2 once initView has filled it;
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
    @SuppressLint
    private inner class AppManagePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }

    companion object {
        /**
         * Intent extra key; a true value opens the activity on the APK page.
         */
        const val TAG_IS_GO_APK = "TAG_IS_GO_APK"
    }
}
