package com.pelrivik.android.base.utils;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;

/**
 * A byte count in the largest unit (B, KB, MB, GB, TB; 1024 steps) in which its value is at least 1.
 * As text it reads as the value (one decimal from MB on) directly followed by the unit, e.g. "12.5MB".
 */
public class ChooseSize implements CharSequence {
    public static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** The size in unit. */
    public double value;
    public String unit;
    /** The size in bytes. */
    public long bytes;

    public ChooseSize(long bytes) {
        this.bytes = bytes;
        double v = Math.max(bytes, 0);
        int i = 0;
        while (v >= 1024 && i < UNITS.length - 1) {
            v /= 1024;
            i++;
        }
        value = v;
        unit = UNITS[i];
    }

    /** The unit, shown after the number. */
    public String getSuffix() {
        return unit;
    }

    /** The number's text: whole bytes and KB, one decimal from MB on. */
    public String getValueText() {
        DecimalFormat format = new DecimalFormat("B".equals(unit) || "KB".equals(unit) ? "0" : "0.0");
        return format.format(value);
    }

    @NonNull
    @Override
    public String toString() {
        return getValueText() + unit;
    }

    @Override
    public int length() {
        return toString().length();
    }

    @Override
    public char charAt(int index) {
        return toString().charAt(index);
    }

    @NonNull
    @Override
    public CharSequence subSequence(int start, int end) {
        return toString().subSequence(start, end);
    }
}
