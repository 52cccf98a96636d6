/*
 * Wrapper whose only field, vip, holds the plan list. It stays null if the reply leaves it out.
 */
package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * The plans on sale.
 */
public class SubscriptionAllItemModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<SubscriptionAll> vip;
}
