/*
 * Runnable posted for a relationship validation result; running it checks only that the stub's
 * callback is non-null, throwing NullPointerException if not.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Bundle;

import java.util.Objects;

public class IntUriBundleTask implements Runnable {

    public final CustomTabsCallbackStub stub;

    public IntUriBundleTask(CustomTabsCallbackStub stub0, int i, Uri uri, boolean bool, Bundle bundle) {
        this.stub = stub0;
    }

    public void run() {
        Objects.requireNonNull(this.stub.callback);
    }
}
