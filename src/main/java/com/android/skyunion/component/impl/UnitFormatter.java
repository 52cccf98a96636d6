/*
 * Host hook that supplies a temperature unit symbol and formats Celsius values.
 */
package com.android.skyunion.component.impl;

import android.content.Context;

public interface UnitFormatter {
    String getUnitSymbol(Context context);
    String formatValue(Context context, double celsius);
}
