/*
 * Lists the apps that AppRiskLoader flags as risky and opens each app's store page when tapped.
 * initView sets the title, builds SecurityRiskAdapter with a header view and the click handler,
 * and attaches it to the RecyclerView. initData then runs AppRiskLoader on the io scheduler and
 * delivers its one list to the adapter on the main thread. Errors go to ThrowableLogger, and
 * bindToLifecycle ties the subscription to this activity.
 */
package com.draverex.phonebooster.pro.ui.security

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.adapter.SecurityRiskAdapter
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.utils.ClickGuard
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.observable.ObservableCreate

class SecurityRiskListActivity : BaseActivity() {

    private var securityRiskAdapter: SecurityRiskAdapter? = null

    override fun injectorCompontent() {
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_security_risk_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        mPTitleBarView.setSubPageTitle(R.string.safety_txt_Authorityrisk7)

        // Inflated with a null parent, so the inflater applies no layout params from the header
        // layout's root.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_security_risk_header, null)
        securityRiskAdapter = SecurityRiskAdapter()
        securityRiskAdapter?.addHeaderView(view)
        securityRiskAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // A tap that ClickGuard reports as coming too soon after the previous one is
                // dropped.
                if (ClickGuard.isFastClick()) {
                    return
                }
                val app: AppInfo? = if (securityRiskAdapter != null && securityRiskAdapter!!.data != null) {
                    securityRiskAdapter!!.data[position] as AppInfo
                } else {
                    null
                }
                val context: Context? = this@SecurityRiskListActivity
                val packageName = app?.packageName
                if (context != null) {
                    try {
                        // The store app's market scheme is tried first. If starting it throws, for
                        // example because no app handles it, the web details page is opened
                        // instead.
                        val marketUrl = "market://details?id=$packageName"
                        var intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl))
                        // FLAG_ACTIVITY_NEW_TASK lets the start work from any Context, not just an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        try {
                            val webUrl = "https://play.google.com/store/apps/details?id=$packageName"
                            val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(webUrl)
                            )
                            // Pins the web intent to this browser component; if it is absent the
                            // pin is dropped so any app that handles the link can open it.
                            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                            if (intent.resolveActivity(context.packageManager) == null) {
                                intent.component = null
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        } catch (ex: Exception) {
                            // If the web fallback also fails, the error is only printed and the
                            // tap has no effect.
                            ex.printStackTrace()
                        }
                    }
                }
            }
        })

        val rv = com.draverex.phonebooster.pro.R.id.rv
        findViewById<RecyclerView>(rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(rv).adapter = securityRiskAdapter

    }

    @SuppressLint("CheckResult")
    override fun initData() {
        // ObservableCreate calls AppRiskLoader.subscribe on an io thread for each subscription.
        // The single list it emits replaces the adapter's data on the main thread.
        ObservableCreate(AppRiskLoader).compose(bindToLifecycle<List<AppInfo>>())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { securityRiskAdapter?.setNewData(it) }, ThrowableLogger)
    }

    override fun initListener() {
    }

}
