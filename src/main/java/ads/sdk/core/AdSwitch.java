/*
 * Holds a single ad on/off flag that is false until setEnabled(true); getInstance lazily creates
 * one shared instance, and AdSdk.isAdEnabled reads it.
 */
package ads.sdk.core;

public class AdSwitch extends AdInitializer {
    private boolean enabled;
    private static AdSwitch sInstance;

    public static AdSwitch getInstance() {
        if (sInstance == null) {
            synchronized (AdSwitch.class) {
                if (sInstance == null) sInstance = new AdSwitch();
            }
        }

        return sInstance;
    }

    public AdSwitch() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
