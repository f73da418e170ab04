/*
 * Each call to get returns a new ProvidedInstance, so no two callers receive the same object.
 */
package app.ads;

public final class NewInstanceSupplier implements ValueFactory
{
    @Override
    public final Object get() {
        return new ProvidedInstance();
    }
}
