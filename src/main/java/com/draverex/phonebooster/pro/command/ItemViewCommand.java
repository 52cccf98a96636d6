package com.draverex.phonebooster.pro.command;

/**
 * Hands a junk row view to the junk list screen (for its guide).
 */
public class ItemViewCommand {
    public android.view.View view;

    public ItemViewCommand(android.view.View view) {
        this.view = view;
    }
}
