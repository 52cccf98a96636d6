// Stand-in for com.google.firebase.iid.InstanceIdResult (Firebase is not served by Maven Central).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
