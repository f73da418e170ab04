/*
 * Lets Room store Instant values as epoch-millisecond longs, passing null through unchanged both
 * ways.
 */
package ai.syrania.browser.android.data.db.converters

import androidx.room.TypeConverter
import org.threeten.bp.Instant

class InstantConverter {
	@TypeConverter
	fun instantToTimestamp(value: Instant?) = value?.toEpochMilli()

	@TypeConverter
	fun timestampToInstant(value: Long?) = value?.let { Instant.ofEpochMilli(it) }
}
