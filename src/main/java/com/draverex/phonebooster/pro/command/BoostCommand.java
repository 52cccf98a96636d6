package com.draverex.phonebooster.pro.command;

/**
 * Asks the home screen to switch tab or scroll: 12, 21, 23, 32 (see MainActivity).
 */
public class BoostCommand {
    public int commandID;

    public BoostCommand(int commandID) {
        this.commandID = commandID;
    }
}
