/*
 * Shared epoch-millisecond time of the last ad load or click; zero until then.
 */
package ads.advertising

internal object AdTimestamps {
    var lastLoadedAt = 0L
}
