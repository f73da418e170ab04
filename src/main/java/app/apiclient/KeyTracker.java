/*
 * Keeps ListenerHolder objects in a set backed by a WeakHashMap, so holders no longer strongly
 * referenced elsewhere drop out.
 */
package app.apiclient;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Weakly tracks listener holders.
 */
public class KeyTracker {
    public final Set<ListenerHolder<?>> trackedKeys = Collections.newSetFromMap(new WeakHashMap<>());
}
