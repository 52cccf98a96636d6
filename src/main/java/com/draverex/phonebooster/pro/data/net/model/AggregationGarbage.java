package com.draverex.phonebooster.pro.data.net.model;

import com.draverex.phonebooster.pro.data.model.AggregationGarbageModel;

import java.io.Serializable;
import java.util.List;

/**
 * One garbage library from the server: its version and entries (package, folder, name). is_latest
 * says the local version is current and library is then empty. localVersion is the version
 * stored on the phone (-1 when none).
 */
public class AggregationGarbage implements Serializable {
    private static final long serialVersionUID = 1L;

    public long version;
    public long localVersion = -1L;
    public boolean is_latest;
    public List<AggregationGarbageModel> library;
}
