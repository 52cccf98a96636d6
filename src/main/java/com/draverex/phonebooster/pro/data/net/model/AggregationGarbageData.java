package com.draverex.phonebooster.pro.data.net.model;

import java.io.Serializable;

/**
 * The app garbage and ad garbage libraries, fetched together.
 */
public class AggregationGarbageData implements Serializable {
    private static final long serialVersionUID = 1L;

    public AggregationGarbage garbage;
    public AggregationGarbage ads_garbage;
}
