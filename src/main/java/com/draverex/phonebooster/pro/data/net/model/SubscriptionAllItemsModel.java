/*
 * Reply envelope: success, code and msg describe the outcome, and data carries the plan wrapper,
 * which may be null.
 */
package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;

/**
 * Reply with the plans on sale.
 */
public class SubscriptionAllItemsModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean success;
    public int code;
    public String msg;
    public SubscriptionAllItemModel data;
}
