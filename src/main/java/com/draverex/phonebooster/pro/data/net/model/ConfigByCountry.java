package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;

/**
 * Switches the server sets by the user's country ("1" on, anything else off).
 */
public class ConfigByCountry implements Serializable {
    private static final long serialVersionUID = 1L;

    public String nonetwork_ad_show_country;
    public String push_report_launch_active;
}
