/*
 * Drives the home screen. It decides which single suggestion the central ball shows, routes taps
 * on the ball to the matching feature, and schedules background refreshes of cached server lists.
 * checkScanState and handleScanResult write the static homeState, and updateClickId and
 * onHomeBallClick later read it. All view access goes through viewRef. The constructor subscribes
 * to RxBus events bound to the view's lifecycle, and most entry points first check isViewDetached.
 * The permission guide is gated by a cooldown: opening a feature sets its end one second ahead,
 * and setGuideCooldownActive enables it.
 */
package com.draverex.phonebooster.pro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.android.skyunion.statistics.StatisticsManager;
import com.android.pelrivik.statistics.event.MainFunctionEvent;
import com.draverex.phonebooster.pro.command.BatteryCommand;
import com.draverex.phonebooster.pro.command.MediaAddEvent;
import com.draverex.phonebooster.pro.command.SocialAppRefreshCommand;
import com.draverex.phonebooster.pro.data.AppDataHolder;
import com.draverex.phonebooster.pro.data.CpuTemperatureProvider;
import com.draverex.phonebooster.pro.data.DataRepository;
import com.draverex.phonebooster.pro.data.RemoveAdEvent;
import com.draverex.phonebooster.pro.data.model.SocialAppInfo;
import com.draverex.phonebooster.pro.data.net.model.Config;
import com.draverex.phonebooster.pro.ui.clean.TrashListActivity;
import com.draverex.phonebooster.pro.ui.permission.PermissionGuideDialog;
import com.draverex.phonebooster.pro.util.CleanUtils;
import com.draverex.phonebooster.pro.util.EventCallback;
import com.draverex.phonebooster.pro.util.ConfigHelper;
import com.draverex.phonebooster.pro.util.InstallerWhiteListManager;
import com.draverex.phonebooster.pro.util.PermissionHelper;
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper;
import com.draverex.phonebooster.pro.util.ScanCallback;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.BasePresenter;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.RxBaseActivity;
import com.pelrivik.android.base.RxBus;
import com.pelrivik.android.base.utils.FileSizeFormatter;
import com.pelrivik.android.base.utils.PermissionsHelper;
import com.pelrivik.android.base.utils.RemoteConfigUtils;
import com.pelrivik.android.base.utils.ImageLoader;
import com.pelrivik.android.base.utils.SharedPrefs;
import com.pelrivik.android.base.utils.ChooseSize;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import lib.app.config.AppFlags;

import org.jetbrains.annotations.Nullable;

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Set from outside through setScanDone. While false, checkScanState goes straight to the trash
     * result without checking battery, CPU or memory.
     */
    private boolean scanDone = false;
    /**
     * showPermissionGuideIfNeeded needs both cooldown fields set. The flag comes only from
     * setGuideCooldownActive and the end time from setGuideCooldown. Both are cleared when the
     * guide is requested and again when it finishes.
     */
    private boolean guideCooldownActive = false;
    private long guideCooldownEnd = 0L;
    /**
     * Written by requestAllFilesPermission and setClickId, and reset to 0 by
     * HomeStoragePermissionCallback after a grant.
     */
    int clickId;
    /**
     * Keeps the last non-empty page type passed to openCpuCooling, so a call with an empty one
     * reuses it.
     */
    private String initJumpMode = "";
    /**
     * Last non-negative count given to openAccelerate. It starts at -1, and negative arguments
     * leave it unchanged.
     */
    private int accelerateMode = -1;

    /**
     * Static, so every presenter instance shares it. Values: 1 trash result, 2 memory boost, 3 CPU
     * cooling, 4 fine, 5 battery. It stays 0 until a check runs.
     */
    public static int homeState;

    private final Context context;

    /**
     * subscribeEvents reads viewRef.get(), so it must run after super(view). A throw while
     * subscribing is printed, and construction still completes.
     */
    public HomePresenter(Context context, HomeView view) {
        super(view);
        this.context = context;
        try {
            subscribeEvents();
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Static helper called from the anonymous ScanCallback. It passes the progress value on as the
     * dialog's intent_key_type argument and does nothing once the view is gone.
     */
    static void showPermissionGuide(final HomePresenter homePresenter, int source) {
        if (homePresenter.isViewDetached()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("intent_key_type", source);
        PermissionGuideDialog dialog = new PermissionGuideDialog();
        dialog.setArguments(bundle);
        dialog.show(homePresenter.viewRef.get().getBaseActivity().getSupportFragmentManager());
    }

    /**
     * Clears both cooldown fields. The guide then stays off until setGuideCooldownActive(true) and
     * setGuideCooldown are called again.
     */
    static void resetGuideCooldown(final HomePresenter homePresenter) {
        homePresenter.guideCooldownActive = false;
        homePresenter.guideCooldownEnd = 0L;
    }

    /**
     * True when there is no view or no activity, or the activity is finishing. Callers check this
     * before touching the activity.
     */
    final boolean isViewDetached() {
        return viewRef == null || viewRef.get() == null
                || viewRef.get().getBaseActivity() == null
                || viewRef.get().getBaseActivity().isFinishing();
    }

    /**
     * Each subscription is tied to the view's lifecycle through bindToLifecycle. Errors go to
     * consumers that drop them, and RequestMax requests unbounded demand.
     */
    private void subscribeEvents() {
        RxBus.getInstance().toFlowable(MediaAddEvent.class)
                .compose(viewRef.get().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((event) -> {
                    viewRef.get().notifyWhatsAppNewFile(true);
                }, EmptyErrorConsumer.INSTANCE, Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE);

        RxBus.getInstance().toFlowable(RemoveAdEvent.class)
                .compose(viewRef.get().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((event) -> {
                    if (event != null && viewRef != null && viewRef.get() != null) {
                        viewRef.get().setNoAdVisibility();
                    }
                }, IgnoreErrorConsumer.instance, Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE);

        // No observeOn is applied here, so the handler runs on the emitting thread. loadSocialApps
        // sets its own schedulers.
        RxBus.getInstance().toStickyFlowable(SocialAppRefreshCommand.class)
                .compose(viewRef.get().bindToLifecycle())
                .subscribe((event) -> {
                    if (event != null && viewRef != null && viewRef.get() != null) {
                        loadSocialApps();
                    }
                }, SilentErrorConsumer.INSTANCE, Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE);

        // Battery updates arrive through a helper callback rather than a direct subscription.
        // Failures reach onError, which ignores them.
        PermissionSettingsHelper.INSTANCE.subscribeRxBusLifecycle(viewRef.get(), BatteryCommand.class, new EventCallback() {
            @Override
            public void onSuccess(@Nullable Object next) {
                BatteryCommand batteryCommand = (BatteryCommand) next;
                if (batteryCommand != null && viewRef != null && viewRef.get() != null) {
                    viewRef.get().setBatteryData(batteryCommand);
                }
            }

            @Override
            public void onError(@Nullable Throwable th) {
            }
        });
    }

    /**
     * The argument is the milliseconds since last_clean_trash_time, not a size. A stored
     * scan_result_size of at least 1 byte wins and is shown formatted. Otherwise a clean under
     * 600000 ms (ten minutes) ago gives the fine state, and an older one shows no trash. Example:
     * size 0, cleaned 300000 ms ago; 300000 < 600000, so homeState goes from 1 to 4.
     */
    private void handleScanResult(long fileSize) {
        homeState = 1;
        long size = SharedPrefs.getInstance().getLong("scan_result_size", 0L);
        if (size >= 1) {
            ChooseSize fileSpaceData = FileSizeFormatter.format(size);
            viewRef.get().setState(fileSpaceData, size);
        } else {
            if (fileSize < 600000L) {
                applyFineState();
            } else {
                viewRef.get().showNoTrash();
            }
        }
    }

    private void applyFineState() {
        homeState = 4;
        viewRef.get().showFineState();
    }

    /**
     * Maps homeState to the view id that counts as clicked. State 4 leaves the current id as it
     * is, and 0, 1 or any other value fall to ll_recommend.
     */
    public void updateClickId() {
        switch (homeState) {
            case 2:
                viewRef.get().setClickID(R.id.ram_accelerate);
                break;
            case 3:
                viewRef.get().setClickID(R.id.tv_cpucooling);
                break;
            case 4:
                break;
            case 5:
                viewRef.get().setClickID(R.id.tv_battery);
                break;
            default:
                viewRef.get().setClickID(R.id.ll_recommend);
                break;
        }
    }

    /**
     * Stores true if any one test passes: auto-start is forced; the first ROM check passes and one
     * of the three listed startup-manager components is present; the second ROM check passes with
     * ROM version above 3.1 and background start allowed; or auto-start settings exist. Any throw
     * stores false.
     */
    public void checkAutoStartPermission() {
        Context context = this.context;
        boolean hasAutoStartPermission = true;
        try {
            if (!AppFlags.isAutoStartForced()
                    && !(ImageLoader.isHuawei()
                    && (ImageLoader.isComponentAvailable(HandlerHelper.getInstance().getContext(), "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")
                    || ImageLoader.isComponentAvailable(HandlerHelper.getInstance().getContext(), "com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity")
                    || ImageLoader.isComponentAvailable(HandlerHelper.getInstance().getContext(), "com.hihonor.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity")))
                    && (!ImageLoader.isVivo() || !(ImageLoader.getRomVersion() > 3.1d) || !PermissionSettingsHelper.INSTANCE.isVivoBgStartupAllowed(context))
                    && !ImageLoader.hasAutoStartSettings()) {
                hasAutoStartPermission = false;
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
            hasAutoStartPermission = false;
        }
        SharedPrefs.getInstance().putBoolean("has_auto_start_permission", hasAutoStartPermission);
    }

    public void showPermissionGuideIfNeeded() {
        if (isViewDetached()) {
            return;
        }
        // Only continues once the cooldown is active and its end time has passed.
        if (!(guideCooldownActive && guideCooldownEnd > 0 && System.currentTimeMillis() >= guideCooldownEnd)) {
            return;
        }
        // Cleared before the request, so a second call during the request returns at the check
        // above.
        guideCooldownActive = false;
        guideCooldownEnd = 0;
        PermissionSettingsHelper.INSTANCE.requestPermissionWithReminder(1, viewRef.get().getBaseActivity(), new ScanCallback() {
            @Override
            public void onProgress(int value) {
                HomePresenter.showPermissionGuide(HomePresenter.this, value);
            }

            @Override
            public void onFinish() {
                HomePresenter.resetGuideCooldown(HomePresenter.this);
            }
        });
    }

    public boolean hasLocationPermission() {
        return PermissionsHelper.hasPermissions(context, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * Without storage access (or all-files access on API 30+), the view shows the no-scan state.
     * Otherwise the checks run in this order: trash (when the scan is not done or
     * shouldShowTrash), battery at or below its threshold (5), CPU temperature at or over the
     * alarm (3), memory use at or over the boost threshold (2), else fine (4). A check that
     * AppDataHolder switches off is skipped.
     */
    public void checkScanState() {
        if (PermissionHelper.hasStorageAccess() || (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager())) {
            // A value never written reads as 0, which makes the difference the whole current epoch
            // time, far above the 600000 ms cutoff.
            long timeFromLastScan = System.currentTimeMillis() - SharedPrefs.getInstance().getLong("last_clean_trash_time", 0L);
            if (scanDone) {
                if (AppDataHolder.shouldShowTrash()) {
                    handleScanResult(timeFromLastScan);
                } else {
                    if (!AppDataHolder.shouldCheckBattery()) {
                        if (!AppDataHolder.shouldCheckCpu()) {
                            if (!AppDataHolder.shouldCheckMemory()) {
                                applyFineState();
                            } else if (CleanUtils.getInstance().getMemoryUsage(true) >= PermissionSettingsHelper.INSTANCE.getBoostAlarmRamThreshold()) {
                                homeState = 2;
                                viewRef.get().showAccelerate();
                            } else {
                                applyFineState();
                            }
                        } else {
                            int cpuTemperature = CpuTemperatureProvider.getCpuTemperature();
                            // The alarm is 40 unless the config has a threshold string, which is
                            // parsed with 40 as the default. Example: 42 degrees with no config
                            // gives 42 >= 40, so state 3.
                            int alarmTemperature = 40;
                            Config cooldownConfig = PermissionSettingsHelper.INSTANCE.getConfig();
                            if (!(cooldownConfig == null || cooldownConfig.cpu_temperture_alarm_threshold == null)) {
                                alarmTemperature = PermissionSettingsHelper.INSTANCE.parseIntOrDefault(cooldownConfig.cpu_temperture_alarm_threshold, 40);
                            }
                            if (cpuTemperature >= alarmTemperature) {
                                homeState = 3;
                                viewRef.get().showCPUCooling();
                            } else {
                                if (!AppDataHolder.shouldCheckMemory()) {
                                    applyFineState();
                                } else if (CleanUtils.getInstance().getMemoryUsage(true) >= PermissionSettingsHelper.INSTANCE.getBoostAlarmRamThreshold()) {
                                    homeState = 2;
                                    viewRef.get().showAccelerate();
                                } else {
                                    applyFineState();
                                }
                            }
                        }
                    } else {
                        int batteryLevel = CpuTemperatureProvider.getBatteryLevel();
                        // Low battery takes precedence over CPU and memory. Example: level 15 with
                        // threshold 20 gives 15 <= 20, so state 5.
                        if (batteryLevel <= PermissionSettingsHelper.INSTANCE.getBatteryThreshold()) {
                            homeState = 5;
                            viewRef.get().showBattery();
                        } else {
                            // Defaults to 40, as in the other branch.
                            int cpuAlarmThreshold = 40;
                            if (!AppDataHolder.shouldCheckCpu()) {
                                if (!AppDataHolder.shouldCheckMemory()) {
                                    applyFineState();
                                } else if (CleanUtils.getInstance().getMemoryUsage(true) >= PermissionSettingsHelper.INSTANCE.getBoostAlarmRamThreshold()) {
                                    homeState = 2;
                                    viewRef.get().showAccelerate();
                                } else {
                                    applyFineState();
                                }
                            } else {
                                int currentTemperature = CpuTemperatureProvider.getCpuTemperature();
                                Config cooldownConfig2 = PermissionSettingsHelper.INSTANCE.getConfig();
                                if (!(cooldownConfig2 == null || cooldownConfig2.cpu_temperture_alarm_threshold == null)) {
                                    cpuAlarmThreshold = PermissionSettingsHelper.INSTANCE.parseIntOrDefault(cooldownConfig2.cpu_temperture_alarm_threshold, 40);
                                }
                                if (currentTemperature >= cpuAlarmThreshold) {
                                    homeState = 3;
                                    viewRef.get().showCPUCooling();
                                } else {
                                    if (!AppDataHolder.shouldCheckMemory()) {
                                        applyFineState();
                                    } else if (CleanUtils.getInstance().getMemoryUsage(true) >= PermissionSettingsHelper.INSTANCE.getBoostAlarmRamThreshold()) {
                                        homeState = 2;
                                        viewRef.get().showAccelerate();
                                    } else {
                                        applyFineState();
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                handleScanResult(timeFromLastScan);
            }
        } else {
            viewRef.get().showNoScanState();
        }
    }

    /**
     * Click ids 17 and 4 bypass homeState: they start their action, clear the jump mode and return
     * without saving state. Otherwise the action follows homeState, and openingCpuCooler picks
     * 1001 over 1002 wherever a code is passed. The state is then saved, even a value with no
     * matching case.
     */
    public void onHomeBallClick(boolean showAnimation, boolean goToBoost, int clickId, boolean openingCpuCooler) {
        if (clickId == 17) {
            viewRef.get().oneKeyClean(3, 1007);
            viewRef.get().setInitJumpMode(0, "");
            return;
        }

        if (clickId == 4) {
            openTrashList(-1, -1);
            viewRef.get().setInitJumpMode(0, "");
            return;
        }

        switch (homeState) {
            case 0:
            case 1:
                // For state 0 or 1, goToBoost picks scene 6 rather than 5.
                if (goToBoost) {
                    viewRef.get().oneKeyClean(6, openingCpuCooler ? 1001 : 1002);
                } else {
                    viewRef.get().oneKeyClean(5, openingCpuCooler ? 1001 : 1002);
                }
                break;

            case 2:
                openAccelerate(true, false, openingCpuCooler ? 1001 : 1002);
                break;

            case 3:
                // One flag chooses both the animation and the page type, Home_Ball or
                // Home_Ball_Bottom.
                openCpuCooling(showAnimation, showAnimation ? "Home_Ball" : "Home_Ball_Bottom");
                break;

            case 4:
                Intent intent = new Intent(context, RecommendActivity.class);
                // NEW_TASK lets the start work from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (context != null) {
                    context.startActivity(intent);
                }
                break;

            case 5:
                viewRef.get().onClickBattery(false, showAnimation);
                break;
        }
        SharedPrefs.getInstance().putInt("current_home_ball_execution_status", homeState);
    }

    /**
     * Runs the picker and the info loader on the io scheduler and delivers on the main thread.
     * Only a SocialAppInfo result is shown, wrapped in a one-item list; anything else is ignored.
     */
    public void loadSocialApps() {
        Observable
                .just(1).map(SocialAppPicker.INSTANCE)
                .map(SocialAppInfoLoader.INSTANCE)
                .compose(viewRef.get().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Object>) item -> {
                    if (item instanceof SocialAppInfo) {
                        final ArrayList<SocialAppInfo> socialApps = new ArrayList<>();
                        socialApps.add((SocialAppInfo) item);
                        viewRef.get().onInitSocialAppListView(socialApps);
                    }
                }, ThrowableMessageLogger.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Expired when the key was never written (0) or more than the given number of days has passed;
     * exactly that many days still counts as fresh. Example: days 7, last write 8 days ago; 8 days
     * > 7 days, so expired.
     */
    public boolean isCacheExpired(String spKey, long day) {
        long lastTime = SharedPrefs.getInstance().getLong(spKey, 0L);
        return 0 == lastTime || System.currentTimeMillis() - lastTime > (TimeUnit.DAYS.toMillis(day));
    }

    /**
     * After reporting home ready and starting the config helper, this staggers the three list
     * fetches and the cache refresh 200 ms apart, from 1000 to 1600 ms. Each delayed task checks
     * the view again itself.
     */
    public void startDelayedTasks() {
        if (isViewDetached()) {
            return;
        }
        StatisticsManager.getInstance().onHomeReady();
        ConfigHelper.getInstance().start();
        HandlerHelper.postDelayed(this::fetchCompetitionList, 1000);
        HandlerHelper.postDelayed(this::fetchBatteryBlackList, 1200);
        HandlerHelper.postDelayed(this::fetchBatteryWhiteList, 1400);
        HandlerHelper.postDelayed(this::refreshCache, 1600);
    }

    public void reloadSocialApps() {
        if (isViewDetached()) {
            return;
        }
        loadSocialApps();
    }

    public void fetchBatteryWhiteList() {
        // Fetches at most once per 7-day window. Errors are reduced to their message and dropped.
        if (isViewDetached() || viewRef == null || viewRef.get() == null || !isCacheExpired("to_net_battery_save_white_list_time", 7)) {
            return;
        }
        DataRepository.getInstance().getBatterySaveWhiteList()
                .compose(viewRef.get().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BatteryWhiteListSaver.INSTANCE, Throwable::getMessage, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public void refreshCache() {
        if (isViewDetached() || viewRef == null || viewRef.get() == null) {
            return;
        }
        InstallerWhiteListManager.INSTANCE.refreshWhiteList();
    }

    public void fetchCompetitionList() {
        // The timestamp is written by CompetitionListConsumer only on a non-empty success, so a
        // failed or empty reply lets the next start fetch again.
        if (isViewDetached() || viewRef == null || viewRef.get() == null || !isCacheExpired("to_net_competition_list_time", 7)) {
            return;
        }
        DataRepository.getInstance().getCompetitionList().compose(viewRef.get().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CompetitionListConsumer.instance, Throwable::getMessage, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public void fetchBatteryBlackList() {
        if (isViewDetached() || viewRef == null || viewRef.get() == null || !isCacheExpired("to_net_battery_save_black_list_time", 7)) {
            return;
        }
        DataRepository.getInstance().getBatterySaveBlackList()
                .compose(viewRef.get().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BatteryBlackListSaver.INSTANCE, Throwable::getMessage, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public boolean isScanDone() {
        return scanDone;
    }

    /**
     * With auth control on, the CPU screen opens only when no stats permissions are missing;
     * otherwise the view shows the permission dialog with the fan icon. Both paths that open the
     * screen report CpuCool and set the cooldown end time.
     */
    public void openCpuCooling(final boolean normalAnim, String pageType) {
        viewRef.get().setClickID(R.id.tv_cpucooling);
        if (RemoteConfigUtils.isAuthControlEnabled()) {
            if (PermissionSettingsHelper.INSTANCE.getMissingStatsPermissions(context).size() == 0) {
                if (!TextUtils.isEmpty(pageType)) {
                    initJumpMode = pageType;
                }
                MainFunctionEvent.report("CpuCool");
                viewRef.get().startCPUScanAndListActivity(normalAnim, initJumpMode);
                setGuideCooldown();
            } else {
                viewRef.get().resetAndShowPermissionDialog(normalAnim, R.drawable.ic_tool_fan, false);
            }
        } else {
            if (!TextUtils.isEmpty(pageType)) {
                initJumpMode = pageType;
            }
            MainFunctionEvent.report("CpuCool");
            viewRef.get().startCPUScanAndListActivity(normalAnim, initJumpMode);
            setGuideCooldown();
        }
    }

    /**
     * extraFlags selects the clicked id, onekey_clean_btn for 6 and ll_recommend otherwise, and is
     * passed on to TrashListActivity as from.
     */
    public void openTrashList(int extraFlags, int totalTrashSize) {
        if (extraFlags != 2) {
            if (extraFlags != 6) {
                viewRef.get().setClickID(R.id.ll_recommend);
            } else {
                viewRef.get().setClickID(R.id.onekey_clean_btn);
            }
        } else {
            viewRef.get().setClickID(R.id.ll_recommend);
        }
        // Failures from here on are printed and swallowed.
        try {
            if (!isViewDetached()) {
                MainFunctionEvent.report("JunkFiles");
                RxBaseActivity baseActivity = viewRef.get().getBaseActivity();
                Integer from = extraFlags;
                Integer intentFlags = -1;
                if (baseActivity != null && from != null) {
                    try {
                        String s = "send body: toTrashListActivity from =>> " + from;
                        boolean isFirstRisk = false;
                        // Only from 6 reads is_first_risk_scaning, default true. Every successful
                        // start then stores false, so only the first start from 6 carries true.
                        if (from == 6) {
                            isFirstRisk = SharedPrefs.getInstance().getBoolean("is_first_risk_scaning", true);
                        }
                        Intent intent = TrashListActivity.Companion.createIntent(baseActivity, from, totalTrashSize);
                        if ((intentFlags == null || intentFlags != -1) && intentFlags != null) {
                            intent.addFlags(intentFlags);
                        }
                        intent.putExtra("is_first_risk_scaning", isFirstRisk);
                        baseActivity.startActivity(intent);
                        SharedPrefs.getInstance().putBoolean("is_first_risk_scaning", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The cooldown end is set even when building or starting the intent failed.
                setGuideCooldown();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the end one second from now. guideCooldownActive is left to setGuideCooldownActive.
     */
    public void setGuideCooldown() {
        guideCooldownEnd = System.currentTimeMillis() + 1000L;
    }

    /**
     * Follows the same pattern as openCpuCooling, using usage permissions and the accelerate icon.
     * rgbOn reaches only the permission dialog.
     */
    public void openAccelerate(boolean normalAnim, boolean rgbOn, int processCount) {
        viewRef.get().setClickID(R.id.ram_accelerate);
        if (RemoteConfigUtils.isAuthControlEnabled()) {
            if (PermissionSettingsHelper.INSTANCE.getMissingUsagePermissions(context).size() == 0) {
                if (processCount >= 0) {
                    accelerateMode = processCount;
                }
                viewRef.get().startAccelerateScanAndListActivity(normalAnim, accelerateMode);
                setGuideCooldown();
            } else {
                viewRef.get().resetAndShowPermissionDialog(normalAnim, R.drawable.ic_tool_accelerate, rgbOn);
            }
        } else {
            if (processCount >= 0) {
                accelerateMode = processCount;
            }
            viewRef.get().startAccelerateScanAndListActivity(normalAnim, accelerateMode);
            setGuideCooldown();
        }
    }

    /**
     * Reports the prompt only when access is missing, flagging whether uninstallMode is 1001. The
     * request then always runs, and hasPermission tells the callback whether a grant is new.
     */
    public void checkStoragePermission(GrantCallback grantCallback, int uninstallMode) {
        if (isViewDetached()) {
            return;
        }
        boolean hasPermission = PermissionHelper.hasStorageAccess();
        if (!hasPermission) {
            HomeStatistics.reportStoragePermissionShow(viewRef.get().getClickId(), uninstallMode == 1001);
        }

        PermissionHelper.requestStoragePermission(viewRef.get().getBaseActivity(),
                new HomeStoragePermissionCallback(this, hasPermission, grantCallback));
    }

    public void requestAllFilesPermission(com.yanzhenjie.permission.RationaleListener permissionCallback) {
        if (isViewDetached()) {
            return;
        }
        // The click id is recorded in clickId before the prompt is reported for it.
        clickId = viewRef.get().getClickId();
        HomeStatistics.reportStoragePermissionShow(clickId);
        PermissionHelper.requestStoragePermissionCompat(viewRef.get().getBaseActivity(),
                viewRef.get().getBaseActivity(), permissionCallback);
    }

    /**
     * Must be true for showPermissionGuideIfNeeded to go ahead. Requesting or finishing the guide
     * sets it false again.
     */
    public void setGuideCooldownActive(boolean active) {
        guideCooldownActive = active;
    }

    public void setScanDone(boolean scanDone) {
        this.scanDone = scanDone;
    }

    public void setClickId(int clickId) {
        this.clickId = clickId;
    }
}
