/*
 * Exposes a shared EqualityProvider constant, set when the interface is first initialised to
 * EqualityProviders.Defaults.INSTANCE.
 */
package app.predicates;

import java.util.Objects;

import model.Element;

public interface EqualityProvider {
    interface EqualityCheck{
        boolean matches(Element v1, Element v2);
    }

    EqualityProvider instance = createInstance();
    static EqualityProvider createInstance(){
        // Throws a NullPointerException if the Companion is null, before the default is returned.
        Objects.requireNonNull(EqualityProviders.Companion);
        return EqualityProviders.Defaults.INSTANCE;
    }
}
