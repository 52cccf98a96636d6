/*
 * Tracks ad revenue accumulated per user for the current calendar day and fires listener callbacks
 * as the total crosses thresholds taken from the ad cache. scheduleDispatch moves each paid-ad
 * event onto a background executor. There, dispatchLevelCallbacks resets the stored total and
 * level when the date changes, adds the new revenue, and compares the total with the threshold
 * list. Total, reached level and date are kept in preferences under keys built from the user key
 * prefix, and the stored level lets each level fire only once per day.
 */
package app.ad.revenue;

import android.content.Context;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.model.AdPaid;

import ads.sdk.context.AppContextHolder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RevenueTracker {

    /**
     * 录入广告收益数据
     */
    public static void addRevenue(Context context, BigDecimal revenue) {
        // A read-add-write on the stored string; a null revenue makes add throw, which is logged
        // and leaves the stored total unchanged.
        try {
            BigDecimal lifetimeRevenue = getRevenue(context);
            BigDecimal newLifetimeRevenue = lifetimeRevenue.add(revenue);

            CommonHelper.putString(context, getRevenueKey(), newLifetimeRevenue.toString());
            AdLog.info2("taiji 当天收益累加 " + lifetimeRevenue + " + " + revenue + " = " + newLifetimeRevenue);
        } catch (Exception e) {
            AdLog.error2("taiji Error in LifetimeRevenueData.addUserRevenue() : revenue is " + revenue + ", Error: " + e.getMessage());
        }
    }

    /**
     * 返回当天的收益数据
     */
    public static BigDecimal getRevenue(Context context) {
        String key = getRevenueKey();
        // A missing entry reads as "0", and an unparseable stored value is treated as zero instead
        // of failing.
        String ad_user_lifetime_revenue = CommonHelper.getString(context, key, "0");
        BigDecimal result = null;
        try {
            result = new BigDecimal(ad_user_lifetime_revenue);
        } catch (Exception e) {
            AdLog.error2("taiji 按天累计收益 getUserRevenue() revenue: " + ad_user_lifetime_revenue + " err: " + e.getMessage());
        }

        if (result == null) {
            result = new BigDecimal(0);
        }

        return result;
    }

    private static String getRevenueKey() {
        // The same key is used by addRevenue, getRevenue and the daily reset, so all three work on
        // one per-user total.
        return CommonHelper.getUserKeyPrefix() + "_" + "user_revenue";
    }

    /**
     * Any throwable is swallowed, so a failure partway through keeps earlier effects such as the
     * added revenue.
     */
    static void dispatchLevelCallbacks(final Context context, final AdPaid mAdPaid) {
        try {
            // The reset runs before the add, so the first payment of a new day counts toward the
            // new day's total instead of being cleared.
            resetDailyRevenueIfNeeded(context);     // 收益 / 首次上报 重置
            addRevenue(context, mAdPaid.getValueDecimal());     // 收益累计

            List<Double> listPrice = AdCacheManager.getInstance().getCurrentAdDataCache().getUarx();   // 收益等级阈值

            // With no thresholds the revenue is still added, but reportAdPaid and the level
            // callbacks are skipped.
            if (listPrice == null || listPrice.isEmpty()) {
                AdLog.isDebugEnabled();
                return;
            }

            if (AdCacheManager.getInstance().getAdListener() != null) {
                AdCacheManager.getInstance().getAdListener().reportAdPaid(context, mAdPaid);   // 获取回调
            }

            BigDecimal uarx = RevenueTracker.getRevenue(context);   // 重新读取累计收益
            final double uarxValue = uarx.doubleValue();

            String msg = "taiji 按天累计收益 TaiChiManager : User Ad Revenue : " + uarx;
            AdLog.isDebugEnabled();

            // uarx 触发了几级
            int current = -1;
            int listSize = listPrice.size();
            // Thresholds are scanned in list order, and the first one not above the total sets the
            // level to size minus index, which expects a descending list. Example: thresholds
            // [5.0, 2.0, 1.0] and a total of 2.5 stop at index 1, giving level 3 - 1 = 2; a total
            // of 0.5 matches none and leaves -1.
            for (int i = 0; i < listSize; i++) {
                double level = listPrice.get(i);
                if (uarxValue >= level) {
                    // 记录命中的最大档级别
                    current = listSize - i;
                    break;
                }
            }
            String content = "taiji 当前收益等级: " + current + "   服务器下发的uarx阀值:" + listPrice;
            AdLog.isDebugEnabled();
            if (current < 0) return;

            // 读取已上报的等级
            String revenueLevelKey = CommonHelper.getUserKeyPrefix() + "_topx_level";
            // Holds the highest level already fired today; 0 means none.
            Integer revenueLevel = CommonHelper.getInteger(context, revenueLevelKey, 0);
            if (revenueLevel == null) {
                revenueLevel = 0;
            }

            AdLog.isDebugEnabled();
            // 同一等级只上报一次
            if (revenueLevel >= current) {
                return;
            }

            // 逐级上报（比如从第二级跳到第四级 上报3和4）
            for (int reportLevel = revenueLevel + 1; reportLevel <= current; reportLevel++) {
                AdLog.isDebugEnabled();
                try {
                    if (AdCacheManager.getInstance().getAdListener() != null) {
                        AdCacheManager.getInstance().getAdListener().onRevenueLevelReached(context, reportLevel);
                    }
                } catch (Throwable ignored) {
                }
            }
            saveRevenueLevel(context, current);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Dispatch happens off the calling thread; when AppContextHolder has no context, the event is
     * dropped without adding revenue.
     */
    public static void scheduleDispatch(final AdPaid mAdPaid) {
        final Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    dispatchLevelCallbacks(context, mAdPaid);
                }
            });
        }
    }

    private static void resetDailyRevenueIfNeeded(Context context) {
        String revenueDateKey = CommonHelper.getUserKeyPrefix() + "_user_revenue_date";
        String savedDate = CommonHelper.getStringOrEmpty(context, revenueDateKey);
        // Uses the default time zone and locale, so the day changes at local midnight; an empty
        // saved date on the first run also triggers the reset.
        String today = new SimpleDateFormat("yyyyMMdd")
                .format(new Date());
        today.equals(savedDate);
        AdLog.isDebugEnabled();
        if (!today.equals(savedDate)) {
            AdLog.isDebugEnabled();
            // 清零收益和等级
            CommonHelper.putString(context, getRevenueKey(), "0");
            saveRevenueLevel(context, 0);
            // 保存新的日期
            CommonHelper.putString(context, revenueDateKey, today);
        }
    }

    /**
     * Writes the same key that dispatchLevelCallbacks reads, so the two keys must stay identical
     * for each level to fire only once per day.
     */
    private static void saveRevenueLevel(Context context, int level) {
        String revenueLevelKey = CommonHelper.getUserKeyPrefix() + "_topx_level";
        CommonHelper.putInt(context, revenueLevelKey, level);
    }
}
