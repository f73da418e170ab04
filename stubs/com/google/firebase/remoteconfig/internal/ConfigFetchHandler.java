// Stand-in for com.google.firebase.remoteconfig.internal.ConfigFetchHandler (Firebase is not served
// here): only the default fetch interval constant.
package com.google.firebase.remoteconfig.internal;

import java.util.concurrent.TimeUnit;

public class ConfigFetchHandler {
    /** Twelve hours, as in the real library. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = TimeUnit.HOURS.toSeconds(12);

    private ConfigFetchHandler() {
    }
}
