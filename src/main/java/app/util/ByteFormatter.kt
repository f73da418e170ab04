package app.util

import java.util.Locale

/**
 * Byte counts as short sizes in 1024 steps: 512 gives "512 B", 1536 gives "1.5 KB", 3_145_728
 * gives "3.0 MB".
 */
object ByteFormatter {
    private val UNITS = arrayOf("KB", "MB", "GB", "TB")

    /**
     * A negative count (-1 marks an unknown length) gives null.
     */
    @JvmStatic
    fun format(bytes: Long): String? {
        if (bytes < 0) return null
        if (bytes < 1024) return "$bytes B"
        var value = bytes / 1024.0
        var unit = 0
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit])
    }
}
