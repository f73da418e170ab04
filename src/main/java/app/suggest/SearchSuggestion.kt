/*
 * One suggestion row. When the manager publishes a list, it orders rows by score, highest first,
 * and drops later rows that repeat a url.
 */
package app.suggest

data class SearchSuggestion(
    val id: String,
    val title: String,
    val description: String? = null,
    val url: String,

    val faviconUrl: String? = null,
    val iconResId: Int? = null,

    val inline: String? = null,

    val paste: String? = null,

    val score: Int = 0,

    val canBeDefault: Boolean = false
)
