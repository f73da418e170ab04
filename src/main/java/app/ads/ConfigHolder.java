/*
 * Holds one AdConfiguration, fixed at construction, as a HolderBase.
 */
package app.ads;

public final class ConfigHolder extends HolderBase {

    public final AdConfiguration config;

    public ConfigHolder(AdConfiguration config) {
        super();
        this.config = config;
    }
}
