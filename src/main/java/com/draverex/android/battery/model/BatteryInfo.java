/*
 * Mutable holder for one battery reading; BatteryMain3Activity receives it as BatteryEvent.model
 * and fills its views from the getters.
 */
package com.draverex.android.battery.model;

public class BatteryInfo {
    private int capacity;
    private int healthCode;
    /**
     * Readable health text, kept beside the numeric healthCode and shown as is on the battery
     * screen.
     */
    private String health;
    /**
     * The activity uses this charge level as its percent, so current capacity is capacity times
     * level over 100.
     */
    private int level;
    private String technology;
    /**
     * Temperature and voltage are strings; the activity appends the ℃ and V units itself.
     */
    private String temperature;
    private String voltage;
    /**
     * Picks the charging or the discharging status bar style on the battery screen.
     */
    private boolean isCharging;

    public int getCapacity() {
        return capacity;
    }

    public int getHealthCode() {
        return healthCode;
    }

    public String getHealth() {
        return health;
    }

    public int getLevel() {
        return level;
    }

    public String getTechnology() {
        return technology;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getVoltage() {
        return voltage;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setHealthCode(int healthCode) {
        this.healthCode = healthCode;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }
}
