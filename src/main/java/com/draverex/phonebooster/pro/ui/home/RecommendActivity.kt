/*
 * Shows a full-screen pager of feature recommendations in random order and launches the one the
 * user picks. initData shuffles the fixed companion list into newRandomItems. The banner adapter,
 * the background blending in onPageScrolled and the start button all read that list by the same
 * pager position. The change button moves to the next page, and presses closer than 600 ms apart
 * are dropped. The start button runs the current item's clickFunction and closes the screen. Both
 * buttons also pass through SafeClickListener's fast-click filter.
 */
package com.draverex.phonebooster.pro.ui.home

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.adapter.RecommendBannerAdapter
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.StatusBarUtil
import kotlinx.android.synthetic.main.activity_recommend.*

class RecommendActivity : BaseActivity() {
    // Kept so the start button and the page callback can look up the item at a pager position;
    // assigned when initData builds it.
    private var adapter: RecommendBannerAdapter? = null
    // Set by the change button just before nextPage and cleared again in the next onPageSelected.
    private var isIcChangeClick = false
    private var mStatusBarHeight = 0
    // Time in ms of the last accepted change-button press; later presses within 600 ms of it are
    // ignored.
    private var onItemChangeTIme: Long = 0
    // First item of the shuffled list, read only to seed the starting background color.
    private var curItem: RecommendData? = null
    // Shuffled copy of all seven recommendations; its order decides what each pager position
    // shows.
    private val newRandomItems: ArrayList<RecommendData> = ArrayList()
    //起始颜色
    private var lastColor = 0x7f80

    /*
     * 得到subid
     */
    private fun getSubId(item: RecommendData?): String {
        // Null items and title ids outside the twelve mapped ones both yield an empty string.
        if (item == null) {
            return ""
        }
        var subId = ""
        when (item.titleId) {
            R.string.lucky_function_1_title -> subId = "NotifyClean"
            R.string.lucky_function_2_title -> subId = "GameAcc"
            R.string.lucky_function_3_title -> subId = "browser"
            R.string.lucky_function_4_title -> subId = "wifisafe"
            R.string.lucky_function_5_title -> subId = "photoclean"
            R.string.lucky_function_6_title -> subId = "photocompress"
            R.string.lucky_function_7_title -> subId = "appclean"
            R.string.lucky_function_8_title -> subId = "bigfiles"
            R.string.lucky_function_9_title -> subId = "appmgr"
            R.string.lucky_function_10_title -> subId = "batteryprotect"
            R.string.lucky_function_11_title -> subId = "traffic"
            R.string.lucky_function_12_title -> subId = "appback"
            else -> {
            }
        }
        return subId
    }

    /**
     * 初始化模式数组
     */
    private fun initArray() {
        // Cleared first so a repeated call rebuilds the list instead of appending a second set.
        newRandomItems.clear()

        //都有
        val LUCKY_ITEMS_IDS: MutableList<RecommendData> = ArrayList()
        // Working pool: each pass removes one random entry, so every item is taken exactly once.
        LUCKY_ITEMS_IDS.addAll(LUCKY_ITEMS_ARRAY)
        for (i in LUCKY_ITEMS_ARRAY.indices) {
            // Math.random() is below 1, so the index stays below the pool size; e.g. with 7 left
            // and random 0.9, 0.9 * 7 = 6.3 gives index 6.
            val nextInt = (Math.random() * LUCKY_ITEMS_IDS.size).toInt()
            val data = LUCKY_ITEMS_IDS.removeAt(nextInt % LUCKY_ITEMS_IDS.size)
            // Each item gets resolveColor with this activity before it joins the list whose colors
            // the pager blends.
            data?.resolveColor(this)
            newRandomItems.add(data!!)
        }
    }

    override fun initData() {
        initArray()

        //预置第一个数据
        curItem = newRandomItems[0]
        // The indexing above relies on initArray having filled the list; the first item's color
        // becomes the initial background so it matches page 0.
        if (curItem != null) {
            lastColor = ContextCompat.getColor(this, curItem!!.colorId)
        }
        layout_rec?.setBackgroundColor(lastColor)
        banner?.setAutoPlay(false)
        banner?.setAdapter(RecommendBannerAdapter(newRandomItems).also { adapter = it })
        banner?.addPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Blends the current page's color toward the next by scroll fraction; e.g.
                // position 2 at offset 0.25 gives a color a quarter of the way from item 2's to
                // item 3's.
                val colorValue1 = newRandomItems[position].color
                var nextInst = position + 1
                // After the last page the target wraps to item 0, so with 7 items position 6
                // blends toward item 0 and the index never passes the list end.
                if (nextInst == newRandomItems.size) {
                    nextInst = 0
                }
                val colorValue2 = newRandomItems[nextInst].color
                val value = ArgbEvaluator().evaluate(positionOffset, colorValue1, colorValue2) as Int
                layout_rec?.setBackgroundColor(value)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                adapter?.get(position)
                // Drops the change-button flag once the page it requested has been selected.
                if (isIcChangeClick) {
                    isIcChangeClick = false
                }
            }
        })
    }

    override fun injectorCompontent() {}

    override fun initListener() {
        page_title?.setOnClickListener(SafeClickListener(0) {
            finish()
        })
        ic_change?.setOnClickListener(SafeClickListener(1) {
            // Extra throttle on top of ClickGuard: with the last accepted press at 1000 ms, a
            // press at 1400 ms is dropped (400 < 600) while one at 1700 ms goes through.
            if (System.currentTimeMillis() - onItemChangeTIme < 600) {
                return@SafeClickListener
            }
            isIcChangeClick = true
            banner?.nextPage()

            // Stamped after nextPage, so the 600 ms window counts from each accepted press.
            onItemChangeTIme = System.currentTimeMillis()
        })

        start_btn?.setOnClickListener(SafeClickListener(2) {
            // Uses position 0 when the banner is null; the item comes from the adapter built over
            // newRandomItems.
            val item = adapter?.get(banner?.currentPager ?: 0)
            // The item's launcher receives this activity as its Context, and the screen then
            // closes.
            item?.clickFunction?.invoke(this)
            finish()
        })
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_recommend
    }

    override fun initView(savedInstanceState: Bundle?) {
        hidePTitleBarView()
        // A spacer view is sized to the status bar height so the content below starts under it.
        mStatusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        // tv_status_bar is read here without a null check, so the layout must contain it.
        val layoutParams = tv_status_bar.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = mStatusBarHeight
        tv_status_bar?.layoutParams = layoutParams
        // Any exception from setting the title is swallowed and the title stays as it was.
        try {
            //设置标题栏
            page_title?.setText(R.string.home_shield_btn_4)
        } catch (ignored: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        // Cleanup runs only when the activity is finishing, not on a plain stop, and any Throwable
        // it throws is ignored.
        if (this.isFinishing) {
            try {
                banner?.removeAllViews()

                cancelAnimAndRemoveListeners()
            } catch (ignored: Throwable) {
            }
        }
    }

    private fun cancelAnimAndRemoveListeners() {}

    companion object {
        /**
         * Seven fixed recommendations, each with string, icon and color resources plus a lambda
         * that opens MainActivity in its own mode.
         */
        private val LUCKY_ITEMS_ARRAY = listOf(
                RecommendData(
                        R.string.lucky_function_1_title, R.string.lucky_function_1_content, R.drawable.ic_rec_note, R.color.rec_note) {
                    startMainActivity(it, 6)
                },
                RecommendData(
                        R.string.lucky_function_5_title, R.string.lucky_function_5_content, R.drawable.ic_rec_photo_clean, R.color.rec_photo_clean) { context ->
                    startMainActivity(context, 10)
                },
                RecommendData(
                        R.string.lucky_function_6_title, R.string.lucky_function_6_content, R.drawable.ic_rec_photo_zip, R.color.rec_zip) { context ->
                    startMainActivity(context, 31)
                },
                RecommendData(R.string.lucky_function_7_title, R.string.lucky_function_7_content, R.drawable.ic_rec_app_clean, R.color.rec_app_clean) { context ->
                    startMainActivity(context, 33)

                },
                RecommendData(R.string.lucky_function_8_title, R.string.lucky_function_8_content, R.drawable.ic_rec_big_file, R.color.rec_big_file) { context ->
                    startMainActivity(context, 11)

                },
                RecommendData(R.string.lucky_function_9_title, R.string.lucky_function_9_content, R.drawable.ic_rec_soft_manage, R.color.rec_soft_manage) { context ->
                    startMainActivity(context, 5)

                },
                RecommendData(R.string.lucky_function_10_title, R.string.lucky_function_10_content, R.drawable.ic_rec_battery, R.color.rec_battery) { context ->
                    startMainActivity(context, 8)

                }
        )
        private val luckyItems: ArrayList<RecommendData> =
                ArrayList()

        /**
         * Puts the mode under the intent_param_mode extra and starts MainActivity from the given
         * context.
         */
        fun startMainActivity(context: Context, mode: Int) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("intent_param_mode", mode)
            context.startActivity(intent)
        }
    }
}
