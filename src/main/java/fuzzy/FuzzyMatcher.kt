package fuzzy

import kotlin.math.pow

fun matchScore(base: String, search: String): Float {
    if (base.isEmpty() || search.isEmpty()) return 0.0f
    if (search.length > base.length) return 0.0f
    if (!base.startsWith(search, ignoreCase = true)) return 0.0f

    // The more characters remain after the matched prefix, the lower the score.
    val s = ((base.length - search.length).toFloat() / 100)
    // Example: base 60 chars, search 10 gives s = 0.5, score 1 - 0.0625 = 0.9375; a surplus of 100
    // or more clamps to 0.01.
    return (1.0f - s.pow(4).toFloat()).coerceIn(0.01f, 1.0f)
}

/**
 * Result stays within a..b even when t lies outside 0..1.
 */
fun lerp(a: Int, b: Int, t: Float): Int {
    return (a + (b - a) * t).toInt().coerceIn(minOf(a, b), maxOf(a, b))
}
