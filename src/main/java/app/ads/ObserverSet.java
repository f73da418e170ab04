/*
 * ListenerSet of ObserverType bindings that adds nothing beyond its constructor and the inherited
 * behavior.
 */
package app.ads;

import java.util.Set;

public final class ObserverSet extends ListenerSet<ObserverType> {
    public ObserverSet(Set<ProviderBinding<ObserverType>> set) {
        super(set);
    }

}
