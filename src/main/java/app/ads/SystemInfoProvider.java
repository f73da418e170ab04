/*
 * Returns a new SystemInfo on each get call, built from the string the name provider returns at
 * that moment.
 */
package app.ads;

public final class SystemInfoProvider implements Provider {
    public final ProviderOf<String> name;

    public SystemInfoProvider(ProviderOf<String> name) {
        this.name = name;
    }

    @Override
    public final Object get() {
        return new SystemInfo(name.get());
    }
}
