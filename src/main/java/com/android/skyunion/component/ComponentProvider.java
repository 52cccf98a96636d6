/*
 * Holds one process-wide set of host hooks (a listener, a helper and a unit formatter) that
 * library code fetches through getInstance. Each getter creates its fallback object the first time
 * it finds its field null, so callers never receive null from it. A setter given null makes the
 * next get rebuild the fallback. The alias setters and getters reach the same three fields, so
 * setLauncher, register and setListener overwrite one another.
 */
package com.android.skyunion.component;

import com.android.skyunion.component.impl.ComponentHelper;
import com.android.skyunion.component.impl.ComponentListener;
import com.android.skyunion.component.impl.DefaultUnitFormatter;
import com.android.skyunion.component.impl.NoOpComponentHelper;
import com.android.skyunion.component.impl.NoOpComponentListener;
import com.android.skyunion.component.impl.UnitFormatter;

public class ComponentProvider {
    private ComponentListener listener;
    private ComponentHelper helper;
    private UnitFormatter formatter;

    private ComponentProvider() {
    }

    /**
     * Holder is initialized only on first access, and JVM class initialization runs once, so every
     * caller gets the same instance.
     */
    public static ComponentProvider getInstance() {
        return Holder.instance;
    }

    public ComponentListener getListener() {
        if (listener == null) {
            listener = new NoOpComponentListener();
        }
        return listener;
    }

    public ComponentHelper getHelper() {
        if (helper == null) {
            helper = new NoOpComponentHelper();
        }
        return helper;
    }

    /**
     * The helper also has getUnitSymbol and formatValue, but this formatter is a separate object,
     * so setting one does not change the other.
     */
    public UnitFormatter getFormatter() {
        if (formatter == null) {
            formatter = new DefaultUnitFormatter();
        }
        return formatter;
    }

    public void setListener(ComponentListener listener) {
        this.listener = listener;
    }

    public void setHelper(ComponentHelper helper) {
        this.helper = helper;
    }

    public void setFormatter(UnitFormatter formatter) {
        this.formatter = formatter;
    }

    /** The helper, under the name the ad statistics use for it. */
    public ComponentHelper getCleanProvider() {
        return getHelper();
    }

    /** The helper answers the battery module's permission requests (exact alarms for timed modes). */
    public ComponentHelper getPermissionService() {
        return getHelper();
    }

    /** The battery module's launcher is the listener. */
    public void setLauncher(ComponentListener listener) {
        setListener(listener);
    }

    public void register(ComponentListener listener) {
        setListener(listener);
    }

    public void setPowerSaveFeature(ComponentHelper helper) {
        setHelper(helper);
    }

    public void setPowerInfoProvider(UnitFormatter formatter) {
        setFormatter(formatter);
    }

    private static class Holder {
        private static ComponentProvider instance = new ComponentProvider();
    }
}
