package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.Iterator;
import java.util.Map;

/**
 * Controller for the saved state registry of an owner.
 */
public final class b_2 {

    public final SavedStateRegistryOwner a;
    public final a_2 b;

    /**
     * Each controller owns a fresh registry, so restored state and providers never carry over
     * between owners.
     */
    public b_2(SavedStateRegistryOwner owner) {
        a = owner;
        b = new a_2();
    }

    /**
     * Restores the registry; has to be called while the owner's lifecycle is
     * still in its initialization stage.
     *
     * @param bundle - outState from a previous save, or null
     */
    public void a(Bundle bundle) {
        Lifecycle lifecycle = a.getLifecycle();

        // The restore is accepted only in the INITIALIZED lifecycle state; any later state throws
        // before anything is attached.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        }

        // The recreator is attached before the already-restored check, so a second call still adds
        // another observer before it throws.
        lifecycle.addObserver(new Recreator(a));
        a_2 registry = b;
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle leaves the restored state null, and saving then writes only the providers'
        // bundles.
        if (bundle != null) {
            registry.b = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            // Saving is allowed from ON_START until ON_STOP.
            if (event == Lifecycle.Event.ON_START) {
                registry.d = true;
            } else if (event == Lifecycle.Event.ON_STOP) {
                registry.d = false;
            }
        });
        // Marked only after the lifecycle observer is added, so a failed call before this line can
        // be retried.
        registry.c = true;
    }

    /**
     * Writes the restored state and every provider's state into the given bundle.
     *
     * @param bundle - outState for perform saving
     */
    public void b(Bundle bundle) {
        a_2 registry = b;
        Bundle state = new Bundle();
        Bundle restored = registry.b;
        if (restored != null) {
            // Restored entries are copied first so that keys no provider has claimed survive
            // another save.
            state.putAll(restored);
        }
        Iterator<Map.Entry<String, a_2.b_2>> iterator = registry.a.iteratorWithAdditions();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // A provider's bundle replaces any restored entry that has the same key.
            state.putBundle((String) entry.getKey(), ((a_2.b_2) entry.getValue()).a());
        }
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
    }
}
