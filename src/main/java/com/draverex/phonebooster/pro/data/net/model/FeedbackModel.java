/*
 * Serializable report body with only fields: the user's text, the questions they picked, and
 * device facts, all public and unchecked.
 */
package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * A feedback report with the device facts sent along.
 */
public class FeedbackModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String content;
    public List<String> questions;
    public String contactInfo;
    public String module;
    public String cpuModel;
    public String screen;
    public int dpi;
    public String ram;
    /**
     * Image references are sent as strings, in the list as assigned.
     */
    public List<String> images;
}
