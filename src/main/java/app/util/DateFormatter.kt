package app.util

import org.threeten.bp.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's plain day form, e.g. "2026-12-13": stored as the day of a record and used as the key
 * that groups records by day.
 */
object DateFormatter {

    @JvmStatic
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** The same day form for org.threeten.bp dates. */
    @JvmStatic
    val simpleDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US)

    @JvmStatic
    fun format(date: Date): String = simpleDateFormat.format(date)
}
