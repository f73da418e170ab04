package ai.syrania.browser.android.data.db.converters

import androidx.room.TypeConverter
import xm.f_2

class InstantConverter {
	@TypeConverter
	fun instantToTimestamp(value: f_2?) = value?.U()

	/**
	 * Null passes through both ways, so a missing timestamp stays null rather than becoming epoch
	 * zero.
	 */
	@TypeConverter
	fun timestampToInstant(value: Long?) = value?.let { f_2.N(it) }
}
