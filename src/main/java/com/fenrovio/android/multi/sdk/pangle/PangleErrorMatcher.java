/*
 * Classifies an error message by searching it for one of a fixed set of Pangle, network and TLS
 * failure phrases, returning the first phrase found or null. The list is built once when the class
 * loads and is shared by all calls.
 */
package com.fenrovio.android.multi.sdk.pangle;

import java.util.ArrayList;
import java.util.List;

public class PangleErrorMatcher {

    /**
     * Every entry is lowercase and matching is case-sensitive, so text with capital letters, such
     * as "Timeout", matches nothing unless the caller lower-cases it first.
     */
    private static final List<String> knowErrors = new ArrayList<String>() {
        {
            add("the fill rate for this placement was restricted temporarily due to the low cpr");
            add("the bid price was lower than the floor price");
            add("unable to resolve host");
            add("timeout");
            add("the country/region is currently not supported by pangle");
            add("the number of returned ads was reduced due to the overwhelming stress on the server side. sporadic occurrences of this error are normal");
            add("request was not filled");
            add("failed to connect to");
            add("unable to parse tls packet header");
            add("read timed out");
            add("java.net.connectexception");
            add("java.net.unknownhostexception");
            add("javax.net.ssl.sslhandshakeexception");
            add("prohibit requesting ads");
            add("connection reset");
            add("hostname api16-access-gcp.pangle-b.io");
            add("hostname api16-access-sg.pangle.io not verified");
            add("ssl handshake timed out");
            add("connection closed");
            add("java.security.cert.certpathvalidatorexception");
            add("internal service error");
            add("invalid ad slot id");
            add("internal server error");
            add("unexpected end of stream on connection");
            add("gateway time-out");
            add("mismatch of ad slot id and app id or lack of app id");
        }
    };


    /**
     * Phrases are tried in list order and the first hit wins. For example,
     * "java.net.unknownhostexception: unable to resolve host" returns "unable to resolve host",
     * because that phrase comes before the exception name. A null text throws
     * NullPointerException.
     */
    public static String findKnownError(String text) {

        for (String key : knowErrors) {
            if (text.contains(key)) {
                return key;
            }
        }
        // Null means the message contains none of the known phrases.
        return null;
    }

}
