/*
 * Compares dotted numeric versions. The first run of digits and dots in each string is taken,
 * split into integers and compared segment by segment.
 */
package app.util

object VersionComparator {

    val versionRegex = Regex("""\d+(\.\d+)*""")

    val digits = Regex("""\d+(\.\d+)*""")

    fun extractVersion(version: String): String? {
        return versionRegex.find(version)?.value
    }

    fun extractDigits(version: String) = digits.find(version)?.value

    /**
     * Returns true if [target] is a higher version than [current],
     * comparing the dot-separated numbers one by one.
     */
    fun isNewerVersion(
        current: String,
        target: String,
    ): Boolean {
        // Any failure returns false after printing the stack trace, such as a string with no
        // digits or a segment too large for Int.
        try {
            val versionLocalSegments =
                extractDigits(current)!!.split(".").map { it.trim().toInt() }
            val versionRemoteSegments =
                extractDigits(target)!!.split(".").map { it.trim().toInt() }
            // Missing segments count as 0. For current "1.2" and target "1.2.1", index 2 compares
            // 0 with 1, so the result is true.
            for (i in 0 until versionLocalSegments.size.coerceAtLeast(versionRemoteSegments.size)) {
                val versionLocalNext = versionLocalSegments.getOrNull(i) ?: 0
                val versionRemoteNext = versionRemoteSegments.getOrNull(i) ?: 0
                if (versionRemoteNext != versionLocalNext) {
                    // The first differing segment decides, so "1.10" is newer than "1.9".
                    return versionRemoteNext > versionLocalNext
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /** True when neither version is newer than the other. */
    fun isSameVersion(current: String, target: String): Boolean =
        !isNewerVersion(current, target) && !isNewerVersion(target, current)
}
