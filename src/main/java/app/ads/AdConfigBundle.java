/*
 * Keeps the settings, network and storage sections together in final fields that only the
 * constructor sets.
 */
package app.ads;

public final class AdConfigBundle {

    public final SettingsSection settings;
    public final NetworkSection network;
    public final StorageSection storage;

    public AdConfigBundle(SettingsSection settings, NetworkSection network, StorageSection storage) {
        this.settings = settings;
        this.network = network;
        this.storage = storage;
    }
}
