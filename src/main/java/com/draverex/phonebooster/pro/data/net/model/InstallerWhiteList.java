package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * Installer packages whose installs are not flagged, with the list's version.
 */
public class InstallerWhiteList implements Serializable {
    private static final long serialVersionUID = 1L;

    public long version;
    public List<String> library;
}
