package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.services.apiservice.models.Category

/**
 * CategoryKeyMapper
 *
 * Maps a category to a key made of its id and its on/off flag
 */
object CategoryKeyMapper : Function1<Category, String> {
    /**
     * Example: id 7 with onOff true gives "7,true", so toggling a category yields a new key.
     */
    override fun invoke(category: Category): String {
        return "${category.id},${category.onOff}"
    }
}
