package hashing

import com.google.common.hash.Hashing

/**
 * Turns string keys into stable 64-bit ids: the same key gives the same id on every run.
 */
object StringHasher {

    /** The first 64 bits of the key's murmur3 (128-bit) hash of its UTF-8 bytes. */
    @JvmStatic
    fun hash(key: String): Long = Hashing.murmur3_128().hashString(key, Charsets.UTF_8).asLong()
}
