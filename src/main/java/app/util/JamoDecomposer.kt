package app.util

/**
 * Pure Kotlin Jamo (자모) decomposer for Korean text.
 * Breaks precomposed Hangul syllables (and existing compatibility jamo)
 * into sequences of jamo characters.
 *
 * Algorithm (from Unicode standard):
 *   Syllable = 0xAC00 + (L × 588 + V × 28 + T)
 *   L = leading consonant index (19 choices)
 *   V = medial vowel index (21 choices)
 *   T = trailing consonant index (28 choices, 0 = no trailing)
 */
object JamoDecomposer {

    // L: Leading Consonants (초성)
    private val leadingJamo = arrayOf<CharArray>()

    // V: Medial Vowels (중성)
    private val medialJamo = arrayOf<CharArray>()

    // T: Trailing Consonants (종성) — index 0 = no trailing
    private val trailingJamo = arrayOf<CharArray>()

    // Compatibility jamo (ㄱ-ㅎ, ㅏ-ㅣ), indexed from U+3131 (range U+3131-U+3163)
    private val compatibilityJamo = arrayOf<CharArray>()

    /**
     * Decomposes precomposed Hangul syllables and compatibility jamo in text into Jamo characters.
     * Non-Korean text is passed through unchanged.
     */
    fun decompose(text: String): String {
        if (text.isEmpty()) return text

        // Quick check: if no Hangul present, return as-is
        var hasHangul = false
        for (ch in text) {
            if (ch in '\uAC00'..'\uD7A3' || ch in '\u3131'..'\u3163') {
                hasHangul = true
                break
            }
        }
        if (!hasHangul) return text

        val sb = StringBuilder(text.length * 6)
        for (ch in text) {
            val code = ch.code
            when {
                // Korean syllable block: U+AC00 to U+D7A3
                code in 0xAC00..0xD7A3 -> {
                    val offset = code - 0xAC00
                    val l = offset / (21 * 28) // leading
                    val v = (offset % (21 * 28)) / 28 // medial
                    val t = offset % 28 // trailing

                    sb.append(leadingJamo[l])
                    sb.append(medialJamo[v])
                    if (t > 0) sb.append(trailingJamo[t])
                }
                // Compatibility jamo — replaced by its table entry
                code in 0x3131..0x3163 -> {
                    sb.append(compatibilityJamo[code - 0x3131])
                }
                // Everything else — keep as-is
                else -> {
                    sb.append(ch)
                }
            }
        }
        return sb.toString()
    }
}
