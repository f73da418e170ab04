/*
 * Drag trigger for the category settings list. It calls the controller's onStartDrag callback when
 * one is set, and always returns true.
 */
package ai.syrania.browser.android.ui.homefeed.category

class CategorySettingDragListener(
    private val controller: CategorySettingFragment.CategorySettingController,
) : () -> Boolean {

    override fun invoke(): Boolean {
        controller.onStartDrag?.invoke()
        return true
    }
}
