/*
 * Shows a web page inside an in-app BrowserWebView. The two static starters pack the title, URL
 * and flags into the Intent. initView(Bundle) reads those values from the Intent, or from saved
 * state on recreation, adds a scheme to the URL, sets up the view and then loads the page by GET,
 * or by POST when form data was passed. onSaveInstanceState writes values back under the same keys
 * so a recreated activity can restore them. Back presses walk the web history while the page
 * differs from the tracked url, and if the base onCreate throws, the URL is handed to an external
 * browser activity instead.
 */
package com.draverex.phonebooster.pro.ui.browser

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.R
import com.pelrivik.android.base.coustom.widget.web.BaseWebViewClient
import com.pelrivik.android.base.coustom.widget.web.BrowserWebView
import ad.util.CommonUtils
import lib.tools.helper.LogUtil
import lib.stats.storage.StoragePath
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class BrowserWebActivity : BaseActivity() {

    var mCurrentTitle: String? = null   // 当前页面的标题
    /**
     * Starts as the launch URL and is replaced with the page being left on each back step, so
     * onBackPressed can compare against it.
     */
    var url: String? = null                        // 当前页面的url
    /**
     * The URL exactly as received, before a scheme is added, used as the title fallback when
     * offline.
     */
    private var mExtUrl: String? = null           // 初始传入的url
    private var mGameId: String? = null
    /**
     * When non-null, the page is loaded by POST with these pairs as the form body instead of by
     * GET.
     */
    private var mPostData: HashMap<String, String>? = null
    /**
     * Also set to true by the client when a finished page's URL contains the noData article path.
     */
    var isHideMore = false
    private var isShowReport = false
    private var mTime: Long = 0
    var isChangeTitle = true    // 是否改变标题
    private var isEnableScore: Boolean = false  // 是否允许异结评分
    private var isFromCollect: Boolean = false // 是否是我的收藏进入
    private var isGame: Boolean = false // 是否是游戏
    protected override fun getLayoutResID(): Int {
        return com.atn.smart.cleanmaster.R.layout.activity_browser
    }

    protected override fun initListener() {}

    protected override fun injectorCompontent() {}

    private fun extractUidFromUri() {
        if (!CommonUtils.isEmpty2(url)) {
            if (!url!!.lowercase().contains(("http://")) && !url!!.lowercase().contains(("https://"))) {
                url = "http://$url"
            }
        }
    }

    /**
     * Must run before initData, because loading goes through the web view and client configured
     * here.
     */
    private fun initView() {
        addStatusBar()
        mPTitleBarView.setSubPageTitle(mCurrentTitle)
        findViewById<RelativeLayout>(R.id.progress_view)?.setVisibility(View.VISIBLE)
        // The progress overlay shown above stays visible until the load listener reports 100.
        findViewById<BrowserWebView>(R.id.browser_webview)?.setup()
        findViewById<BrowserWebView>(R.id.browser_webview)?.setWebViewClient(BrowserWebViewClient(applicationContext))
        findViewById<BrowserWebView>(R.id.browser_webview)
            ?.setWebViewOnLoadListener(object : BrowserWebView.OnLoadListener {
                // Below 100 the bar shows the percentage; at 100 both the bar and the overlay are
                // hidden.
                override fun onProgressChanged(i: Int) {
                    if (i < 100) {
                        findViewById<ProgressBar>(R.id.browser_loadingBar)?.setProgress(i)
                        findViewById<ProgressBar>(R.id.browser_loadingBar)?.setVisibility(View.VISIBLE)
                    } else {
                        findViewById<ProgressBar>(R.id.browser_loadingBar)?.setVisibility(View.GONE)
                        findViewById<RelativeLayout>(R.id.progress_view)?.setVisibility(View.GONE)
                    }
                }

                override fun onTitleReceived(title: String) {
                    // Page titles replace the shown title only when isChangeTitle is set and the
                    // title is non-empty.
                    if (isChangeTitle && !CommonUtils.isEmpty2(title)) {
                        mCurrentTitle = title
                        this@BrowserWebActivity?.setTitle(title)
                    }
                }
            })
    }


    /**
     * Builds a form body such as a=x+y&b=1& from the map: values are URL-encoded as UTF-8, keys
     * are added unencoded, and every pair ends with &.
     */
    private fun loadUrlAndPostData(url: String?, notEncode: Map<String, String>) {
        var postData = ""
        try {
            var key: String
            var value: String
            for (entry in notEncode.entries) {
                key = entry.key
                value = entry.value
                postData += "$key=${URLEncoder.encode(value, "UTF-8")}&"
            }
            if (CommonUtils.isNotEmpty(url)) {
                findViewById<BrowserWebView>(R.id.browser_webview)?.postUrl(url!!, postData.toByteArray(Charset.forName("UTF-8")))
            }
        } catch (e: Throwable) {
            LogUtil.log("Browser loadUrlAndPostData:" + e.message)
        }
    }

    /**
     * Fallback for when the activity cannot build itself: it reads the URL from the Intent if the
     * field is still empty and starts that specific browser component in a new task.
     */
    private fun openBrowseWeb() {
        try {
            if (CommonUtils.isEmpty2(url)) {
                url = intent?.getStringExtra(EXTRS_URL)
            }
            if (CommonUtils.isEmpty2(url)) {
                return
            }
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            i.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        // The title is set only when not in report mode: the received title if non-empty,
        // otherwise the raw launch URL, and that only when no network is available.
        if (!isShowReport) {
            if (!CommonUtils.isEmpty2(mCurrentTitle)) {
                setTitle(mCurrentTitle)
            } else if (!StoragePath.isNetworkAvailable(this)) {
                setTitle(mExtUrl)
            }
        }
        if (!CommonUtils.isEmpty2(url)) {
            // Tabs, newlines and carriage returns are removed anywhere in the URL, and outer
            // spaces are trimmed, before loading.
            url = url!!.replace("[\t\n\r]".toRegex(), "").trim()
            if (mPostData == null) {
                findViewById<BrowserWebView>(R.id.browser_webview)?.loadUrl(url!!)
            } else {
                loadUrlAndPostData(url, mPostData!!)
            }
        }

    }

    override fun onBackPressed() {
        // History is only navigated when the view exists, has a URL and can go back; otherwise the
        // activity closes.
        if (findViewById<BrowserWebView>(R.id.browser_webview) != null && findViewById<BrowserWebView>(R.id.browser_webview)!!
                .url != null && findViewById<BrowserWebView>(R.id.browser_webview)!!.canGoBack()) {
            // Example: from page B after starting at A, url becomes B and the view returns to A;
            // pressing back again finds no history and finishes.
            if (findViewById<BrowserWebView>(R.id.browser_webview)!!.url !=
                url
            ) {
                url = findViewById<BrowserWebView>(R.id.browser_webview)!!.url
                findViewById<BrowserWebView>(R.id.browser_webview)!!.goBack()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Passes true for portrait and false for landscape so the status bar space is rebuilt
            // for the new orientation.
            addStatusBarConfigChanges(true)
        } else {
            addStatusBarConfigChanges(false)
        }
    }
    protected override fun onCreate(savedInstanceState: Bundle?) {
        // If the base setup throws, the page opens in the external browser and this activity
        // closes.
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()
            openBrowseWeb()
            finish()
        }
    }

    override fun onDestroy() {
        try {
            // The web view is stopped and emptied, but it is detached and destroyed only when
            // fl_container is also found.
            if (findViewById<BrowserWebView>(R.id.browser_webview) != null) {
                findViewById<BrowserWebView>(R.id.browser_webview)?.stopLoading()
                findViewById<BrowserWebView>(R.id.browser_webview)?.removeAllViews()
                if (findViewById<FrameLayout?>(R.id.fl_container) != null) {
                    findViewById<FrameLayout?>(R.id.fl_container)?.removeView(findViewById<BrowserWebView>(R.id.browser_webview))
                    findViewById<BrowserWebView>(R.id.browser_webview)?.destroy()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            LogUtil.log("MLog", "onDestroy_catch:" + e.message)
        }
        // Runs after the try block, so cleanup errors never skip the base teardown.
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the web view, and onResume below forwards the resume in the same
        // way.
        findViewById<BrowserWebView>(R.id.browser_webview)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<BrowserWebView>(R.id.browser_webview)?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same keys that initView(Bundle) reads; keys not written here, such as
        // EXTRS_IS_GAME, come back as their defaults on restore.
        outState.putString(EXTRS_TITLE, mCurrentTitle)
        outState.putString(EXTRS_URL, url)
        outState.putSerializable(EXTRS_PARAMETERS, mPostData)
        outState.putBoolean(EXTRS_ISHIDE_MORE, isHideMore)
        outState.putBoolean(EXTRS_IS_CHANGETITLE, isChangeTitle)
        outState.putBoolean(EXTRS_ISSHOW_REPORT, isShowReport)
        outState.putBoolean(EXTRS_IS_FROM_COLLECT, isFromCollect)
    }

    /**
     * TitleBar 页面左上角贴士按钮事件（即返回按钮）
     */
    override fun onTitleLeftTipPressed() {
        finish()
    }

    /**
     * Extra keys shared by the starters, initView(Bundle) and onSaveInstanceState; a value must be
     * stored and read under the same key.
     */
    companion object {
        const val EXTRS_MSGID = "extrs_msgid"
        const val EXTRS_GAME_ID = "extrs_game_id"
        const val EXTRS_TITLE = "extrs_title"
        const val EXTRS_URL = "extrs_url"
        const val EXTRS_PARAMETERS = "extrs_parameters"
        const val EXTRS_ISHIDE_MORE = "extrs_ishide_more"
        const val EXTRS_ISSHOW_REPORT = "extrs_isshow_report"
        const val EXTRS_IS_CHANGETITLE = "extrs_is_changetitle"    // 是否改变标题
        const val EXTRS_MSG_IMG = "extrs_msg_img"
        const val EXTRS_IS_ENABLE_SCORE = "extrs_is_enable_score"
        const val EXTRS_IS_FROM_COLLECT = "extrs_is_from_collect"
        const val EXTRS_USERNAME = "extrs_username"
        const val EXTRS_IS_GAME = "extrs_is_game"

        @JvmOverloads
        fun startBrowser(
            context: Context,
            title: String?,
            url: String?,
            isHideMore: Boolean = false,
            isChangeTitle: Boolean = true
        ) {
            try {
                val i = Intent(context, BrowserWebActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.putExtra(EXTRS_TITLE, title)
                i.putExtra(EXTRS_URL, url)
                i.putExtra(EXTRS_ISHIDE_MORE, isHideMore)
                i.putExtra(EXTRS_IS_CHANGETITLE, isChangeTitle)
                context.startActivity(i)
            } catch (e: java.lang.Exception) {

            }
        }

        @JvmStatic
        fun startBrowserWebActivityTag(
            context: Context,
            title: String?,
            url: String?,
            isHideMore: Boolean,
            isChangeTitle: Boolean
        ) {
            try {
                val i = Intent(context, BrowserWebActivity::class.java)
                i.putExtra(EXTRS_TITLE, title)
                i.putExtra(EXTRS_URL, url)
                i.putExtra(EXTRS_ISHIDE_MORE, isHideMore)
                i.putExtra(EXTRS_IS_CHANGETITLE, isChangeTitle)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(i)

            } catch (e: java.lang.Exception) {

            }
        }
    }

    override fun initView(saveInstanceState: Bundle?) {
        // A null bundle means a fresh launch, so values come from the Intent; otherwise they come
        // from the saved state.
        if (saveInstanceState == null) {
            url = intent?.getStringExtra(EXTRS_URL)
            mCurrentTitle = intent?.getStringExtra(EXTRS_TITLE)
            val postData = intent?.getSerializableExtra(EXTRS_PARAMETERS)
            if (postData != null) {
                // Unchecked cast: the extra is assumed to be a String-to-String HashMap, and any
                // other Serializable type throws here.
                mPostData = postData as HashMap<String, String>
            }
            isHideMore = intent?.getBooleanExtra(EXTRS_ISHIDE_MORE, false) ?: false
            isChangeTitle = intent?.getBooleanExtra(EXTRS_IS_CHANGETITLE, true) ?: true
            isEnableScore = intent?.getBooleanExtra(EXTRS_IS_ENABLE_SCORE, false) ?: false
            isShowReport = intent?.getBooleanExtra(EXTRS_ISSHOW_REPORT, false) ?: false
            isFromCollect = intent?.getBooleanExtra(EXTRS_IS_FROM_COLLECT, false) ?: false
            isGame = intent?.getBooleanExtra(EXTRS_IS_GAME, false) ?: false
            // The Elvis with null changes nothing, since a missing extra already gives null.
            mGameId = intent?.getStringExtra(EXTRS_GAME_ID) ?: null
        } else {
            url = saveInstanceState.getString(EXTRS_URL)
            mCurrentTitle = saveInstanceState.getString(EXTRS_TITLE)
            val postData = saveInstanceState.getSerializable(EXTRS_PARAMETERS)
            if (postData != null) {
                mPostData = postData as HashMap<String, String>
            }
            isHideMore = saveInstanceState.getBoolean(EXTRS_ISHIDE_MORE)
            // Read without a default, so it would be false if missing, though onSaveInstanceState
            // always writes it.
            isChangeTitle = saveInstanceState.getBoolean(EXTRS_IS_CHANGETITLE)
            isEnableScore = saveInstanceState.getBoolean(EXTRS_IS_ENABLE_SCORE, false)
            isShowReport = saveInstanceState.getBoolean(EXTRS_ISSHOW_REPORT, false)
            isFromCollect = saveInstanceState.getBoolean(EXTRS_IS_FROM_COLLECT, false)
            isGame = saveInstanceState.getBoolean(EXTRS_IS_GAME, false)
            mGameId = saveInstanceState.getString(EXTRS_GAME_ID)
        }
        // Captured before extractUidFromUri runs, so the offline title shows the URL without the
        // added scheme.
        mExtUrl = url
        extractUidFromUri()
        initView()
        initData()
    }

    // 内部类实现WebViewClient
    inner class BrowserWebViewClient(context: Context?) :
        BaseWebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Both letter cases of the noData article path mark the page as having no content by
            // setting isHideMore.
            if(url.contains("/Article/noData/")||url.contains("/article/noData/")){
                isHideMore=true
            }
            // After each page finishes, a script passes the body's HTML to
            // window.android.showSource, so the call only has an effect when that object exists in
            // the page.
            findViewById<BrowserWebView>(R.id.browser_webview)?.loadUrl("javascript:window.android.showSource(document.body.innerHTML);")
        }
    }


}
