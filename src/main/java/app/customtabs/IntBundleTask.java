/*
 * Runnable posted for a navigation event; when run it only verifies that the stub's callback is
 * non-null, throwing NullPointerException otherwise.
 */
package app.customtabs;

import android.os.Bundle;

import java.util.Objects;

public class IntBundleTask implements Runnable {

    public final CustomTabsCallbackStub stub;

    public IntBundleTask(CustomTabsCallbackStub stub0, int i, Bundle bundle) {
        this.stub = stub0;
    }

    public void run() {
        Objects.requireNonNull(this.stub.callback);
    }
}
