package androidx.savedstate;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;

/**
 * Data holder representing savedInstanceState of the registry
 */
@SuppressLint("RestrictedApi")
public final class a_2 {
    // State restored from the owner's bundle, if there was one
    public Bundle b;
    // Set once a restore has been performed
    public boolean c;
    // True while the owner is started, between ON_START and ON_STOP
    public boolean d;
    // Registered state contributors by key
    public SafeIterableMap<String, b_2> a = new SafeIterableMap<>();

    /**
     * Interface marking a class that contributes to the owner's saved state.
     * <p>
     * <p> It returns a Bundle containing its state, which is stored under its key
     * in the registry's saved state Bundle.
     */
    public interface b_2 {

        /**
         * Called when it is time to save state.
         *
         * @return Bundle representing saved state
         */
        Bundle a();
    }

    /**
     * Callback that receives the registry owner.
     */
    public interface a_3 {
        /**
         * Receives the owner whose registry is being restored; implementations get no other state
         * from this interface.
         */
        void a(SavedStateRegistryOwner owner);
    }
}
