package app.date

import ai.syrania.browser.android.R
import android.content.Context
import app.util.DateFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LocalizedDateFormatter(
    private val context: Context,
) {

    /**
     * Lazy, so the pattern and the default locale are taken on first use and kept for this
     * instance's lifetime.
     */
    private val dateFormatPattern by lazy {
        context.getString(R.string.general_dateFormat)
    }
    private val dateFormatter by lazy {
        SimpleDateFormat(
            dateFormatPattern,
            Locale.getDefault()
        )
    }

    /**
     * simpleDateStr must be in DateFormatter's format. "Today" is detected by comparing it as a
     * string with today formatted the same way, then the label wraps the localized date.
     */
    fun localizeDate(simpleDateStr: String): String {
        val localDate =
            DateFormatter.simpleDateFormat.parse(simpleDateStr) ?: ""
        val todayDate =
            DateFormatter.format(Date())
        val localizedDate = dateFormatter.format(localDate)
        return if (todayDate == simpleDateStr) {
            context.getString(R.string.general_todayWithDate, localizedDate)
        } else {
            localizedDate
        }
    }

    companion object {
        /** The date as one number down to the second, e.g. 20240131235959. */
        @JvmStatic
        fun getLongVersionStamp(date: Date): String =
            SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date)
    }
}
