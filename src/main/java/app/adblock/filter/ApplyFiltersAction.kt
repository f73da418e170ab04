/*
 * When invoked, sends every filter already queued on the engine to its script.
 */
package app.adblock.filter

import kotlin.jvm.internal.Lambda

class ApplyFiltersAction(owner: ContentBlockerEngine) : Lambda<kotlin.Unit>(0) , Function0<kotlin.Unit> {
	override fun invoke() {
		ContentBlockerEngine.flushPendingFilters(owner)
	}
	val owner: ContentBlockerEngine = owner
}
