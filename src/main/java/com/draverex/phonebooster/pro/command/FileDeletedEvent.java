package com.draverex.phonebooster.pro.command;

/**
 * A file left a list (deleted or white-listed).
 */
public class FileDeletedEvent {
    public String path;

    public FileDeletedEvent(String path) {
        this.path = path;
    }
}
