/*
 * Classifies an ad error message by finding the first entry of a fixed list of lowercase error
 * substrings that the message contains. Both lists are filled once by the static block when the
 * class loads, and findKnownError reads only knownErrors.
 */
package com.fenrovio.android.multi.sdk.admob;

import java.util.ArrayList;
import java.util.List;

public class AdErrorMatcher {

    private static final List<String> timeoutMessages = new ArrayList<>();

    /**
     * Order matters because findKnownError returns the first entry that matches: a message such as
     * "java.net.sockettimeoutexception: timeout" maps to that exception entry.
     */
    private static final List<String> knownErrors = new ArrayList<>();

    static {
        knownErrors.add("network error");
        knownErrors.add("no ads meet ecpm floor");
        knownErrors.add("no ad config");
        knownErrors.add("error while connecting to ad server");
        knownErrors.add("java.net.unknownhostexception");
        knownErrors.add("no fill");
        knownErrors.add("internal error");
        knownErrors.add("unable to obtain a javascriptengine");
        knownErrors.add("java.net.sockettimeoutexception");
        knownErrors.add("java.net.connectexception");
        knownErrors.add("error building request url");
        knownErrors.add("java.net.socketexception");
        knownErrors.add("received error http response code");
        knownErrors.add("no network connection");
        knownErrors.add("retrieve required value in native ad response failed");
        knownErrors.add("javax.net.ssl.sslexception");
        knownErrors.add("unable to parse serverresponse");
        knownErrors.add("error connecting to ad server");
        knownErrors.add("javax.net.ssl.sslhandshakeexception");
        knownErrors.add("javax.net.ssl.sslprotocolexception");
        knownErrors.add("admob no msg");
        knownErrors.add("ad unit doesn't match format");

        timeoutMessages.add("timeout");
        timeoutMessages.add("the ad can not be shown when app is not in foreground");
    }

    /**
     * Returns the matching list entry itself, or null when no entry is contained. The test is a
     * case-sensitive substring check against lowercase entries, so "No Fill" matches only after
     * the caller lowercases it. A null msg throws NullPointerException on contains.
     */
    public static String findKnownError(String msg) {
        for(String known: knownErrors) {
            if (msg.contains(known)) return known;
        }
        return null;
    }

}
