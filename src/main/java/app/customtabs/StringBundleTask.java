/*
 * Runnable posted for an incoming post message; running it only checks that the stub's callback is
 * non-null.
 */
package app.customtabs;

import android.os.Bundle;

import java.util.Objects;

public class StringBundleTask implements Runnable {

    public final CustomTabsCallbackStub stub;

    public StringBundleTask(CustomTabsCallbackStub stub0, String string0, Bundle bundle0) {
        this.stub = stub0;
    }

    public void run() {
        Objects.requireNonNull(this.stub.callback);
    }
}
