/*
 * Copies every entry of a held Bundle into a target Bundle given as the payload.
 */
package app.ads;

import android.os.Bundle;

public final class BundleAppender implements Appender {
    public final Bundle bundle;

    public BundleAppender(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void appendTo(Object payload) {
        // A payload that is not a Bundle makes this cast throw; a null held bundle makes the call
        // a no-op.
        Bundle target = (Bundle) payload;
        Bundle source = bundle;
        if (source != null) {
            target.putAll(source);
        }
    }
}
