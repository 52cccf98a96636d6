package com.pelrivik.android.base.utils;

/**
 * A size split into its number and unit for display.
 */
public class CleanUnitUtil {
    public static class ChooseSize {
        public float value;
        public String unit = "B";
    }
}
