package ai.syrania.browser.android.ui.homefeed.category

/**
 * Forwards the swap of two category items, identified by their ids, to [onSwap].
 */
class CategorySwapAdapter(private val onSwap: (String, String) -> Unit) :
    Function2<String, String, Unit> {
    /**
     * Argument order is kept: the moving item first, then the one it shifts.
     */
    override fun invoke(movingItemId: String, shiftingItemId: String) {
        onSwap(movingItemId, shiftingItemId)
    }
}
