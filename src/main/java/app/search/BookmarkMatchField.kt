/*
 * Names four bookmark fields: URL, stripped URL, stripped original URL, title.
 */
package app.search

enum class BookmarkMatchField {
    Url,
    StrippedUrl,
    StrippedOriginalUrl,
    Title,
}
