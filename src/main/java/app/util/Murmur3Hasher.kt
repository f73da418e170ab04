package app.util

import com.google.common.hash.Hashing
import java.nio.charset.Charset

/**
 * MurmurHash3 128-bit hashing using Google Guava, returned as a hexadecimal string.
 */
object Murmur3Hasher {
    fun hashString(input: String, charset: Charset = Charsets.UTF_8): String {
        val hasher = Hashing.murmur3_128().newHasher()
        hasher.putString(input, charset)
        return hasher.hash().toString()
    }
}
