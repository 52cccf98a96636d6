/*
 * Plain serializable record with four public string fields, each null until set, and no methods.
 */
package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;

/**
 * An app the recommend dialog promotes.
 */
public class PromotionApp implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String desc;
    public String image_url;
    public String download_url;
}
