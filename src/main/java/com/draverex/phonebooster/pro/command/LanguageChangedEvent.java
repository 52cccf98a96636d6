package com.draverex.phonebooster.pro.command;

/**
 * Posted (sticky) when the user chose another language.
 */
public class LanguageChangedEvent {
    public int commandID;

    public LanguageChangedEvent() {
    }
}
