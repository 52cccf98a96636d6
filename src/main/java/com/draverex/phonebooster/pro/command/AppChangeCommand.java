package com.draverex.phonebooster.pro.command;

/**
 * Posted when an app was installed (isAdded) or removed.
 */
public class AppChangeCommand {
    public boolean isAdded;
    public String packageName;
    public Object appInfo;

    public AppChangeCommand() {
    }

    /** Same flag as isAdded, as the app manager reads it. */
    public boolean isInstall() {
        return isAdded;
    }
}
