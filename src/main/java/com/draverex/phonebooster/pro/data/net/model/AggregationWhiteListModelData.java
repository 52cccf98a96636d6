package com.draverex.phonebooster.pro.data.net.model;

/**
 * The four white lists of the junk scan, fetched together: packages and folders never counted as
 * junk, for app garbage and for ad garbage.
 */
public class AggregationWhiteListModelData {
    public WhiteListConfig garbage_package_whitelist;
    public WhiteListConfig garbage_whitelist;
    public WhiteListConfig ads_garbage_package_whitelist;
    public WhiteListConfig ads_garbage_whitelist;
}
