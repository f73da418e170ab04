// Stand-in for com.google.firebase.iid.InstanceIdResult (Firebase is not served here).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
