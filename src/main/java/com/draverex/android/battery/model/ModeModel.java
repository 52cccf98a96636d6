/*
 * Plain Serializable holder of one set of device mode settings, stored as three ints and seven
 * booleans, with one getter and one setter for each field.
 */
package com.draverex.android.battery.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes copies serialized earlier fail to load.
 */
public class ModeModel implements Serializable {

    /**
     * Setters store any int without range checks, and a new instance starts with every int at 0
     * and every boolean false.
     */
    private int light;
    private boolean autoSyn;
    private boolean touchVoice;
    private boolean touchVibrate;
    private boolean bluetooth;
    private int sleep;
    private boolean wifi;
    private boolean voice;
    private boolean vibrate;
    private int lightType;

    public int getLight() {
        return light;
    }

    public int getLightType() {
        return lightType;
    }

    public int getSleep() {
        return sleep;
    }

    public boolean isAutoSyn() {
        return autoSyn;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public boolean isTouchVibrate() {
        return touchVibrate;
    }

    public boolean isTouchVoice() {
        return touchVoice;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isVoice() {
        return voice;
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setAutoSyn(boolean autoSyn) {
        this.autoSyn = autoSyn;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public void setLightType(int lightType) {
        this.lightType = lightType;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public void setTouchVibrate(boolean touchVibrate) {
        this.touchVibrate = touchVibrate;
    }

    public void setTouchVoice(boolean touchVoice) {
        this.touchVoice = touchVoice;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }
}
