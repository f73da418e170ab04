/*
 * Runnable posted for a named extra callback; running it only checks that the stub's callback is
 * non-null.
 */
package app.customtabs;

import android.os.Bundle;

import java.util.Objects;

public class NamedBundleTask implements Runnable {

    public final CustomTabsCallbackStub stub;

    public NamedBundleTask(CustomTabsCallbackStub stub0, String string0, Bundle bundle) {
        this.stub = stub0;
    }

    public void run() {
        Objects.requireNonNull(this.stub.callback);
    }
}
