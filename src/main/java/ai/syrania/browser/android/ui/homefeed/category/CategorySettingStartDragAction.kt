/*
 * Starts a drag on the settings fragment's drag helper when invoked.
 */
package ai.syrania.browser.android.ui.homefeed.category

class CategorySettingStartDragAction(
    private val fragment: CategorySettingFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.dragHelper.startDrag()
    }
}
