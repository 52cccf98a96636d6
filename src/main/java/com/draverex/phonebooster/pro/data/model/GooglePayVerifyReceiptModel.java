package com.draverex.phonebooster.pro.data.model;

import java.io.Serializable;

/**
 * A purchase to verify on the server. Kept under "vip_pay" until a verify went through.
 */
public class GooglePayVerifyReceiptModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String package_name;
    public String product_id;
    public String purchase_token;
}
