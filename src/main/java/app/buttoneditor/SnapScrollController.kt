/*
 * Holds the trash carousel's recycler view, layout manager and snap helper, together with delay,
 * time and position fields. Its only behaviour here is animating the snap helper back to page 0.
 */
package app.buttoneditor

import androidx.recyclerview.widget.RecyclerView
import ai.syrania.browser.android.shared.layoutmanager.CarouselGridLayoutManager
import app.buttons.drag.CarouselFlingSnapHelper

internal class SnapScrollController(
	val recyclerView: RecyclerView,
	val layoutManager: CarouselGridLayoutManager,
	val snapHelper: CarouselFlingSnapHelper
) {

	val shortDelayMs = 600

	val longDelayMs = 1100

	var lastSnapTime: Long = 0

	var lastScrollTime: Long = 0

	var lastPosition: Int = 0

	var lastOffset: Int = 0

	/** Animates the trash carousel back to its first page. */
	fun scrollToFirstTrash() = snapHelper.animateToPage(0)
}
