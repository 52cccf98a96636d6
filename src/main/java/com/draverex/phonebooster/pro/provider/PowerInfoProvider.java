/*
 * Adapts the UnitFormatter interface to temperatures. Both the unit symbol and the formatted value
 * come straight from TemperatureUtils, using the context the caller passes in.
 */
package com.draverex.phonebooster.pro.provider;

import android.content.Context;

import com.android.skyunion.component.impl.UnitFormatter;
import com.draverex.phonebooster.pro.util.TemperatureUtils;

public class PowerInfoProvider implements UnitFormatter {
    @Override // com.android.skyunion.component.impl.UnitFormatter
    public String getUnitSymbol(Context context) {
        return TemperatureUtils.getTemperatureUnit(context);
    }

    @Override // com.android.skyunion.component.impl.UnitFormatter
    public String formatValue(Context context, double d) {
        return TemperatureUtils.formatTemperature(d, context);
    }
}
