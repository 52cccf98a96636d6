/*
 * Hostname verifier that forwards each check to the default verifier captured when the instance
 * was built; HookInitTask builds one and then installs it as the new default.
 */
package com.draverex.phonebooster.pro;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class SystemHostnameVerifier implements HostnameVerifier {
    // Captured before this verifier replaces the process-wide default.
    private final HostnameVerifier delegate = HttpsURLConnection.getDefaultHostnameVerifier();

    SystemHostnameVerifier() {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return delegate.verify(hostname, session);
    }
}
