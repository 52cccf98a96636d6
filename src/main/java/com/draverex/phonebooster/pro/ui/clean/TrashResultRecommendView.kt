/*
 * FrameLayout that inflates the clean-result recommend layout and chooses which recommendation
 * card stays visible. The grade view takes priority if its checkShow(true) returns true. Otherwise
 * a visible notification guide wins. Otherwise the auto-clean card is hidden for non-VIP users.
 * Inside a BaseActivity it also subscribes to LoginEvent on the event bus, bound to that
 * activity's lifecycle. All child lookups go through findCachedView, which memoizes findViewById
 * results per id.
 */
package com.draverex.phonebooster.pro.ui.clean

/**
 * A null context falls back to the application context from BaseApp.
 */
class TrashResultRecommendView(context : android.content.Context?, attrs : android.util.AttributeSet?) : android.widget.FrameLayout((context ?: com.pelrivik.android.base.BaseApp.getInstance().getContext()), attrs) {
    /**
     * Created lazily by findCachedView; maps view id to the view that was found.
     */
    private var viewCache : kotlin.collections.HashMap<kotlin.Int, android.view.View?>? = null
    init {
        try {
            android.view.LayoutInflater.from(this.getContext()).inflate(com.atn.smart.cleanmaster.R.layout.layout_clean_result_recommend, (this))
            // When the grade view shows, the notification guide and auto-clean card are both
            // hidden.
            if (this.findCachedView(com.draverex.phonebooster.pro.R.id.gradeview) as com.draverex.phonebooster.pro.widget.GradeView? != null && ((this.findCachedView(com.draverex.phonebooster.pro.R.id.gradeview) as com.draverex.phonebooster.pro.widget.GradeView)).checkShow(true)) {
                (this.findCachedView(com.draverex.phonebooster.pro.R.id.notiGuideView) as com.draverex.phonebooster.pro.widget.NotificationSettingPermissionGuideControllView?)?.setVisibility(android.view.View.GONE)
                (this.findCachedView(com.draverex.phonebooster.pro.R.id.autocleanrecommendview) as com.draverex.phonebooster.pro.widget.AutoCleanRecommendView?)?.setVisibility(android.view.View.GONE)
            } else if (this.findCachedView(com.draverex.phonebooster.pro.R.id.notiGuideView) as com.draverex.phonebooster.pro.widget.NotificationSettingPermissionGuideControllView? != null && ((this.findCachedView(com.draverex.phonebooster.pro.R.id.notiGuideView) as com.draverex.phonebooster.pro.widget.NotificationSettingPermissionGuideControllView).visibility == android.view.View.VISIBLE)) {
                (this.findCachedView(com.draverex.phonebooster.pro.R.id.autocleanrecommendview) as com.draverex.phonebooster.pro.widget.AutoCleanRecommendView?)?.setVisibility(android.view.View.GONE)
            } else {
                val isBuy : kotlin.Boolean
                // A cached, valid VIP state is reused. Otherwise it is recomputed from the cached
                // user and stored: memberlevel 2 gives true, and no user or memberlevel 0 gives
                // false.
                if (com.pelrivik.android.base.utils.ImageLoader.getVipState() != null && com.pelrivik.android.base.utils.ImageLoader.isVipStateValid()) {
                    val state : kotlin.Boolean? = com.pelrivik.android.base.utils.ImageLoader.getVipState()
                    isBuy = (state)!!
                } else {
                    val user : com.pelrivik.android.base.common.UserModel? = com.pelrivik.android.base.common.UserCache.getUser()
                    com.pelrivik.android.base.utils.ImageLoader.setVipState(user != null && user.memberlevel > 0)
                    val refreshedState : kotlin.Boolean? = com.pelrivik.android.base.utils.ImageLoader.getVipState()
                    isBuy = (refreshedState)!!
                }
                // Only non-VIP users lose the auto-clean card. VIP users keep whatever visibility
                // the layout gave it.
                if (!isBuy) {
                    (this.findCachedView(com.draverex.phonebooster.pro.R.id.autocleanrecommendview) as com.draverex.phonebooster.pro.widget.AutoCleanRecommendView?)?.setVisibility(android.view.View.GONE)
                }
            }
            if (this.getContext() is com.android.pelrivik.baseui.BaseActivity) {
                // Events are read on the io scheduler and delivered on the main thread.
                // bindToLifecycle ties the subscription to the host activity, and demand is
                // unbounded. Each LoginEvent goes to a consumer that holds this view; errors go to
                // CleanSimpleErrorLogger.
                com.pelrivik.android.base.EventBus.getInstance().toFlowable(com.draverex.phonebooster.pro.data.LoginEvent::class.java).compose((this.getContext() as com.android.pelrivik.baseui.BaseActivity).bindToLifecycle()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(TrashResultAutoCleanConsumer(this), com.draverex.phonebooster.pro.ui.clean.CleanSimpleErrorLogger, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE)
            }
            (this.findCachedView(com.draverex.phonebooster.pro.R.id.gradeview) as com.draverex.phonebooster.pro.widget.GradeView?)?.mOnGradeListener = com.draverex.phonebooster.pro.ui.clean.TrashResultGradeListener(this)
        } catch (e : kotlin.Throwable) {
            // Any setup failure is printed and swallowed, which can leave later steps, such as the
            // grade listener, unset.
            e.printStackTrace()
        }
    }

    /**
     * Stops the notification guide's polling, but only while the guide is visible.
     */
    fun refreshNotiGuide() {
        if (this.findCachedView(com.draverex.phonebooster.pro.R.id.notiGuideView) as com.draverex.phonebooster.pro.widget.NotificationSettingPermissionGuideControllView? != null && ((this.findCachedView(com.draverex.phonebooster.pro.R.id.notiGuideView) as com.draverex.phonebooster.pro.widget.NotificationSettingPermissionGuideControllView).visibility == android.view.View.VISIBLE)) {
            (this.findCachedView(com.draverex.phonebooster.pro.R.id.notiGuideView) as com.draverex.phonebooster.pro.widget.NotificationSettingPermissionGuideControllView?)?.stopPolling()
        }
    }

    /**
     * Like refreshNotiGuide, but also refreshes the guide after polling stops.
     */
    fun refreshNotiGuideAndPermission() {
        if (this.findCachedView(com.draverex.phonebooster.pro.R.id.notiGuideView) as com.draverex.phonebooster.pro.widget.NotificationSettingPermissionGuideControllView? != null && ((this.findCachedView(com.draverex.phonebooster.pro.R.id.notiGuideView) as com.draverex.phonebooster.pro.widget.NotificationSettingPermissionGuideControllView).visibility == android.view.View.VISIBLE)) {
            (this.findCachedView(com.draverex.phonebooster.pro.R.id.notiGuideView) as com.draverex.phonebooster.pro.widget.NotificationSettingPermissionGuideControllView?)?.stopPolling()
            (this.findCachedView(com.draverex.phonebooster.pro.R.id.notiGuideView) as com.draverex.phonebooster.pro.widget.NotificationSettingPermissionGuideControllView?)?.refresh()
        }
    }

    fun findCachedView(id : kotlin.Int) : android.view.View? {
        if (this.viewCache == null) {
            this.viewCache = kotlin.collections.HashMap<kotlin.Int, android.view.View?>()
        }
        var view : android.view.View?
        val valCache : java.util.HashMap<kotlin.Int, android.view.View?>? = this.viewCache
        // A cached null also reads as a miss, so a missing id is searched again on every call.
        view = (valCache)?.get((id))
        if (view == null) {
            view = findViewById(id)
            val valCache : java.util.HashMap<kotlin.Int, android.view.View?>? = this.viewCache
            (valCache)?.put((id), view)
        }
        return view
    }

    /**
     * Takes a type value and changes nothing.
     */
    fun setType(type : kotlin.Int) {}
}
