package com.pelrivik.android.base.utils.model;

/** Storage use in bytes, for the usage report: used and total. */
public class DataInfo {
    public double used;
    public double total;

    public double getUsed() { return used; }
    public double getTotal() { return total; }
}
