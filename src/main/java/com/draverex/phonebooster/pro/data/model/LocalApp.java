package com.draverex.phonebooster.pro.data.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity stored in the LOCAL_APP table (see LocalAppDao).
 */
@Entity
public class LocalApp {

    @Id(autoincrement = true)
    private Long id;
    private String packageName;
    private String appName;
    private byte[] appIcon;
    private boolean isLocked;
    private boolean isLocked1;
    private boolean isLocked2;
    private boolean isLocked3;
    private boolean isLocked4;
    private boolean isLocked5;
    private boolean isLocked6;
    private boolean isLocked7;
    private boolean isLocked8;
    private boolean isLocked9;
    private boolean isLocked10;
    private boolean isSysApp;
    private boolean isSocialApp;
    private boolean isRecommended;
    private boolean isSetUnLock;
    private long createTime;
    private long leftTime;
    private String lockrate;
    private int order;
    private boolean notified;
    private boolean selected;
    private boolean isRemindLockNotified;
    private boolean isDelete;
    private boolean isShowSys;
    private String desc;
    private long lockedOrder;

    @Generated
    public LocalApp(Long id, String packageName, String appName, byte[] appIcon, boolean isLocked, boolean isLocked1, boolean isLocked2, boolean isLocked3, boolean isLocked4, boolean isLocked5, boolean isLocked6, boolean isLocked7, boolean isLocked8, boolean isLocked9, boolean isLocked10, boolean isSysApp, boolean isSocialApp, boolean isRecommended, boolean isSetUnLock, long createTime, long leftTime, String lockrate, int order, boolean notified, boolean selected, boolean isRemindLockNotified, boolean isDelete, boolean isShowSys, String desc, long lockedOrder) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
        this.appIcon = appIcon;
        this.isLocked = isLocked;
        this.isLocked1 = isLocked1;
        this.isLocked2 = isLocked2;
        this.isLocked3 = isLocked3;
        this.isLocked4 = isLocked4;
        this.isLocked5 = isLocked5;
        this.isLocked6 = isLocked6;
        this.isLocked7 = isLocked7;
        this.isLocked8 = isLocked8;
        this.isLocked9 = isLocked9;
        this.isLocked10 = isLocked10;
        this.isSysApp = isSysApp;
        this.isSocialApp = isSocialApp;
        this.isRecommended = isRecommended;
        this.isSetUnLock = isSetUnLock;
        this.createTime = createTime;
        this.leftTime = leftTime;
        this.lockrate = lockrate;
        this.order = order;
        this.notified = notified;
        this.selected = selected;
        this.isRemindLockNotified = isRemindLockNotified;
        this.isDelete = isDelete;
        this.isShowSys = isShowSys;
        this.desc = desc;
        this.lockedOrder = lockedOrder;
    }

    @Generated
    public LocalApp() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public byte[] getAppIcon() {
        return this.appIcon;
    }

    public void setAppIcon(byte[] appIcon) {
        this.appIcon = appIcon;
    }

    public boolean getIsLocked() {
        return this.isLocked;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean getIsLocked1() {
        return this.isLocked1;
    }

    public void setIsLocked1(boolean isLocked1) {
        this.isLocked1 = isLocked1;
    }

    public boolean getIsLocked2() {
        return this.isLocked2;
    }

    public void setIsLocked2(boolean isLocked2) {
        this.isLocked2 = isLocked2;
    }

    public boolean getIsLocked3() {
        return this.isLocked3;
    }

    public void setIsLocked3(boolean isLocked3) {
        this.isLocked3 = isLocked3;
    }

    public boolean getIsLocked4() {
        return this.isLocked4;
    }

    public void setIsLocked4(boolean isLocked4) {
        this.isLocked4 = isLocked4;
    }

    public boolean getIsLocked5() {
        return this.isLocked5;
    }

    public void setIsLocked5(boolean isLocked5) {
        this.isLocked5 = isLocked5;
    }

    public boolean getIsLocked6() {
        return this.isLocked6;
    }

    public void setIsLocked6(boolean isLocked6) {
        this.isLocked6 = isLocked6;
    }

    public boolean getIsLocked7() {
        return this.isLocked7;
    }

    public void setIsLocked7(boolean isLocked7) {
        this.isLocked7 = isLocked7;
    }

    public boolean getIsLocked8() {
        return this.isLocked8;
    }

    public void setIsLocked8(boolean isLocked8) {
        this.isLocked8 = isLocked8;
    }

    public boolean getIsLocked9() {
        return this.isLocked9;
    }

    public void setIsLocked9(boolean isLocked9) {
        this.isLocked9 = isLocked9;
    }

    public boolean getIsLocked10() {
        return this.isLocked10;
    }

    public void setIsLocked10(boolean isLocked10) {
        this.isLocked10 = isLocked10;
    }

    public boolean getIsSysApp() {
        return this.isSysApp;
    }

    public void setIsSysApp(boolean isSysApp) {
        this.isSysApp = isSysApp;
    }

    public boolean getIsSocialApp() {
        return this.isSocialApp;
    }

    public void setIsSocialApp(boolean isSocialApp) {
        this.isSocialApp = isSocialApp;
    }

    public boolean getIsRecommended() {
        return this.isRecommended;
    }

    public void setIsRecommended(boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    public boolean getIsSetUnLock() {
        return this.isSetUnLock;
    }

    public void setIsSetUnLock(boolean isSetUnLock) {
        this.isSetUnLock = isSetUnLock;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLeftTime() {
        return this.leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public String getLockrate() {
        return this.lockrate;
    }

    public void setLockrate(String lockrate) {
        this.lockrate = lockrate;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean getNotified() {
        return this.notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getIsRemindLockNotified() {
        return this.isRemindLockNotified;
    }

    public void setIsRemindLockNotified(boolean isRemindLockNotified) {
        this.isRemindLockNotified = isRemindLockNotified;
    }

    public boolean getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean getIsShowSys() {
        return this.isShowSys;
    }

    public void setIsShowSys(boolean isShowSys) {
        this.isShowSys = isShowSys;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getLockedOrder() {
        return this.lockedOrder;
    }

    public void setLockedOrder(long lockedOrder) {
        this.lockedOrder = lockedOrder;
    }
}
