package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteConfig {
  /**
   * The Firebase instance is fetched on first access, not when this object loads.
   */
  val configLazy = lazy { FirebaseRemoteConfig.getInstance() }

  /**
   * Firebase Remote Config instance
   */
  fun getConfig(): FirebaseRemoteConfig {
    return configLazy.value
  }

  /**
   * Gets the value of a boolean key from the configuration.
   *
   * If the key does not exist or has a blank value, [fallback] will be returned.
   *
   * @param key Parameter key
   * @return the key's value parsed as a boolean
   */
  operator fun get(key: String, fallback: Boolean): Boolean {
    return if (hasKey(key)) {
      // Guarded by hasKey so an absent or blank key yields the fallback instead of the library's
      // own default.
      getConfig().getBoolean(key)
    } else {
      fallback
    }
  }

  /**
   * Gets the value of a [String] key from the configuration.
   *
   * If the key does not exist or has a blank value, null will be returned.
   *
   * @param key Parameter key
   * @return the key's value as a [String], or null if the key does not exist
   */
  fun getString(key: String): String? {
    return if (hasKey(key)) {
      getConfig().getString(key)
    } else {
      null
    }
  }

  /**
   * Gets the value of a [Int] key from the configuration.
   *
   * The value is read as a long and narrowed to an int.
   *
   * @param key  Parameter key
   * @param defaultIfKeyNotFound returned if the key does not exist or has a blank value
   * @return the key's value as an [Int]
   */
  fun getInt(key: String, defaultIfKeyNotFound: Int): Int {
    return if (!hasKey(key)) {
      defaultIfKeyNotFound
    } else {
      // toInt keeps only the low 32 bits, so values beyond Int range wrap instead of failing.
      getConfig().getLong(key).toInt()
    }
  }

  /**
   * Returns whether the provided key exists in the active configs or the
   * in-app default values and has a non-blank value.
   *
   * @param key Parameter key
   * @return true if the key exists and has a non-blank value.
   */
  fun hasKey(key: String): Boolean {
    // An empty prefix lists every key from active configs and in-app defaults.
    val allKeys = getConfig().getKeysByPrefix("")
    return if (!allKeys.contains(key)) {
      false
    } else {
      // Whitespace-only values count as missing, so every getter falls back to its default for
      // them.
      getConfig().getString(key).trim().isNotEmpty()
    }
  }
}
