/*
 * Plain serializable holder for one store purchase's details. All fields are public, are filled by
 * the caller and are never checked here.
 */
package com.draverex.phonebooster.pro.data.model;

import java.io.Serializable;

/**
 * A purchase sent to restore a subscription.
 */
public class RecoveryUserRightsRequestModel implements Serializable {
    /**
     * A fixed serial version keeps stored copies readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;

    public String package_name;
    public String product_id;
    public String purchase_token;
    public String order_id;
    public String purchase_time;
    public int purchase_state;
    public String develop_payload;
    public boolean auto_renewing;
}
