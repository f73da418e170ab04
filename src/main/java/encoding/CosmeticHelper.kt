package encoding

/**
 * Guesses the charset of an HTML body that declares none in its Content-Type: fed the body
 * bytes, it looks at a byte order mark, then a `<meta charset>` / `http-equiv` declaration, then
 * whether the bytes are valid UTF-8. [detectedCharset] stays null when nothing tells.
 */
class CosmeticHelper {

    var detectedCharset: String? = null
        private set

    private val buffer = java.io.ByteArrayOutputStream()

    fun reset() {
        buffer.reset()
        detectedCharset = null
    }

    fun feed(data: ByteArray) {
        buffer.write(data, 0, data.size)
    }

    fun finish() {
        val bytes = buffer.toByteArray()
        detectedCharset = fromBom(bytes) ?: fromMeta(bytes) ?: if (isUtf8(bytes)) "UTF-8" else null
    }

    private fun fromBom(b: ByteArray): String? = when {
        b.size >= 3 && b[0] == 0xEF.toByte() && b[1] == 0xBB.toByte() && b[2] == 0xBF.toByte() -> "UTF-8"
        b.size >= 2 && b[0] == 0xFE.toByte() && b[1] == 0xFF.toByte() -> "UTF-16BE"
        b.size >= 2 && b[0] == 0xFF.toByte() && b[1] == 0xFE.toByte() -> "UTF-16LE"
        else -> null
    }

    private fun fromMeta(b: ByteArray): String? {
        // The declaration must sit near the top of the document; ASCII is enough to read it.
        val head = String(b, 0, minOf(b.size, 4096), Charsets.ISO_8859_1)
        return META_CHARSET.find(head)?.groupValues?.get(1)
    }

    private fun isUtf8(b: ByteArray): Boolean {
        var i = 0
        while (i < b.size) {
            val c = b[i].toInt() and 0xFF
            val extra = when {
                c < 0x80 -> 0
                c in 0xC2..0xDF -> 1
                c in 0xE0..0xEF -> 2
                c in 0xF0..0xF4 -> 3
                else -> return false
            }
            if (i + extra >= b.size && extra > 0) return false
            for (k in 1..extra) if ((b[i + k].toInt() and 0xC0) != 0x80) return false
            i += extra + 1
        }
        return true
    }

    private companion object {
        val META_CHARSET = Regex("<meta[^>]+charset\\s*=\\s*[\"']?([A-Za-z0-9_.:-]+)", RegexOption.IGNORE_CASE)
    }
}
