/*
 * Adds one filter string to the engine's queue. When applyNow is set, it then sends every queued
 * filter to the script.
 */
package app.adblock.filter

import kotlin.jvm.internal.Lambda

class AddFilterAction(owner: ContentBlockerEngine, filter: String, applyNow: Boolean) : Lambda<kotlin.Unit>(0) , Function0<kotlin.Unit> {
	override fun invoke() {
		owner.pendingFilters.add(filter)
		if (applyNow) {
			ContentBlockerEngine.flushPendingFilters(owner)
		}
	}
	val owner: ContentBlockerEngine = owner
	val filter: String = filter
	val applyNow: Boolean = applyNow
}
