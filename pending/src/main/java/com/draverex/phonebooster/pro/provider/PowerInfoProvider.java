package com.draverex.phonebooster.pro.provider;

import android.content.Context;

import com.android.skyunion.component.impl.UnitFormatter;
import com.draverex.phonebooster.pro.util.TemperatureUtilsKt;

/**
 * Formats values as temperatures, passing both the unit symbol and the number formatting to
 * TemperatureUtils.
 */
public class PowerInfoProvider implements UnitFormatter {
    @Override // com.android.pelrivik.component.impl.UnitFormatter
    public String getUnitSymbol(Context context) {
        return TemperatureUtilsKt.getTemperatureUnit(context);
    }

    @Override // com.android.pelrivik.component.impl.UnitFormatter
    public String formatValue(Context context, double d) {
        return TemperatureUtilsKt.formatTemperature(d, context);
    }
}
