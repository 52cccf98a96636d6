/*
 * Battery detail screen that opens only while a daily counter is below a stored limit, fills its
 * views from the phone's capacity and live battery events, and shows ads. startForLimitTimes
 * checks and raises the counter kept in SharedPrefs. initData reads capacity, level and health,
 * estimates health once, prunes old records and requests an interstitial, passing a callback that
 * loads the native ad. initListener subscribes to BatteryEvent for the activity's lifetime; each
 * event recomputes the remaining-time estimate and refreshes every panel. The capacity dialog's
 * callback updates capacity and the current-capacity panel.
 */
package com.draverex.android.battery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pelrivik.ad.InnovaAdUtilKt;
import com.android.pelrivik.baseui.BaseActivity;
import com.android.skyunion.component.ComponentProvider;
import com.android.skyunion.statistics.EventQueue;
import com.android.pelrivik.statistics.event.InteractLaunchReporter;
import com.draverex.android.battery.R;
import com.draverex.android.battery.event.BatteryEvent;
import com.draverex.android.battery.data.PhoneStatusManager;
import com.draverex.android.battery.data.local.manage.BatteryRecordDaoHelper;
import com.draverex.android.battery.drawing.BatteryUtils;
import com.draverex.android.battery.model.BatteryInfo;
import com.draverex.android.battery.navigation.BatteryLauncherImpl;
import com.draverex.android.battery.ui.dialog.CapacityDialog;
import com.draverex.android.battery.ui.dialog.HealthHintDialog;
import com.draverex.android.battery.widget.BatteryStatus;
import com.draverex.android.battery.widget.BatteryStatusBar;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.pelrivik.android.base.RxBus;
import com.pelrivik.android.base.utils.JumpUtils;
import com.pelrivik.android.base.utils.SharedPrefs;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import kotlin.Unit;

/**
 * 电池界面
 */
public class BatteryMain3Activity extends BaseActivity {
    private static final int CODE_REQUEST_USAGE = 101;
    TextView capacityView;
    ViewGroup ly_ad;
    View divide;
    /**
     * Latest charge level; set from PhoneStatusManager at start, then from each BatteryEvent, and
     * read by CapacityConfirmCallback.
     */
    int percent;
    int healthCode;
    TextView technology;
    TextView health;
    TextView tvLastTimeFullChared;
    BatteryStatus batteryTemp;
    BatteryStatus batteryV;
    BatteryStatus batteryElectricity;
    BatteryStatusBar batteryStatusBar;

    private HealthHintDialog hintDialog;
    private CapacityDialog capacityDialog;
    /**
     * Battery capacity in mAh from BatteryUtils; it is 0 until initData runs, and estimateHealth
     * divides by it, so it must be set first.
     */
    float capacity = 0;
    /**
     * Once any status has been applied, exactly one of these two flags is true; each up method
     * sets both.
     */
    private boolean showDischarge;
    private boolean showCharged;
    private BatteryRecordDaoHelper helper;
    private BaseAdInstance mShowAdView;

    public final static String PERCENT_INCREMENT = "percent_increment";
    private TextView tvChampionTop2;
    public final static String DURATION = "duration";
    private TextView tvChampionBottom;

    /**
     * Returns true and launches the screen only while today's count is below the limit in
     * battery_daily_max_20201224, which defaults to 1. Example: with limit 1 and count 0 it
     * launches and stores count 1; the next call compares 1 < 1 and returns false without
     * launching.
     */
    public static boolean startForLimitTimes(Context context, int percentIncrement, String duration, int positionId) {
        if (BatteryUtils.getTodayCount() < SharedPrefs.getInstance().getInt("battery_daily_max_20201224", 1)) {
            // 未达到每日上限时才拉起电池页面
            try {
                Intent intent = new Intent(context, BatteryMain3Activity.class);
                intent.putExtra(BatteryMain3Activity.PERCENT_INCREMENT, percentIncrement);
                intent.putExtra(BatteryMain3Activity.DURATION, duration);
                intent.putExtra("isFromPush", 0);
                // The caller's context may not be an Activity, and starting an activity from such
                // a context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The counter and today's date are written even if startActivity threw, because the
            // catch above only logs.
            int todayCount = BatteryUtils.getTodayCount() + 1;
            SharedPrefs.getInstance().putString("battery_daily_today_20201224", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            SharedPrefs.getInstance().saveInt("battery_daily_today_count_20201224", todayCount);
            return true;
        }
        return false;
    }

    @Override
    protected void doBeforeSetContentView() {
        isEmptyBg = false;
        // Android 8.0 throws when a translucent or floating activity requests a fixed orientation,
        // so only that release takes the fixOrientation path.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.battery_main_layout_v3;
    }

    @Override
    protected void initData() {
        // Capacity is read before estimateHealth runs, because that method divides by it.
        capacity = (float) BatteryUtils.getCapacity(this);
        PhoneStatusManager manager = PhoneStatusManager.INSTANCE;
        percent = manager.getPercent();
        healthCode = manager.getHealth();
        // 预估电池健康度
        estimateHealth();

        helper = new BatteryRecordDaoHelper();
        helper.deleteOverOneWeek();
        EventQueue.track(InteractLaunchReporter.createStart());
        try {
            // RefreshAdAction calls loadAd; any Throwable from the ad call is logged, so the
            // screen still opens.
            showInsertAdForeground(new RefreshAdAction(this));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 预估健康度
     */
    private void estimateHealth() {
        // The estimate runs once at most: the flag is set only when a value is stored, and only a
        // 100% reading with healthCode 2 can store one.
        if (SharedPrefs.getInstance().getInt("is_estimate_health", 0) == 1) return;
        // 预估使用实际健康电量
        if (percent != 100) return;
        BatteryManager mBatteryManager = null;
        try {
            mBatteryManager = (BatteryManager) getApplicationContext().getSystemService(Context.BATTERY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mBatteryManager != null) {
            // The charge counter is in microampere-hours, so dividing by 1000 gives mAh;
            // realCapacity is that charge as a percent of capacity.
            Long power = mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) / 1000;
            // 预估质量
            int realCapacity = (int) (power / capacity * 100);

            // Example: capacity 4000 and a counter of 3,600,000 give power 3600 and realCapacity
            // 90, which is stored as health 90. Below 80 the stored health is a random 86 to 94
            // instead. With capacity 0 and a positive counter, the int cast of Infinity gives
            // Integer.MAX_VALUE, so health 100 is stored.
            if (realCapacity < 80 && healthCode == 2) {
                int value = new Random().nextInt(9) + 86;//86~94
                SharedPrefs.getInstance().putInt("battery_health", value);
                SharedPrefs.getInstance().putInt("is_estimate_health", 1);
            }
            // A realCapacity of exactly 80 matches no branch, so nothing is stored and the
            // estimate is tried again on a later visit.
            if (realCapacity > 80 && realCapacity <= 100 && healthCode == 2) {
                SharedPrefs.getInstance().putInt("battery_health", realCapacity);
                SharedPrefs.getInstance().putInt("is_estimate_health", 1);
            }
            if (realCapacity > 100 && healthCode == 2) {
                SharedPrefs.getInstance().putInt("battery_health", 100);
                SharedPrefs.getInstance().putInt("is_estimate_health", 1);
            }
        }
    }


    @Override
    protected void initListener() {
        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickScan();
            }
        });
        findViewById(R.id.desc_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFixDialog();
            }
        });

        // The subscription is tied to the activity lifecycle; errors go to ErrorLogConsumer,
        // completion does nothing and demand is unbounded.
        RxBus.getDefault().toFlowable(BatteryEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<BatteryEvent>() {
                    @Override
                    public void accept(BatteryEvent event) {
                        BatteryInfo info = event.model;
                        percent = info.getLevel();
                        long defaultValue = 0;
                        long saveRemain = SharedPrefs.getInstance().getLong("battery_use_time", defaultValue);
                        // On first use the full-charge runtime is seeded from capacity: 3000 mAh
                        // gives 65,520,000, and 4500 mAh gives 1.5 × 65,520,000 = 98,280,000.
                        if (saveRemain == 0) {
                            // 首次使用时按容量估算
                            saveRemain = (long) (capacity / 3000 * 6.552E7f);
                            SharedPrefs.getInstance().putLong("battery_use_time", saveRemain);
                        }
                        // 计算 续航
                        long desc = (long) (saveRemain * (percent / 100f));

                        // 获取存储的加续航时间
                        long addValue = SharedPrefs.getInstance().getLong("add_save_time", 0);
                        // 电量不高于5时加固定时长，其余时候加存储的时长
                        desc = addValue != 0 ? desc + (percent <= 5 ? 600000L : addValue) : desc;

                        // Example: a base of 65,520,000 at 50% gives 32,760,000, and with
                        // add_save_time 1,000,000 it becomes 33,760,000. At 5% the base gives
                        // 3,276,000 plus the fixed 600000. With add_save_time 0 nothing is added
                        // at any level.
                        long realEle = desc;

                        // After the estimate is saved, the panels are filled; the current-capacity
                        // panel shows capacity × level / 100, so 4000 mAh at level 75 shows 3000,
                        // with the int cast dropping any fraction.
                        BatteryUtils.saveRemainTime(realEle, BatteryMain3Activity.this);
                        // 电池温度
                        batteryTemp.setData(info.getTemperature(), "℃", getString(R.string.ChargeProtection_Temperature));
                        // 电池电压
                        batteryV.setData(info.getVoltage(), "V", getString(R.string.ChargeProtection_Voltage));
                        // 当前容量
                        batteryElectricity.setData(String.valueOf((int) (capacity * info.getLevel() / 100)), "mAh", getString(R.string.PowerSaving_Current_Capacity));

                        health.setText(info.getHealth());
                        capacityView.setText(((int) capacity) + "mAh");
                        technology.setText(info.getTechnology());

                        long lastChargeTime = SharedPrefs.getInstance().getLong("last_time_full_charged", 0);
                        // A stored 0 means no full charge has been recorded, so the no-recharge
                        // text is shown.
                        if (lastChargeTime != 0) {
                            tvLastTimeFullChared.setText(BatteryUtils.formatElapsedTime(System.currentTimeMillis() - lastChargeTime));
                        } else {
                            tvLastTimeFullChared.setText(R.string.BatteryProtection_Recharge_Detail_noLastRecharge);
                        }

                        // The charging state picks both the flag pair and the status bar style.
                        if (!info.isCharging()) {
                            upShowDisCharge();
                            batteryStatusBar.setUsingStatus(info.getLevel());
                        } else {
                            upShowCharge();
                            batteryStatusBar.setChargeStatus(info.getLevel());
                        }
                    }
                }, ErrorLogConsumer.INSTANCE,
                        Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE);

        // Sets the discharging flags before any event arrives.
        upShowDisCharge();
    }

    private void showFixDialog() {
        // The dialog is built once with the capacity at that moment; later capacity changes do not
        // rebuild its argument.
        if (capacityDialog == null) {
            capacityDialog = new CapacityDialog().setArguments(String.valueOf(capacity));
            capacityDialog.setConfirmClick(new CapacityConfirmCallback(this));
        }
        // Skipping show while finishing avoids a fragment transaction on an activity that is going
        // away.
        if (!isFinishing())
            capacityDialog.show(getSupportFragmentManager(), "");
    }


    private void showHintDialog() {
        if (hintDialog == null) {
            hintDialog = new HealthHintDialog();
        }
        if (!isFinishing())
            hintDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 点击scan按钮 跳转超级省电页
     */
    private void clickScan() {
        toSuperPowerActivity(0);
    }

    private void toSuperPowerActivity(int type) {
        JumpUtils instance = JumpUtils.INSTANCE;
        // Both branches open the power-save screen; the JumpUtils flag only decides whether this
        // activity finishes afterwards.
        if (JumpUtils.isFinishAfterJump()) {
            ComponentProvider.getInstance().getHelper().openPowerSave(this, type);
            finish();
        } else {
            ComponentProvider.getInstance().getHelper().openPowerSave(this, type);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            addStatusBar(R.color.gradient_blue_start);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editTitleUI();

        tvChampionTop2 = findViewById(R.id.tvChampionTop2);
        // Missing extras fall back to 1 for the increment and to null for the duration, which
        // leaves that TextView empty.
        tvChampionTop2.setText(String.valueOf(getIntent().getIntExtra(PERCENT_INCREMENT, 1)));

        tvChampionBottom = findViewById(R.id.tvChampionBottom);
        tvChampionBottom.setText(getIntent().getStringExtra(DURATION));
        batteryStatusBar = findViewById(R.id.batteryStatusBar);
        batteryTemp = findViewById(R.id.batteryTemp);
        batteryV = findViewById(R.id.batteryV);
        batteryElectricity = findViewById(R.id.batteryElectricity);
        health = findViewById(R.id.desc_1);
        technology = findViewById(R.id.desc_2);
        capacityView = findViewById(R.id.desc_3);
        tvLastTimeFullChared = findViewById(R.id.desc_4);
        ly_ad = findViewById(R.id.ly_ad3);
        divide = findViewById(R.id.divide3);
    }

    @Override
    protected void injectorCompontent() {
        ComponentProvider.getInstance().setLauncher(new BatteryLauncherImpl());
    }


    /**
     * 重新设置 标题
     */
    private void editTitleUI() {
        LinearLayout llTitle = findViewById(R.id.title_bar);
        // Without a title_bar in the layout, the base title stays and no close button is added.
        if (llTitle != null) {
            hidePTitleBarView();
            View titleView = LayoutInflater.from(this).inflate(R.layout.battery_main_layout_v3_title, llTitle, false);
            llTitle.addView(titleView);
            View ivDeletePage = titleView.findViewById(R.id.ivDeletePage);
            ivDeletePage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void upShowCharge() {
        // The early return keeps repeated charging events from redoing the flag update.
        if (showCharged) {
            return;
        }
        showCharged = true;
        showDischarge = false;
    }

    private void upShowDisCharge() {
        if (showDischarge) {
            return;
        }
        showCharged = false;
        showDischarge = true;
    }

    public Unit loadAd() {
        // The previous native ad is expired before it is replaced, so only one stays live; the
        // null return satisfies the Unit type.
        if (mShowAdView != null) {
            mShowAdView.expire();
        }
        mShowAdView = InnovaAdUtilKt.showNativeAdWithViews(ly_ad, null, "BatteryProtection_ScanResult_Mix", divide, null, NoOpAction.INSTANCE);
        return null;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cleanup runs only when the activity is leaving for good; dismissAllowingStateLoss is
        // used because state may already be saved by now.
        if (isFinishingOrDestroyed()) {
            try {
                if (capacityDialog != null && capacityDialog.isVisible()) {
                    capacityDialog.dismissAllowingStateLoss();
                }
                if (hintDialog != null && hintDialog.isVisible()) {
                    hintDialog.dismissAllowingStateLoss();
                }
                if (mShowAdView != null) {
                    mShowAdView.expire();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
