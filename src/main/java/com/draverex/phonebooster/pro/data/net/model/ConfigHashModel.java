package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;

/**
 * Reply to the config-by-hash request: latest is true when the sent hash is current; otherwise
 * config and its new hash come with it.
 */
public class ConfigHashModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean latest;
    public String hash;
    public Config config;
}
