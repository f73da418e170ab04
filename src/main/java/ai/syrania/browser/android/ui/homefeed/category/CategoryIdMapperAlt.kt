/*
 * Returns a Category's id converted with toString, as a stateless function object.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.services.apiservice.models.Category

internal object CategoryIdMapperAlt : (Category) -> String {
    override fun invoke(category: Category): String {
        return category.id.toString()
    }
}
