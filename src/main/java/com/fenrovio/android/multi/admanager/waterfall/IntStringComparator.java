/*
 * Orders strings by their int value, so "9" sorts before "10"; a non-numeric string makes parseInt
 * throw NumberFormatException.
 */
package com.fenrovio.android.multi.admanager.waterfall;

import java.util.Comparator;

public final class IntStringComparator implements Comparator<String> {
    public static final IntStringComparator INSTANCE = new IntStringComparator();
    @Override
    public final int compare(String lhs, String rhs) {
        return Integer.parseInt(lhs) - Integer.parseInt(rhs);
    }

    private IntStringComparator() {
    }
}
