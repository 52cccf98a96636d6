/*
 * Builds the More tab lazily: the fragment first shows an empty layout, and only after enter()
 * posts an EnterRunnable does it inflate the real content, wire click listeners and start
 * listening for VIP status events. Clicks are debounced, recorded in mClickId and dispatched
 * through clickSwitch, which opens screens, dialogs or the subscription flow, with VIP-only rows
 * gated on remote config or the cached user. When an action needs storage access, the click id is
 * parked in tmpClickId and replayed by onSucceed or on a later resume. On every resume after
 * entry, updateResume refreshes the red dots, the VIP card and the float wallpaper switch.
 */
package com.draverex.phonebooster.pro.ui.home

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.BaseDialog
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.phonebooster.pro.data.VipStatusEvent
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.dialog.CommonTipDialog
import com.draverex.phonebooster.pro.ui.dialog.RestartDialog
import com.draverex.phonebooster.pro.ui.dialog.UpdateKavDialog
import com.draverex.phonebooster.pro.ui.security.SecurityActivity
import com.draverex.phonebooster.pro.ui.setting.SettingActivity
import com.draverex.phonebooster.pro.ui.vip.AutoJunkFileActivity
import com.draverex.phonebooster.pro.ui.vip.AutoSafeActivity
import com.draverex.phonebooster.pro.ui.vip.VipActivity
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.wallpaper.floatwallpaper.FloatWallpaper
import com.draverex.phonebooster.pro.widget.BounceScrollView
import com.draverex.phonebooster.pro.widget.LanguagePopupWindow
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.common.UserModel
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs
import ad.util.CommonUtils
import outlined.base.app.util.ContextProvider
import io.reactivex.internal.operators.flowable.FlowableInternalHelper

class MoreFragment : BaseFragment(), View.OnClickListener {

    /**
     * The placeholder root view kept by the first initView call; enter() needs it non-null before
     * it schedules the real setup.
     */
    private var mInflateView: View?= null
    /**
     * Reused across language choices; dismissed in onStop when the activity finishes.
     */
    var mRestartDialog: RestartDialog? = null

    /**
     * Id of the last accepted click; onSucceed and updateResume replay it through clickSwitch
     * after a storage permission request.
     */
    private var mClickId = 0

    /**
     * Non-zero while a click waits on storage permission; copied from mClickId in
     * requestStoragePermission and cleared by onSucceed or updateResume.
     */
    private var tmpClickId = 0

    /**
     * When true, updateResume keeps tmpClickId for one more resume and resets this flag instead.
     */
    private var isPassClickId = false

    private var mIsGoMore = false


    /**
     * False until EnterRunnable runs; while false, initView, initListener and onResume skip
     * building and refreshing the real content.
     */
    var entered = false

    private var mCommonDialog: CommonDialog? = null

    private var mCommonTipDialog: CommonTipDialog? = null

    private var mUpdateKavDialog: UpdateKavDialog? = null

    /**
     * The fragment starts from an empty layout; the real More content is inflated into
     * contentLayout later, once entered is true.
     */
    override fun getCreateViewLayoutId() = R.layout.empty_view

    /**
     * Called twice: first by the base fragment, when it only stores the root view and hides the
     * title bar, then by EnterRunnable after entered is set, when it inflates the content.
     */
    public override fun initView(view: View, savedInstanceState: Bundle?) {
        if (!entered) {
            mInflateView = this.view
            hideTitleBar()
            return
        }
        val activity = this.activity
        if (view != null && activity != null) {
            layoutInflater.inflate(R.layout.fragment_main_more, contentLayout, true)
        }

        // On the entered call the loading page is hidden whether or not inflation ran.
        contentLayout?.findViewById<View>(R.id.loading_page)?.visibility = View.GONE
    }

    public override fun initData() {}

    /**
     * Wires views that initView inflates, so it must run after it; EnterRunnable keeps that order.
     */
    public override fun initListener() {
        if (!entered) {
            return
        }
        // Optional rows use nullable lookups so a layout without them is skipped; all of them
        // route to onClick.
        requireView().findViewById<LinearLayout?>(R.id.layout_virus_process_update)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout?>(R.id.layout_focus_fb)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout?>(R.id.layout_join_group)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout?>(R.id.ll_remove_ad)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout?>(R.id.layout_auto_junk_file)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout?>(R.id.layout_safe_detection)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout?>(R.id.layout_setting)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout?>(R.id.ll_subscribe)?.setOnClickListener(this)

        // This row is looked up non-null, so the layout must contain it; its handler flips the
        // switch itself, then makes the wallpaper follow the new switch state.
        requireView().findViewById<LinearLayout>(R.id.layout_quickboost)
            .setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View) {
                    requireView().findViewById<SwitchCompat>(R.id.sw_boost)?.let {
                        it.isChecked = !(requireView().findViewById<SwitchCompat>(R.id.sw_boost)?.isChecked ?: false)
                    }
                    val activity: FragmentActivity? = this@MoreFragment.activity
                    // If the activity is gone the switch stays toggled without effect;
                    // updateResume later resets it from FloatWallpaper.isEnabled().
                    if (activity == null || activity.isDestroyed || activity.isFinishing) {
                        return
                    }
                    val checked = requireView().findViewById<SwitchCompat>(R.id.sw_boost)?.isChecked ?: false;
                    if (!checked) {
                        FloatWallpaper.disable(activity)
                        return
                    }
                    // Below API 30 the wallpaper needs the legacy storage permissions; without
                    // them a request is made and StoragePermissionCallback enables the wallpaper
                    // only on grant, so the switch may stay on until the next resume resyncs it.
                    if (Build.VERSION.SDK_INT < 30 && !PermissionsHelper.hasPermissions(
                            activity,
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"
                        )
                    ) {
                        // The cast fails if the host activity is not an AppCompatActivity.
                        PermissionHelper.requestStoragePermission(
                            (activity as AppCompatActivity?)!!,
                            StoragePermissionCallback(activity))
                        return
                    }
                    // Type 3 is the same one StoragePermissionCallback sets on grant, so both
                    // paths enable the same wallpaper.
                    FloatWallpaper.setType(3);
                    FloatWallpaper.enable(activity)
                }
            })

        val scrollView = requireView().findViewById<BounceScrollView>(R.id.scrollView)
        // ScrollEdgeListener posts a boost command when the content hits its top edge.
        scrollView?.setScrollEdgeCallback(ScrollEdgeListener)
        // An OutOfMemoryError while subscribing is swallowed, leaving the VIP card without live
        // updates.
        try {
            initRxBus()
        } catch (e: OutOfMemoryError) {
        }

    }

    override fun onResume() {
        super.onResume()
        // The show event is logged on every resume, even before entry; the refresh below waits for
        // entered.
        onClickEvent("Me_Show")
        mIsGoMore = true
        if (!entered) {
            return
        }
        updateResume()
    }

    /**
     * Shared by onResume and EnterRunnable. Example: onClickSecurity parks rl_security in
     * tmpClickId, the user grants storage elsewhere, and the next resume sees tmpClickId != 0 with
     * permission held, so it replays clickSwitch(rl_security) and clears tmpClickId.
     */
    internal fun updateResume() {
        mIsGoMore = true
        refreshUpdateRedDot()
        refreshUpdateKavRedDot()
        if (tmpClickId != 0) {
            if (checkStoragePermission()) {
                // Replays mClickId, not tmpClickId; they differ only if another click was accepted
                // in between.
                clickSwitch(mClickId)
            }
            // Without permission the parked click is still dropped here, unless isPassClickId
            // defers that by one resume.
            if (!isPassClickId) {
                tmpClickId = 0
            } else {
                isPassClickId = false
            }
        }
        setVipCardData()
        // Syncs the switch with the real wallpaper state, undoing any toggle that did not take
        // effect.
        requireView().findViewById<SwitchCompat?>(R.id.sw_boost)?.setChecked(FloatWallpaper.isEnabled())
    }

    private fun refreshUpdateRedDot() {
        // The dot mirrors the show_update_tip pref; a layout without iv_set_red is skipped.
        if (requireView().findViewById<TextView?>(R.id.iv_set_red) != null) {
            if (!SharedPrefs.getInstance().getBoolean("show_update_tip", false)) {
                requireView().findViewById<TextView?>(R.id.iv_set_red)?.visibility = View.GONE
            } else {
                requireView().findViewById<TextView?>(R.id.iv_set_red)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 刷新病毒库更新红点
     */
    private fun refreshUpdateKavRedDot() {
        // -1 marks that no update time has been stored yet.
        val updateKavTime: Long = SharedPrefs.getInstance().getLong("update_kav_time", -1L)
        // Example: a stored time eight days old gives daysBetween 8 >= 7 and shows the dot. This
        // method only shows it; clickSwitch hides it when the update row is clicked.
        if (-1L == updateKavTime || CommonUtils.daysBetween(updateKavTime, System.currentTimeMillis()) >= 7) {
            requireView().findViewById<AppCompatImageView?>(R.id.iv_update_red_dot)?.visibility =
                View.VISIBLE
        }
    }


    /**
     * Uses the given model or else the cached user. Statuses 1, 2, 4, 7 and 8 get the yellow card,
     * but only 1, 7 and 8 count as active and show the expiry date. Example: status 4 gets the
     * yellow style yet goes through invalidateSubscribe, which shows a resume prompt. Any
     * exception, such as requireView failing after detach, is caught and printed.
     */
    private fun setVipCardData(model: UserModel? = null) {
        try {
            // Throws when detached, so the catch below skips every view update.
            requireContext();
            val temp = model ?: UserCache.getUser();
            temp?.toString()
            if (temp != null && (temp.status == 1 || temp.status ==  2 || temp.status == 4 || temp.status == 7 || temp.status == 8)) {
                yellowCard();
            } else {
                grayCard();
            }

            if (temp != null && (temp.status == 1 || temp.status == 7 || temp.status == 8) ) {
                // img_invalidate is looked up non-null here, so the layout must contain it.
                requireView().findViewById<AppCompatImageView>(R.id.img_invalidate).visibility = View.GONE;
                vipCard();
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.img_invalidate).visibility = View.VISIBLE;
                invalidateSubscribe(temp);
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }

    }

    /**
     * Only updates when the fragment is attached.
     */
    private fun invalidateSubscribe(model: UserModel? = null) {
        if (!isAdded) {
            return
        }
        showVipError(model);
    }

    /**
     * Shows the subscribe row instead of the expiry date and picks the status text; a null model
     * or one with exist false gets the plain VIP pitch.
     */
    private fun showVipError(model: UserModel? = null) {
        requireView().findViewById<LinearLayout>(R.id.ll_subscribe).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_limit_date).visibility = View.GONE
        if (model != null && model.exist) {
            val temp = model
            requireView().findViewById<TextView>(R.id.vip_status_desc)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.vip_invalidate))
            // Status 2 keeps the yellow feature colors set by yellowCard; other statuses reset
            // them to the plain color.
            if (temp.status != 2) {
                vipCardFeature(ContextCompat.getColor(requireContext(), R.color.t1), ContextCompat.getColor(requireContext(), R.color.t1))
            }

            // Statuses 0, 9 and 4 ask to resume; 12 shows the pitch without the badge; 3 is
            // paused; 5 is expired with a subscribe button; 6 uses the describe text and any other
            // status the hold text, both with a resume button.
            if (temp.status == 0 || temp.status == 9 || temp.status == 4) {
                requireView().findViewById<AppCompatImageView?>(R.id.img_invalidate)?.visibility =
                    View.VISIBLE
                requireView().findViewById<TextView?>(R.id.vip_status_desc)
                    ?.setText(R.string.Subscribe_Status_Describe_txt)
                // actionSubscribe reads this button text to decide between restoring and opening
                // the VIP screen.
                requireView().findViewById<TextView?>(R.id.tv_action)
                    ?.setText(R.string.Subscribe_btn_Resume)
            } else if (temp.status == 12) {
                requireView().findViewById<AppCompatImageView?>(R.id.img_invalidate)?.visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.vip_status_desc)
                    .setText(getString(R.string.VIP_Content))
                requireView().findViewById<TextView>(R.id.vip_status_desc).setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.t1
                    )
                )
            } else if (temp.status == 3) {
                requireView().findViewById<AppCompatImageView?>(R.id.img_invalidate)
                    ?.visibility = View.VISIBLE
                requireView().findViewById<TextView?>(R.id.vip_status_desc)
                    ?.setText(R.string.Subscribe_txt_Paused)
                requireView().findViewById<TextView?>(R.id.tv_action)
                    ?.setText(R.string.Subscribe_btn_Resume)
            } else if (temp.status == 5) {
                requireView().findViewById<AppCompatImageView?>(R.id.img_invalidate)
                    ?.visibility = View.VISIBLE
                requireView().findViewById<TextView?>(R.id.vip_status_desc)
                    ?.setText(R.string.Subscribe_Status_Expire_Title)
                requireView().findViewById<TextView?>(R.id.tv_action)
                    ?.setText(R.string.VIP_Subscription)
            } else if (temp.status != 6) {
                requireView().findViewById<AppCompatImageView?>(R.id.img_invalidate)
                    ?.visibility = View.VISIBLE
                requireView().findViewById<TextView?>(R.id.vip_status_desc)
                    ?.setText(getString(R.string.Subscribe_Status_Hold_Title))
                requireView().findViewById<TextView?>(R.id.tv_action)
                    ?.setText(R.string.Subscribe_btn_Resume)
            } else {
                requireView().findViewById<AppCompatImageView?>(R.id.img_invalidate)
                    ?.visibility = View.VISIBLE
                requireView().findViewById<TextView?>(R.id.vip_status_desc)
                    ?.setText(R.string.Subscribe_Status_Describe_txt)
                requireView().findViewById<TextView?>(R.id.tv_action)
                    ?.setText(R.string.Subscribe_btn_Resume)
            }
        } else {
            // Also reached when no user is cached; tv_action keeps whatever text it had before.
            requireView().findViewById<AppCompatImageView?>(R.id.img_invalidate)
                ?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.vip_status_desc)
                .setText(getString(R.string.VIP_Content))
            requireView().findViewById<TextView>(R.id.vip_status_desc)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.t1))
        }
    }

    /**
     * The expiry date comes from the cached user, not from the model passed to setVipCardData, and
     * falls back to 0 when no user is cached.
     */
    private fun vipCard() {
        if (!isAdded) {
            return
        }
        requireView().findViewById<TextView>(R.id.vip_status_desc).text =
            getString(R.string.Vip_Opened)
        requireView().findViewById<TextView>(R.id.vip_status_desc)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.vip_subscribed))
        requireView().findViewById<LinearLayout>(R.id.ll_subscribe).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_limit_date).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_limit_date).text = String.format(
            getString(R.string.Subscribe_Termofvalidity),
            CommonUtils.formatDateTimeSeconds(UserCache.getUser()?.expireTime ?: 0L)
        )
    }


    /**
     * Paid style for the card background, crown and feature tint.
     */
    private fun yellowCard() {
        requireView().findViewById<View>(R.id.vgVipFunction)
            .setBackgroundResource(R.drawable.bg_more_top_vip_card);
        requireView().findViewById<LinearLayout>(R.id.ll_vip_icon)
            .setBackgroundResource(R.drawable.bg_ancrown_vip_pay)
       vipCardFeature(ContextCompat.getColor(requireContext(), R.color.vip_free_subscribe), ContextCompat.getColor(
            requireContext(),
            R.color.vip_free_subscribe
        ))
    }

    /**
     * Free style; vipCardFeature resets the feature tint to the plain color.
     */
    private fun grayCard() {
        // 通用免费权益
        requireView().findViewById<View>(R.id.vgVipFunction)
            .setBackgroundResource(R.drawable.bg_more_top_vip_free_card);
        requireView().findViewById<LinearLayout>(R.id.ll_vip_icon)
            .setBackgroundResource(R.drawable.bg_ancrown_vip_free)
        vipCardFeature(ContextCompat.getColor(requireContext(), R.color.t1), ContextCompat.getColor(
            requireContext(),
            R.color.t1
        ))
    }

    /**
     * Tints the three feature icons and labels; every lookup is non-null, so all six views must
     * exist.
     */
    private fun vipCardFeature(iconColor: Int, textColor: Int) {
        requireView().findViewById<AppCompatImageView>(R.id.img_ad).setColorFilter(iconColor)
        requireView().findViewById<TextView>(R.id.tv_ad).setTextColor(textColor);
        requireView().findViewById<AppCompatImageView>(R.id.img_timing_clean).setColorFilter(iconColor)
        requireView().findViewById<TextView>(R.id.tv_timing_clean).setTextColor(textColor);
        requireView().findViewById<AppCompatImageView>(R.id.img_timing_sec).setColorFilter(iconColor)
        requireView().findViewById<TextView>(R.id.tv_timing_sec).setTextColor(textColor);
    }


    /**
     * Each VipStatusEvent re-renders the card on the main thread from the cached user, since no
     * model is passed. The subscription ends with the fragment lifecycle, errors go to
     * ErrorConsumer, and the unbounded request means no event is held back.
     */
    private fun initRxBus() {
        EventBus.getDefault().toFlowable(VipStatusEvent::class.java).compose(this.bindToLifecycle<VipStatusEvent>())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<VipStatusEvent> { setVipCardData() },
                ErrorConsumer,
                io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                FlowableInternalHelper.RequestMax.INSTANCE)
    }


    /**
     * Dispatches one click id; it runs again for the same id when a storage permission request
     * completes or a later resume finds the permission held.
     */
    private fun clickSwitch(clickId: Int) {
        // Any click outside these ids turns off the recommend-only notification flag
        if (SharedPrefs.getInstance().getBoolean("is_show_only_Recommend_noti", true)) {
            // 0 is listed so a replay with no recorded click leaves the flag alone; once the flag
            // is false, the outer check skips this block.
            when (clickId) {
                R.id.onekey_clean_btn, R.id.layout_setting, R.id.tv_to_more, R.id.iv_no_ad, R.id.ram_accelerate,
                R.id.tv_battery, R.id.ll_recommend, R.id.iv_permission_controll, R.id.tv_cpucooling,
                R.id.rl_security, R.id.vgVipFunction, 0 -> {
                }
                else -> SharedPrefs.getInstance().putBoolean("is_show_only_Recommend_noti", false)
            }
        }
        when (clickId) {
            R.id.rl_security -> {
                onClickSecurity()
            }
            R.id.layout_virus_process_update -> {
                // Storing the click time keeps refreshUpdateKavRedDot from showing the dot for the
                // next seven days.
                SharedPrefs.getInstance().putLong("update_kav_time", System.currentTimeMillis())
                requireView().findViewById<AppCompatImageView?>(R.id.iv_update_red_dot)?.visibility =
                    View.GONE
                showUpdateKavDialog()
            }
            R.id.layout_safe_detection -> {
                val vipEnable: Boolean
                var user: UserModel? = null
                // VIP comes from the config path when a config is loaded and enabled, otherwise
                // from the cached user's member level, where a missing user counts as non-member;
                // the two rows below use the same rule.
                if (ImageLoader.getConfig() != null && ImageLoader.isConfigEnabled()) {
                    vipEnable = ContextProvider.isVipActive()
                } else {
                    user = UserCache.getUser()
                    vipEnable = ContextProvider.isVipActiveFor(user != null && user.memberlevel > 0)
                }
                if (vipEnable) {
                    startActivity(AutoSafeActivity::class.java)
                } else {
                    actionSubscribe()
                }
            }
            R.id.layout_focus_fb -> {
                ClickGuard.openInAppOrBrowser(
                    context,
                    "fb://page/1000000000000001",
                    "https://www.facebook.com/example-page"
                )
            }
            R.id.layout_join_group -> {
                ClickGuard.openInAppOrBrowser(
                    context,
                    "fb://group/1000000000000002",
                    "https://www.facebook.com/groups/1000000000000002"
                )
            }
            R.id.ll_remove_ad -> {
                val vipEnable: Boolean
                val user: UserModel?
                if (ImageLoader.getConfig() != null && ImageLoader.isConfigEnabled()) {
                    vipEnable = ContextProvider.isVipActive()
                } else {
                    user = UserCache.getUser()
                    vipEnable = ContextProvider.isVipActiveFor(user != null && user.memberlevel > 0)
                }
                // A VIP user gets no further action here; others go to the subscribe flow.
                if (!vipEnable) {
                    actionSubscribe()
                    return
                }
            }
            R.id.layout_setting -> {
                onClickEvent("Me_Setting_Show")
                // The dot is hidden only in this view; refreshUpdateRedDot shows it again on
                // resume while show_update_tip is still true.
                requireView().findViewById<TextView?>(R.id.iv_set_red)?.visibility = View.GONE
                startActivity(Intent(context, SettingActivity::class.java))
            }
            R.id.layout_auto_junk_file -> {
                val vipEnable: Boolean
                var user: UserModel? = null
                if (ImageLoader.getConfig() != null && ImageLoader.isConfigEnabled()) {
                    vipEnable = ContextProvider.isVipActive()
                } else {
                    user = UserCache.getUser()
                    vipEnable = ContextProvider.isVipActiveFor(user != null && user.memberlevel > 0)
                }
                if (vipEnable) {
                    startActivity(AutoJunkFileActivity::class.java)
                } else {
                    actionSubscribe()
                }
            }
            R.id.ll_subscribe -> {
                actionSubscribe()
            }

            else -> {}
        }
    }

    /**
     * Builds a new popup on each call; choosing a language shows the reused RestartDialog, whose
     * cancel closes it and clears the popup selection.
     */
    private fun onClickLanguage() {
        if (context == null) {
            return
        }
        val popupLanguage = LanguagePopupWindow(requireContext())
        popupLanguage.listener = { _: View, chooseLanguage: String ->
            if (mRestartDialog == null) {
                mRestartDialog = RestartDialog()
            }
            mRestartDialog?.cancelFunc = {
                mRestartDialog?.dismiss()
                popupLanguage.clearSelection()
            }
            mRestartDialog?.selectLanguage = chooseLanguage
            val activity = this.activity
            if (activity == null || !activity.isFinishing) {
                // With a null activity the safe call shows nothing.
                activity?.supportFragmentManager?.let { manager ->
                    mRestartDialog?.show(manager, RestartDialog::class.java.name)
                }
            }
        }
        val activity = this.activity
        if (activity == null || !activity.isFinishing) {
            popupLanguage.showAtLocation(
                requireView().findViewById<BounceScrollView>(R.id.scrollView),
                Gravity.CENTER,
                0,
                0
            )
        }
    }

    /**
     * Records rl_security as the click to replay, so a later grant opens the security screen.
     */
    private fun onClickSecurity() {
        this.mClickId = R.id.rl_security
        if (this.checkStoragePermission()) {
            SecurityActivity.start(this.activity)
        } else {
            this.requestStoragePermission(this.getRationaleListener())
        }
    }

    /**
     * updateResume and onClickSecurity use this to decide whether a parked click can run.
     */
    fun checkStoragePermission(): Boolean {
        return PermissionHelper.hasStorageAccess()
    }

    fun requestStoragePermission(listener: com.yanzhenjie.permission.RationaleListener?) {
        // Parks the current click so updateResume retries it on a later resume.
        this.tmpClickId = this.mClickId
        // Both casts assume the context is an activity that is an AppCompatActivity and a
        // BaseActivity; otherwise they throw.
        val activity = context as AppCompatActivity
        PermissionHelper.requestStoragePermissionCompat(activity, this.context as BaseActivity, listener)
    }

    override fun onSucceed(requestCode: Int, grantPermissions: MutableList<String>) {
        super.onSucceed(requestCode, grantPermissions)
        // Clearing tmpClickId first stops updateResume from running the same click again; the
        // click is replayed here instead.
        this.tmpClickId = 0
        val activity = this.activity
        if (activity != null && !activity.isFinishing) {
            // Only the first granted permission is checked, so the list must not be empty.
            if ("android.permission.READ_EXTERNAL_STORAGE" == grantPermissions[0] || "android.permission.WRITE_EXTERNAL_STORAGE" == grantPermissions[0]) {
                this.updateStoragePermission()
            }

            // Runs for any request code, so whatever click is left in mClickId is replayed.
            this.clickSwitch(this.mClickId)
        }
    }

    /**
     * Reuses one dialog and sets its callback each time; confirm goes to onClickSecurity, which
     * checks storage permission first.
     */
    private fun showUpdateKavDialog() {
        val activity = this.activity
        if (context != null && activity != null && !activity.isFinishing) {
            if (this.mUpdateKavDialog == null) {
                this.mUpdateKavDialog = UpdateKavDialog()
            }

            this.mUpdateKavDialog?.setOnUpdateKavDialogCallBack(object : UpdateKavDialog.UpdateKavDialogCallback {
                override fun onCancelClick() {}

                override fun onConfirmClick() {
                    this@MoreFragment.onClickSecurity()
                }
            })
            this.mUpdateKavDialog?.show(activity.supportFragmentManager)
        }
    }

    /**
     * Branches on the tv_action text set by showVipError. When it reads resume, a missing user or
     * a status other than 9 restores the subscription through MainActivity, while status 9 opens
     * the VIP screen; any other text opens the VIP screen. Example: status 5 sets the subscribe
     * text, so a click launches VipActivity and records home_vip_show_time.
     */
    private fun actionSubscribe() {
        val user = UserCache.getUser()
        val string = this.getString(R.string.Subscribe_btn_Resume)
        if (string == requireView().findViewById<TextView>(R.id.tv_action).getText()) {
            if (user == null) {
                // A host other than MainActivity makes this click do nothing.
                if (this.activity is MainActivity) {
                    (this.activity as MainActivity).restoreSubscription()
                }
            } else if (user.status == 9) {
                val activity = this.activity
                if (activity != null) {
                    if (!activity.isFinishing) {
                        VipActivity.launch(activity, 2, "Me-Top")
                        SharedPrefs.getInstance().putLong("home_vip_show_time", System.currentTimeMillis())
                    }
                }
            } else if (this.activity is MainActivity) {
                (this.activity as MainActivity).restoreSubscription()
            }
        } else {
            val activity = this.activity
            if (activity != null) {
                if (!activity.isFinishing) {
                    VipActivity.launch(activity, 2, "Me-Top")
                    SharedPrefs.getInstance().putLong("home_vip_show_time", System.currentTimeMillis())
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Fast repeat clicks are dropped before the id is recorded, so mClickId keeps the last
        // accepted click.
        if (!ClickGuard.isFastClick()) {
            this.mClickId = v.id
            clickSwitch(v.id)
        }
    }

    /**
     * Does nothing once entered or before the placeholder view exists; entered is only set when
     * the posted EnterRunnable runs, so each call before then posts another one.
     */
    fun enter() {
        if (!this.entered) {
            if (this.isViewInitiated && this.mInflateView != null) {
                (Handler(Looper.getMainLooper())).postDelayed(EnterRunnable(this.mInflateView!!, this), 50L)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        val activity = this.activity
        // Dialogs are dismissed only when the activity itself finishes, not on an ordinary stop;
        // failures are printed and ignored.
        if (activity != null && activity.isFinishing) {
            try {
                com.draverex.phonebooster.pro.util.CommonHelper.dismissDialogs(*arrayOf<BaseDialog?>(this.mRestartDialog, this.mSettingDialog, this.mCommonDialog, this.mCommonTipDialog))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun updateStoragePermission() {}

    /**
     * Skips when the scroll view is missing or the activity is finishing.
     */
    fun scrollToTop() {
        val activity = this.activity
        if (requireView().findViewById<BounceScrollView?>(R.id.scrollView) != null &&
            activity != null && !activity.isFinishing
        ) {
            requireView().findViewById<ScrollView?>(R.id.scrollView)?.scrollTo(0, 0)
        }
    }
}
