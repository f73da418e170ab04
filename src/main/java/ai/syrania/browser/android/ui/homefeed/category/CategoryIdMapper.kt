/*
 * Turns a Category into the string form of its id, as a reusable function object.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.services.apiservice.models.Category

internal object CategoryIdMapper : (Category) -> String {
    override fun invoke(category: Category): String {
        return category.id.toString()
    }
}
