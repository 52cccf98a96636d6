package com.pelrivik.android.base.utils;

/** A size as the number shown and its unit, filled in by the caller. */
public final class CleanUnitUtil {
    private CleanUnitUtil() {
    }

    public static class ChooseSize {
        public float value;
        public String unit;
    }
}
