/*
 * Builds a registry from a ConfigRegistryBuilder. Plain references are taken from the builder as
 * they are, while the adapter index and renderers go into new SimpleMap instances.
 */
package app.ads;

import app.collection.SimpleMap;

public final class ConfigRegistry {
  public final AdCache adCache;
  public final SignalSource signals;
  public final CryptoProvider crypto;
  public final SimpleMap<String, AdapterEntry> adapterIndex;
  public final SimpleMap<String, AdRenderer> renderers;
  public final AdJsonParser jsonParser;
  public final AdLogger logger;

  public final AdRenderer getRenderer(String adType) {
    // An ad type with no renderer gives null rather than throwing an exception.
    return renderers.getOrDefault(adType, null);
  }

  /**
   * Built from a newly constructed builder, so it holds whatever ConfigRegistryBuilder starts
   * with.
   */
  public static final ConfigRegistry DEFAULT = new ConfigRegistry(new ConfigRegistryBuilder(), null);

  public ConfigRegistry(ConfigRegistryBuilder builder, AdErrors marker) {
    adCache = builder.adCache;
    signals = builder.signals;
    crypto = builder.crypto;
    adapterIndex = new SimpleMap<>(builder.adapterIndex);
    renderers = new SimpleMap<>(builder.renderers);
    jsonParser = builder.jsonParser;
    logger = builder.logger;
  }
}
