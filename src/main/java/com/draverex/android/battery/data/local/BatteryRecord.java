package com.draverex.android.battery.data.local;

/**
 * One finished charge: when it ended, the percent it started and ended at, the capacity
 * estimated for it (mAh) and the battery health (%) at that time. greenDAO entity of
 * BatteryRecordDao.
 */
public class BatteryRecord {
    private Long id;
    private long time;
    private int startPercent;
    private int endPercent;
    private int capacity;
    private int health;

    public BatteryRecord() {
    }

    public BatteryRecord(Long id, long time, int startPercent, int endPercent, int capacity, int health) {
        this.id = id;
        this.time = time;
        this.startPercent = startPercent;
        this.endPercent = endPercent;
        this.capacity = capacity;
        this.health = health;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStartPercent() {
        return startPercent;
    }

    public void setStartPercent(int startPercent) {
        this.startPercent = startPercent;
    }

    public int getEndPercent() {
        return endPercent;
    }

    public void setEndPercent(int endPercent) {
        this.endPercent = endPercent;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }
}
