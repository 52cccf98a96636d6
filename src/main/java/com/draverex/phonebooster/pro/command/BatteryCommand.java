/*
 * Carries one battery reading as public fields filled once by the constructor; receivers read the
 * fields directly.
 */
package com.draverex.phonebooster.pro.command;

/**
 * Battery state from the battery broadcast.
 */
public class BatteryCommand {
    public boolean isCharging;
    public int percent;
    public int voltage;
    public float temperature;

    public BatteryCommand(boolean isCharging, int percent, int voltage, float temperature) {
        this.isCharging = isCharging;
        this.percent = percent;
        this.voltage = voltage;
        this.temperature = temperature;
    }
}
