package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;

/**
 * One subscription plan: its product id, period (months), trial, local prices, and the trial
 * ("experience") variant offered instead when is_experience is 1.
 */
public class SubscriptionAll implements Serializable {
    private static final long serialVersionUID = 1L;

    public String item_id;
    public int period;
    public int trial;
    public int trial_days;
    public int is_experience;
    /** shown with the "recommended" badge */
    public boolean recommend;
    public SubscriptionAll experience_item;
    public CountryPrice country_price;

    public static class CountryPrice implements Serializable {
        private static final long serialVersionUID = 1L;

        public String original_price;
        public String discount_price;
        public String save;
    }
}
