/*
 * Wraps one long version number given to the constructor.
 */
package com.draverex.phonebooster.pro.data.net.model;

public class WhiteListVersion {

    public long version;

    public WhiteListVersion(long v) {
        version = v;
    }
}
