/*
 * Supplier that returns the one object given at construction on every call. Its equality, hash and
 * text all follow that object.
 */
package app.measurement;

import java.io.Serializable;
import java.util.Arrays;

public final class InstanceSupplier<T> implements Supplier<T>, Serializable {
    public final T instance;

    public InstanceSupplier(T t) {
        this.instance = t;
    }

    @Override
    public final T get() {
        return this.instance;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof InstanceSupplier) {
            return Equality.equal(this.instance, ((InstanceSupplier) obj).instance);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array, so a null instance does not throw; null gives 31.
        return Arrays.hashCode(new Object[]{this.instance});
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.instance);
        // Capacity 22 covers the 21-character prefix and the closing parenthesis.
        return new StringBuilder((valueOf.length() + 22) ).append("Suppliers.ofInstance(").append(valueOf).append(")").toString();
    }
}
