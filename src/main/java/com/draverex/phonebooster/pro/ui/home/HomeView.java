/*
 * Lists what the home presenter calls on its screen: getters for the activity and the current
 * click id, one show method per ball state picked by checkScanState, and hooks for launching
 * features, showing the permission dialog and pushing battery, ad and social app updates.
 */
package com.draverex.phonebooster.pro.ui.home;

import com.android.pelrivik.baseui.BaseActivity;
import com.draverex.phonebooster.pro.command.BatteryCommand;
import com.draverex.phonebooster.pro.data.model.SocialAppInfo;
import com.pelrivik.android.base.BaseView;
import com.pelrivik.android.base.utils.ChooseSize;

import java.util.ArrayList;

public interface HomeView extends BaseView {
    /**
     * Read for storage-permission statistics and copied into the presenter's clickId.
     */
    int getClickId();

    BaseActivity getBaseActivity();

    void showCPUCooling();

    void showBattery();

    void showAccelerate();

    void showFineState();

    void showNoScanState();

    void setState(ChooseSize chooseSize, long size);

    void showNoTrash();

    void oneKeyClean(int scene, int skipCode);

    void startCPUScanAndListActivity(boolean normalAnim, String pageType);

    void setInitJumpMode(final int mode, final String pageType);

    void startAccelerateScanAndListActivity(final boolean normalAnim, final int uninstallMode);

    /**
     * Receives view ids such as R.id.ram_accelerate that mark which entry counts as clicked.
     */
    void setClickID(final int intValue);

    void resetAndShowPermissionDialog(final boolean normalAnim, final int drawableResId, final boolean forceLocationOff);

    void onClickBattery(final boolean durationData, final boolean showInfoGather);

    void setBatteryData(BatteryCommand command);

    void setNoAdVisibility();

    void notifyWhatsAppNewFile(boolean b);

    void onInitSocialAppListView(final ArrayList<SocialAppInfo> arrayList);
}
