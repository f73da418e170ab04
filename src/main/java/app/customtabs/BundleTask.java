/*
 * Runnable posted for a message-channel-ready event; running it only checks that the stub's
 * callback is non-null, throwing NullPointerException otherwise.
 */
package app.customtabs;

import android.os.Bundle;

import java.util.Objects;

public class BundleTask implements Runnable {

    public final CustomTabsCallbackStub stub;

    public BundleTask(CustomTabsCallbackStub stub0, Bundle bundle) {
        this.stub = stub0;
    }

    public void run() {
        Objects.requireNonNull(this.stub.callback);
    }
}
