/*
 * Provider that reads source.value on every get call instead of caching it, so it always returns
 * the holder's current value.
 */
package app.ads;

public final class FieldSupplier implements Provider {

    public final FieldHolder source;

    public FieldSupplier(FieldHolder source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return this.source.value;
    }
}
