/*
 * Declares a generic holder with a nested ListenerKey type that overrides equals and hashCode; a
 * key equals itself and never equals an object of another type.
 */
package app.apiclient;

import java.util.Objects;

public final class ListenerHolder<L> {
    public static final class ListenerKey<L> {
        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            } else if (o instanceof ListenerKey) {
                Objects.requireNonNull((ListenerKey<?>) o);
                // Comparing two distinct keys always throws NullPointerException.
                throw null;
            } else {
                return false;
            }
        }

        @Override
        public final int hashCode() {
            System.identityHashCode(null);
            throw null;
        }
    }

}
