package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * Server reply with the competitors list: package names of other cleaners and boosters. Kept in the preferences as it came.
 */
public class CompetitionListModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean success;
    public int code;
    public String msg;
    public List<String> data;
}
