/*
 * Fallback formatter from ComponentProvider.getFormatter: gives the ℃ symbol and an empty string
 * for any value and context.
 */
package com.android.skyunion.component.impl;

import android.content.Context;

public class DefaultUnitFormatter implements UnitFormatter {
    @Override
    public String getUnitSymbol(Context context) {
        return "℃";
    }

    @Override
    public String formatValue(Context context, double celsius) {
        return "";
    }
}
