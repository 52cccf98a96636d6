package com.draverex.phonebooster.pro.command;

/**
 * Posted when all files of a feedback were uploaded.
 */
public class FeedbackUploadedCommand {
}
